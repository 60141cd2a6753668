package obrevia.com.quickrecord.bean.tree;

/**
 * Row of a day without records that opens the record screen for that day (checked before AddNode).
 */
public class AddEmptyNode extends AddNode {
    public AddEmptyNode(String yearMonthDay) {
        // Holds the same yearMonthDay as AddNode; only the class differs.
        super(yearMonthDay);
    }
}
