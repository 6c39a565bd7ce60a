package com.dorvovan.tiantian.framework.pay.entity;

/** An order as the server answers it: order/buyparam. */
public class PaymentDetails {
    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }
}
