/*
 * Holds one day's header values for an expandable node adapter: the day in millis, a total amount
 * of money and a minimum wage, all set at construction. Its child records are returned as the very
 * list passed in.
 */
package obrevia.com.quickrecord.newui.statistic.provider.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Expandable header of one day (date in millis) with its records as children.
 */
public class DateFirstNode extends BaseExpandNode {
    private final List<BaseNode> childNode;
    private final long date;
    private final double totalMoney;
    private final double minimumWage;

    public DateFirstNode(List<BaseNode> childNode, long date, double totalMoney, double minimumWage) {
        this.childNode = childNode;
        this.date = date;
        this.totalMoney = totalMoney;
        this.minimumWage = minimumWage;
    }

    public long getDate() {
        return date;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getMinimumWage() {
        return minimumWage;
    }

    /**
     * The adapter reads the rows shown under this day's header from this list.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
