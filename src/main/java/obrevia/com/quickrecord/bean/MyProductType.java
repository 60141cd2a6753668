/*
 * Mutable type-and-price pair with value equality, so duplicates collapse in sets and map keys.
 */
package obrevia.com.quickrecord.bean;

import java.util.Objects;

/**
 * A product type and price pair; equal when both match.
 */
public class MyProductType {
    private String productType;
    private String productPrice;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyProductType)) return false;
        MyProductType that = (MyProductType) o;
        // Objects.equals is null-safe, so two instances with both fields null are equal.
        return Objects.equals(productType, that.productType) && Objects.equals(productPrice, that.productPrice);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares; changing either field after insertion into
        // a hash set moves its bucket, and the entry can no longer be found.
        return Objects.hash(productType, productPrice);
    }
}
