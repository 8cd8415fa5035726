/*
 * A DataResult subclass whose setters take the order fields of an order-detail response, one value
 * per call, for a parser to call while it reads the response.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.network.DataResult;

/** An order's details as the order-detail response gives them. */
public class OrderDetail extends DataResult {
    public void setState(int state) {
    }

    public void setName(String name) {
    }

    public void setType(int type) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setCount(int count) {
    }

    public void setLimit(int limit) {
    }
}
