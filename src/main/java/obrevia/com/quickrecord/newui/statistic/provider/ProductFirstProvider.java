/*
 * Binds the first-level product row of a collapsible statistics tree, showing the name, quantity,
 * unit price with unit, total money and an expand arrow. A tap expands or collapses the row
 * through the adapter with EXPAND_COLLAPSE_PAYLOAD. That payload brings the row back through the
 * payload convert, which only turns the arrow.
 */
package obrevia.com.quickrecord.newui.statistic.provider;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.newui.statistic.provider.node.ProductFirstNode;
import obrevia.com.quickrecord.util.DataConvertUtils;

import java.util.List;
import java.util.Objects;

import static obrevia.com.quickrecord.newui.statistic.provider.adapter.ProductNodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD;

public class ProductFirstProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_first_node;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        ProductFirstNode node = (ProductFirstNode) data;
        helper.setText(R.id.tv_product_name, node.getProductName());
        helper.setText(R.id.tv_number, "数量:" + DataConvertUtils.formatNumber(node.getTotalAmount()));
        // The price text is always built, but the view is hidden when the price is zero or
        // negative, so a product priced 0 shows only its quantity and total.
        helper.setText(R.id.tv_price, "单价:" + DataConvertUtils.formatNumber(node.getPrice()) + "元/" + node.getUnit());
        helper.setVisible(R.id.tv_price, node.getPrice() > 0);
        helper.setText(R.id.tv_total_money, getContext().getString(R.string.rmb) + DataConvertUtils.formatNumber(node.getTotalMoney()));
        // Unlike the member row, whose full bind sets the angle directly, a full bind here
        // animates the arrow toward its expand angle.
        setArrowSpin(helper, data, true);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                ProductFirstNode node = (ProductFirstNode) data;
                // The turn is animated only when the product has child rows. With an empty child
                // list the arrow snaps straight to 0 or 180 degrees.
                setArrowSpin(helper, data, (node.getChildNode().size() > 0));
            }
        }
    }

    /**
     * Expanded maps to 0 degrees and collapsed to 180 degrees, turning over 200 ms with
     * deceleration when animated.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        ProductFirstNode node = (ProductFirstNode) data;
        ImageView imageView = helper.getView(R.id.iv_arrow);
        if (node.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f)
                        .start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        Objects.requireNonNull(getAdapter()).expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);
    }
}
