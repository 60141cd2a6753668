/*
 * Shows product types in item_product_type rows as a name with its unit price, and the unit is
 * chosen from the product's description. Implementing DraggableModule lets the list library add
 * drag support to this adapter.
 */
package obrevia.com.quickrecord.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.greendao.entity.ProductType;

import java.util.List;

public class ProductTypeAdapter extends BaseQuickAdapter<ProductType, BaseViewHolder> implements DraggableModule {


    public ProductTypeAdapter(List<ProductType> data) {
        super(R.layout.item_product_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductType item) {
        TextView tvTitle = helper.getView(R.id.tv_product_name);
        // Only a description exactly equal to '计时' gives a per-hour unit; any other value,
        // including null, gives a per-piece unit.
        String type = TextUtils.equals(item.getProductDes(), "计时") ? "元/小时" : "元/件";
        // Name at 16sp followed by the price in secondary colour, e.g. type 'A', price '3',
        // description '计时' gives 'A（单价:3元/小时）'.
        SpannableStringBuilder ssb = new SpanUtils()
                .append(item.getProductType())
                .setFontSize(SizeUtils.sp2px(16))
                .append(String.format("（单价:%s%s）", item.getProductPrice(), type))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.secondary_text))
                .create();
        tvTitle.setText(ssb);
    }
}
