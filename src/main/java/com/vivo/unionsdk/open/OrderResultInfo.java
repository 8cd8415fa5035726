/*
 * An immutable order result, created only through its nested Builder. Each Builder setter stores
 * one field and returns the builder for chaining, and build copies the fields into a new object.
 * fromOrderResultInfo fills in the two order numbers and the amount from a pay request and leaves
 * the result code at 0.
 */
package com.vivo.unionsdk.open;

/** The result of one order, handed to VivoPayCallback and MissOrderEventHandler. */
public class OrderResultInfo {
    private final String cpOrderNumber;
    private final String transNo;
    private final String productPrice;
    private final int resultCode;

    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private OrderResultInfo(Builder builder) {
        this.cpOrderNumber = builder.cpOrderNumber;
        this.transNo = builder.transNo;
        this.productPrice = builder.productPrice;
        this.resultCode = builder.resultCode;
    }

    /** An order result that carries the pay request's numbers and amount. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        Builder builder = new Builder();
        // A null pay request gives a result with null strings and code 0 instead of an exception.
        if (payInfo != null) {
            // The order amount is stored as productPrice, which toString prints.
            builder.cpOrderNumber(payInfo.getCpOrderNo()).transNo(payInfo.getTransNo())
                    .productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo
                + ", productPrice=" + productPrice + ", resultCode=" + resultCode + "}";
    }

    /**
     * Builder fields start as null strings and code 0. Each build makes a new object from the
     * current values, so one builder can produce several results.
     */
    public static class Builder {
        private String cpOrderNumber;
        private String transNo;
        private String productPrice;
        private int resultCode;

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
