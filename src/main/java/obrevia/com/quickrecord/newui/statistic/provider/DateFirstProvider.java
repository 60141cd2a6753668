/*
 * Binds the first-level date row of a collapsible statistics tree. The row shows a styled date
 * with its weekday, a money total that falls back to a minimum wage, and an arrow that shows
 * whether the row is expanded. A tap asks the adapter to expand or collapse with
 * EXPAND_COLLAPSE_PAYLOAD, and that payload brings the row back through the payload convert, which
 * only turns the arrow instead of rebinding the whole row. Rows whose total is not positive get a
 * different icon, and their arrow never animates.
 */
package obrevia.com.quickrecord.newui.statistic.provider;

import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.newui.statistic.provider.node.DateFirstNode;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import static obrevia.com.quickrecord.newui.statistic.provider.adapter.DateNodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD;

public class DateFirstProvider extends BaseNodeProvider {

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
        DateFirstNode node = (DateFirstNode) data;
        TextView tvTotalMoney;
        // Groups thousands and keeps at most two decimals, so 1234.5 prints as 1,234.5 and 1200.0
        // prints as 1,200.
        DecimalFormat df = new DecimalFormat("#,###.##");
        Date date = new Date(node.getDate());
        // Only the row at adapter position 1 gets a blue date and weekday, and when its date is
        // today a fixed label replaces the weekday. Every other row uses a dark grey date and a
        // light grey weekday.
        if (helper.getAbsoluteAdapterPosition() == 1) {
            helper.setText(R.id.tv_year_month_day, new SpanUtils()
                    .append(TimeUtils.date2String(date, "yyyy/MM/dd"))
                    .setBold()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ff4d9fff))
                    .appendSpace(SizeUtils.sp2px(10))
                    .append(TimeUtils.isToday(date) ? "今天" : TimeUtils.getChineseWeek(date))
                    .setFontSize(SizeUtils.sp2px(12))
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ff4d9fff))
                    .create());
        } else {
            helper.setText(R.id.tv_year_month_day, new SpanUtils()
                    .append(TimeUtils.date2String(date, "yyyy/MM/dd"))
                    .setBold()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ff333333))
                    .appendSpace(SizeUtils.sp2px(10))
                    .append(TimeUtils.getChineseWeek(date))
                    .setFontSize(SizeUtils.sp2px(12))
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ffb2b3b5))
                    .create());
        }

        // A positive total means the row has something to expand, so it gets the fold icon and its
        // arrow is animated to match the expand state. Otherwise the add icon is set and the
        // arrow's rotation is left as it is.
        if (node.getTotalMoney() > 0) {
            helper.setImageResource(R.id.iv_arrow, R.drawable.ic_calculate_flod_n);
            setArrowSpin(helper, data, true);
        } else {
            helper.setImageResource(R.id.iv_arrow, R.drawable.ic_calculate_add_n);
        }

        double total = node.getTotalMoney();
        double minimumWage = node.getMinimumWage();
        tvTotalMoney = helper.getView(R.id.tv_total_money);
        // When the minimum wage exceeds the day's total, the wage is shown instead, with a red
        // suffix. For example, total 80 with minimumWage 100 shows 100 and the suffix, while total
        // 120 shows 120.
        if (minimumWage > total) {
            tvTotalMoney.setText(new SpanUtils()
                    .append("¥")
                    .setFontSize(SizeUtils.sp2px(12))
                    .append(String.format("%s元", df.format(minimumWage)))
                    .append("(保底工资)")
                    .setFontSize(SizeUtils.sp2px(10))
                    .setForegroundColor(Color.RED)
                    .create());
        } else {
            tvTotalMoney.setText(new SpanUtils()
                    .append("¥")
                    .setFontSize(SizeUtils.sp2px(12))
                    .append(df.format(node.getTotalMoney())).create());
        }
        // The amount is hidden whenever the total is not positive, including when only a minimum
        // wage is set.
        helper.setVisible(R.id.tv_total_money, node.getTotalMoney() > 0);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                DateFirstNode node = (DateFirstNode) data;
                setArrowSpin(helper, data, (node.getTotalMoney() > 0));
            }
        }
    }

    /**
     * Points the arrow at 0 degrees when the row is expanded and at 180 degrees when collapsed. It
     * either turns over 200 ms with deceleration or jumps straight to the angle.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        DateFirstNode node = (DateFirstNode) data;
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
