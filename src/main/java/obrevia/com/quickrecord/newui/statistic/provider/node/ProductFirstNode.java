/*
 * Holds one product's header for an expandable node adapter: name, total amount, total money, unit
 * price and unit, all set at construction. Its children are returned as the very list passed in.
 */
package obrevia.com.quickrecord.newui.statistic.provider.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Expandable header of one product with its records as children.
 */
public class ProductFirstNode extends BaseExpandNode {
    private final List<BaseNode> childNode;
    private final String productName;
    private final double totalAmount;
    private final double totalMoney;
    private final double price;
    private final String unit;

    /**
     * Three doubles follow one another in the order amount, money, price; swapping two still
     * compiles, so callers must keep this order.
     */
    public ProductFirstNode(List<BaseNode> childNode, String productName, double totalAmount, double totalMoney,
                            double price, String unit) {
        this.childNode = childNode;
        this.productName = productName;
        this.totalAmount = totalAmount;
        this.totalMoney = totalMoney;
        this.price = price;
        this.unit = unit;
    }

    public String getProductName() {
        return productName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
