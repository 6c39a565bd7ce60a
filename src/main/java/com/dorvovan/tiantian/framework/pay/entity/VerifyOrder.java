package com.dorvovan.tiantian.framework.pay.entity;

/** The server's check of a payment: order/verifySign, order/verifyOrder. */
public class VerifyOrder {
    private Data data;

    public Data getData() {
        return data;
    }
}
