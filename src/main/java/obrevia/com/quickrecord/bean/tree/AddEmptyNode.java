package obrevia.com.quickrecord.bean.tree;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Row of a day without records that opens the record screen for that day.
 */
public class AddEmptyNode extends BaseNode {
    private final String yearMonthDay;

    public AddEmptyNode(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
