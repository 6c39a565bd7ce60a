/*
 * One payment record from getInventoryPay: a status and a type.
 */
package com.gardeto.apprtc.tiantian;

public class PaymentItem {
    private String status;
    private String type;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
