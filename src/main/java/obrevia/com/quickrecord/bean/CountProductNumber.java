/*
 * Plain holder that pairs a product type name and a price string with a quantity; it has no logic,
 * and every field is null until set.
 */
package obrevia.com.quickrecord.bean;

/**
 * Summed quantity of one product type at one price.
 */
public class CountProductNumber {
    private String productType;
    private String productPrice;
    /**
     * A boxed Double, so it stays null until set and must be checked before unboxing.
     */
    private Double number;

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

    public Double getNumber() {
        return number;
    }

    public void setNumber(Double number) {
        this.number = number;
    }
}
