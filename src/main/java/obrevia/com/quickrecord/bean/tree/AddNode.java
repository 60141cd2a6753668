package obrevia.com.quickrecord.bean.tree;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Row after a day's records that opens the record screen for that day.
 */
public class AddNode extends BaseNode {
    private final String yearMonthDay;

    public AddNode(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // null marks a leaf: nothing expands under this row.
        return null;
    }
}
