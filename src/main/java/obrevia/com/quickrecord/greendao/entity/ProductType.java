/*
 * Holds one product type row for greenDAO: a name, a unit price kept as text, a description, an
 * insert time and a list position. It is a plain serializable value holder, and none of its
 * setters check their input.
 */
package obrevia.com.quickrecord.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A product type of the old (local) generation: name, unit price, wage kind ("计件"/"计时") and
 * its place in the list.
 */
@Entity
public class ProductType implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so the id is null until the row has been stored.
     */
    @Id
    private Long id;
    private String productType;
    private String productPrice;
    private String productDes;
    /**
     * A plain long, so a type created with the empty constructor has insertTime 0 until it is set.
     */
    private long insertTime;
    /**
     * Nothing in this class keeps positions unique or contiguous across types.
     */
    private int position;

    public ProductType(Long id, String productType, String productPrice, String productDes,
            long insertTime, int position) {
        this.id = id;
        this.productType = productType;
        this.productPrice = productPrice;
        this.productDes = productDes;
        this.insertTime = insertTime;
        this.position = position;
    }

    public ProductType() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductType() {
        return this.productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductPrice() {
        return this.productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductDes() {
        return this.productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public long getInsertTime() {
        return this.insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
