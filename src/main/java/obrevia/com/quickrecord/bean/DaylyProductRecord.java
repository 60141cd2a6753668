/*
 * A tree node for one day that keeps the date and the day's money total as strings, plus a minimum
 * daily wage that can be set later. It reports no children.
 */
package obrevia.com.quickrecord.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class DaylyProductRecord extends BaseNode {
    private List<BaseNode> childNode;

    //日期 20210123
    private String yearMonthDay;
    //每天的统计金额
    private String money;
    //最低日薪
    private String minimumWage;

    /**
     * The minimum wage is not set here and stays null until setMinimumWage is called.
     */
    public DaylyProductRecord(String yearMonthDay,String money) {
        this.yearMonthDay = yearMonthDay;
        this.money = money;
    }

    public String getMinimumWage() {
        return minimumWage;
    }

    public void setMinimumWage(String minimumWage) {
        this.minimumWage = minimumWage;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns null rather than a list, so any code walking the tree must treat this node as a
        // leaf with no children.
        return null;
    }
}
