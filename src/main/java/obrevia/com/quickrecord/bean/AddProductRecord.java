/*
 * A ProductRecord that also acts as a multi-type list item. It carries a view-type code and a date
 * string, and getItemType hands back the code given to the constructor.
 */
package obrevia.com.quickrecord.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import obrevia.com.quickrecord.greendao.entity.ProductRecord;

public class AddProductRecord extends ProductRecord implements MultiItemEntity {
    private int type = 0;
    private String yearMonthDay;

    public AddProductRecord(int type, String yearMonthDay) {
        this.type = type;
        this.yearMonthDay = yearMonthDay;
    }

    @Override
    public int getItemType() {
        // Returns the constructor's type as is; a multi-type adapter reads it to pick this row's
        // layout.
        return type;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }
}
