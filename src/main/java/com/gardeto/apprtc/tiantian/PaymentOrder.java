/*
 * An order as returned by createOrder, getOrderStatus and verifyPayment: id, payment type, price
 * and status as strings, a long time, and public pay info and product.
 */
package com.gardeto.apprtc.tiantian;

public class PaymentOrder {
    private String orderId;
    private String paymentType;
    private String price;
    private String status;
    private long time;
    public PayInfo payInfo;
    public Product product;

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }
}
