package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.network.DataResult;

/** An order's details as the order-detail response gives them. */
public class OrderDetail extends DataResult {
    private int state;
    private String name;
    private int type;
    private String title;
    private String description;
    private int count;
    private int limit;

    public void setState(int state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
