/*
 * Holds one stored record row for greenDAO and also serves as a node of the BaseNode adapter tree.
 * getChildNode returns null, so the record never has children of its own. The quantity, price and
 * money values are kept as strings, so any arithmetic on them must parse them first. yearMonth and
 * timeStamp are separate columns; nothing in this class derives one from the other.
 */
package obrevia.com.quickrecord.greendao.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;
import java.util.List;

/**
 * One recorded quantity of a product type; the id is the creation time in millis, timeStamp the
 * moment the work is booked for. A leaf in the day tree.
 */
@Entity
public class ProductRecord extends BaseNode implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized before a change to the fields readable
     * afterwards, instead of relying on a computed id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A Long rather than a long, so the id can be null before the row is stored.
     */
    @Id
    private Long id;
    private String yearMonth;
    private long timeStamp;
    private String productType;
    /**
     * productNum, productPrice and money are text, so sorting or summing them needs parsing and
     * does not happen in this class.
     */
    private String productNum;
    private String productPrice;
    private String money;
    private String note;

    /**
     * Sets every column at once; the values are stored as given, without checks.
     */
    public ProductRecord(Long id, String yearMonth, long timeStamp, String productType,
            String productNum, String productPrice, String money, String note) {
        this.id = id;
        this.yearMonth = yearMonth;
        this.timeStamp = timeStamp;
        this.productType = productType;
        this.productNum = productNum;
        this.productPrice = productPrice;
        this.money = money;
        this.note = note;
    }

    /**
     * Leaves all object fields null and timeStamp at 0 until the setters run.
     */
    public ProductRecord() {
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns null rather than an empty list, so a caller must check for null before reading
        // children.
        return null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYearMonth() {
        return this.yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getProductType() {
        return this.productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductNum() {
        return this.productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getProductPrice() {
        return this.productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getMoney() {
        return this.money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
