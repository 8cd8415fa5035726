/*
 * An immutable pair of an int amount and a product name, both fixed at construction and read
 * through getters.
 */
package app.net.bridge;

/**
 * An order handed to a pay channel: its amount and the product's name.
 */
public class ReaderSettings {
    private final int amount;
    private final String productName;

    public ReaderSettings(int amount, String productName) {
        this.amount = amount;
        this.productName = productName;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }
}
