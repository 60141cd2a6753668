/*
 * Binds per-product totals to item_count_product rows: each CountProductNumber shows its type name
 * with unit price, its quantity, and price times quantity.
 */
package obrevia.com.quickrecord.adapter;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.bean.CountProductNumber;

import java.text.DecimalFormat;
import java.util.List;

public class CountProductAdapter extends BaseQuickAdapter<CountProductNumber, BaseViewHolder> {

    public CountProductAdapter(List<CountProductNumber> data) {
        super(R.layout.item_count_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountProductNumber item) {

        TextView tvTitle = helper.getView(R.id.tv_product_type);
        // One spanned title: the type name in bold at 14sp, then the price in yuan in the
        // secondary text colour, e.g. 'A（单价:2.5元）'.
        SpannableStringBuilder ssb = new SpanUtils()
                .append(item.getProductType())
                .setFontSize(SizeUtils.sp2px(14))
                .setBold()
                .append(String.format("（单价:%s%s）", item.getProductPrice(), "元"))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.secondary_text))
                .create();
        tvTitle.setText(ssb);

        // Groups thousands and keeps at most two decimals, so 1234.567 shows as '1,234.57' and
        // 40.0 as '40'.
        DecimalFormat df = new DecimalFormat("#,###.##");
        helper.setText(R.id.tv_number, String.format("数量:%s", df.format(item.getNumber())));
        // Price is held as a string and must parse as a double; price '2.5' with number 40 gives
        // 100, shown as '2.5×️40=100'.
        String money = df.format(Double.parseDouble(item.getProductPrice()) * item.getNumber().doubleValue());
        helper.setText(R.id.tv_money_day, String.format("%s×️%s=%s", item.getProductPrice(), df.format(item.getNumber()), money));
    }
}
