/*
 * Holds one member's header for an expandable node adapter: the member's name and total money,
 * both set at construction. Its children are returned as the very list passed in.
 */
package obrevia.com.quickrecord.newui.statistic.provider.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Expandable header of one ledger member with that member's records as children.
 */
public class MemberFirstNode extends BaseExpandNode {
    private final List<BaseNode> childNode;
    private final double totalMoney;
    private final String memberName;

    public MemberFirstNode(List<BaseNode> childNode, double totalMoney, double totalAmount, String memberName) {
        this.childNode = childNode;
        this.totalMoney = totalMoney;
        this.memberName = memberName;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public String getMemberName() {
        return memberName;
    }

    /**
     * Each element becomes a row under this member's header when the node is expanded.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
