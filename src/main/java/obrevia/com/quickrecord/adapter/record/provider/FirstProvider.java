/*
 * Draws the day header row for a FirstNode: a date title with its weekday, that day's money or the
 * minimum wage when that is higher, and a fold or add icon. A tap on a day with money above zero
 * expands or collapses its children and passes EXPAND_COLLAPSE_PAYLOAD. The payload convert then
 * only rotates the arrow, with animation. A day with no money opens product selection instead. A
 * full bind sets the arrow's angle at once, and a payload bind animates it.
 */
package obrevia.com.quickrecord.adapter.record.provider;

import android.content.Intent;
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
import obrevia.com.quickrecord.bean.tree.FirstNode;
import obrevia.com.quickrecord.constant.IntentKey;
import obrevia.com.quickrecord.ui.activity.SelectProductActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static obrevia.com.quickrecord.adapter.record.NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD;

public class FirstProvider extends BaseNodeProvider {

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
        FirstNode entity = (FirstNode) data;
        // Groups thousands and keeps at most two decimals, dropping trailing zeros: 12345.5
        // becomes "12,345.5" and 3000.0 becomes "3,000".
        DecimalFormat df = new DecimalFormat("#,###.##");
        //标题展示
        try {
            // The title must be "yyyy-MM-dd". Any other form throws ParseException, and then no
            // title is set in this bind.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(entity.getYearMonthDay());
            // Only the row at absolute adapter position 1 gets the blue colour and shows "今天" when
            // the date is today, or the weekday otherwise. Every other row shows the weekday in
            // grey.
            if (helper.getAbsoluteAdapterPosition() == 1) {
                helper.setText(R.id.tv_year_month_day, new SpanUtils()
                        .append(entity.getYearMonthDay()).setBold().setForegroundColor(ContextCompat.getColor(getContext(), R.color.ff4d9fff))
                        .appendSpace(SizeUtils.sp2px(10))
                        .append(TimeUtils.isToday(date)?"今天":TimeUtils.getChineseWeek(date))
                        .setFontSize(SizeUtils.sp2px(12)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.ff4d9fff))
                        .create());
            } else {
                helper.setText(R.id.tv_year_month_day, new SpanUtils()
                        .append(entity.getYearMonthDay()).setBold().setForegroundColor(ContextCompat.getColor(getContext(), R.color.ff333333))
                        .appendSpace(SizeUtils.sp2px(10))
                        .append(TimeUtils.getChineseWeek(date)).setFontSize(SizeUtils.sp2px(12))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ffb2b3b5)).create());
            }
        } catch (ParseException e) {
            // The money part below still binds after a parse failure.
            e.printStackTrace();
        }
        //数据更新
        double money = entity.getMoney();
        TextView viewMoney = helper.getView(R.id.tv_ri_xin);
        double minimumWage = entity.getMinimumWage();
        // When the minimum wage is higher, it is shown in red with a "(保底工资)" tag in place of the
        // money. For example, money 80 and minimum 100 give "¥100元(保底工资)".
        if(minimumWage > money){
            viewMoney.setText(new SpanUtils().append("¥").setFontSize(SizeUtils.sp2px(12))
                    .append(String.format("%s元", df.format(minimumWage))).append("(保底工资)").setFontSize(SizeUtils.sp2px(10))
                    .setForegroundColor(Color.RED).create());
        }else {
            viewMoney.setText(new SpanUtils().append("¥").setFontSize(SizeUtils.sp2px(12))
                    .append(df.format(entity.getMoney())).create());
        }
        // Only days with money are expandable. They get the fold icon and an arrow angle set from
        // the expanded state without animation. Days without money get the add icon, and their
        // rotation is not reset here.
        if (money > 0) {
            helper.setImageResource(R.id.iv_ri_xin, R.drawable.ic_calculate_flod_n);
            setArrowSpin(helper, data, false);
        } else {
            helper.setImageResource(R.id.iv_ri_xin, R.drawable.ic_calculate_add_n);
        }
        // The text is hidden whenever money is 0 or less, even if the minimum-wage branch has just
        // filled it.
        helper.setVisible(R.id.tv_ri_xin, money > 0);
    }

    //根据payloads局部更新
    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        // Every payload is checked, but only EXPAND_COLLAPSE_PAYLOAD does anything; other payloads
        // leave the row untouched.
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，使用动画变化箭头
                FirstNode entity = (FirstNode) data;
                // The arrow animates only for days with money, the same condition onClick uses for
                // toggling.
                setArrowSpin(helper, data, entity.getMoney() > 0);
            }
        }
    }

    /**
     * Expanded means 0° and collapsed means 180°. The animation runs 200 ms with deceleration;
     * otherwise the angle is set at once.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        FirstNode entity = (FirstNode) data;
        ImageView imageView = helper.getView(R.id.iv_ri_xin);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(0f).start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(180f).start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        FirstNode entity = (FirstNode) data;
        if(entity.getMoney()>0){
            // requireNonNull throws if the provider is not attached to an adapter. The payload
            // makes this header rebind through the payload convert instead of the full convert.
            Objects.requireNonNull(getAdapter()).expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);
        }else {
            // A day with no money takes the same path as the add rows: pick a product for this
            // date.
            Intent intent = new Intent(getContext(), SelectProductActivity.class);
            intent.putExtra(IntentKey.YEAR_MONTH_DATE, entity.getYearMonthDay());
            getContext().startActivity(intent);
        }
    }
}
