/*
 * An expandable tree node for one day. It holds its child nodes, a date string, a money total and
 * a minimum wage, and each new node starts collapsed.
 */
package obrevia.com.quickrecord.bean.tree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FirstNode extends BaseExpandNode {
    private List<BaseNode> childNode;
    private String yearMonthDay;
    private Double money;
    private Double minimumWage;


    public FirstNode(List<BaseNode> childNode, String yearMonthDay,Double money,Double minimumWage) {
        this.childNode = childNode;
        this.yearMonthDay = yearMonthDay;
        this.money = money;
        this.minimumWage = minimumWage;
        // Each new node starts collapsed, so its children stay hidden until the node is expanded.
        setExpanded(false);
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public Double getMoney() {
        return money;
    }

    public Double getMinimumWage() {
        return minimumWage;
    }


    @Override
    public List<BaseNode> getChildNode() {
        // Returns the list passed to the constructor as is, which may be null if the caller passed
        // null.
        return childNode;
    }
}
