/*
 * Binds the first-level member row of a collapsible statistics tree, showing the member's name,
 * total money and an expand arrow. It reuses the same row layout as the date tree. A tap expands
 * or collapses the row through the adapter with EXPAND_COLLAPSE_PAYLOAD, and the payload convert
 * then only turns the arrow.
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
import obrevia.com.quickrecord.newui.statistic.provider.node.MemberFirstNode;
import obrevia.com.quickrecord.util.DataConvertUtils;

import java.util.List;
import java.util.Objects;

import static obrevia.com.quickrecord.newui.statistic.provider.adapter.MemberNodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD;

public class MemberFirstProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_record_expandable;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        MemberFirstNode node = (MemberFirstNode) data;
        helper.setText(R.id.tv_year_month_day, node.getMemberName());
        helper.setTextColorRes(R.id.tv_year_month_day, R.color.ff333333);
        helper.setText(R.id.tv_total_money, "¥" + DataConvertUtils.formatNumber(node.getTotalMoney()));
        // The arrow image and its angle for the expand state are set on every full bind.
        helper.setImageResource(R.id.iv_arrow, R.drawable.ic_calculate_flod_n);
        // A full bind sets the arrow angle directly, so rebinding a recycled row does not replay
        // the turn animation.
        setArrowSpin(helper, data, false);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                MemberFirstNode node = (MemberFirstNode) data;
                // Only an expand or collapse change reaches this step. The arrow animates when the
                // member's total is positive and otherwise snaps to its angle. Other payloads are
                // ignored and leave the row untouched.
                setArrowSpin(helper, data, (node.getTotalMoney() > 0));
            }
        }
    }

    /**
     * Expanded rows point the arrow at 0 degrees and collapsed rows at 180 degrees, turning over
     * 200 ms with deceleration when animated.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        MemberFirstNode node = (MemberFirstNode) data;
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
        // The position is the adapter position of the tapped row. The payload passed here is the
        // one the payload convert matches.
        Objects.requireNonNull(getAdapter()).expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);
    }
}
