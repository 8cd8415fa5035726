/*
 * Holds three immutable strings, set once by the constructor, with getters only; any of them may
 * be null, since the constructor checks nothing.
 */
package com.vivo.unionsdk.pay;

/** The account data that the pay page carries: open id, ticket and the order's id. */
public class OrderInfo {
    private final String openId;
    private final String ticket;
    private final String orderId;

    public OrderInfo(String openId, String ticket, String orderId) {
        this.openId = openId;
        this.ticket = ticket;
        this.orderId = orderId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getOrderId() {
        return orderId;
    }
}
