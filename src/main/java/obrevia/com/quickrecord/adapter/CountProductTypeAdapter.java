/*
 * Lists individual ProductRecord entries in item_count_product_type rows, each showing quantity,
 * unit price and amount, when it was recorded, and its note. The time shown depends on whether the
 * record's timestamp falls exactly at midnight.
 */
package obrevia.com.quickrecord.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.greendao.entity.ProductRecord;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CountProductTypeAdapter extends BaseQuickAdapter<ProductRecord, BaseViewHolder> {


    public CountProductTypeAdapter(List<ProductRecord> data) {
        super(R.layout.item_count_product_type, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductRecord item) {

        // Order here is quantity, then price, then the stored money string, e.g. '3×️2.5=7.5'.
        helper.setText(R.id.tv_money, String.format("%s×️%s=%s", item.getProductNum(), item.getProductPrice(), item.getMoney()));
        //获取时分秒
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        String time = sdf1.format(item.getTimeStamp());
        // A timestamp whose time of day is exactly midnight keeps its date, but its clock time
        // comes from the record id read as epoch milliseconds.
        if (TextUtils.equals(time, "00:00:00")) {
            String ymd = TimeUtils.millis2String(item.getTimeStamp(), new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA));
            //获取时分秒
            SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            String idTime = hms.format(item.getId());
            helper.setText(R.id.tv_year_month_day, ymd + idTime);
        } else {
            // Otherwise the full timestamp is shown in the library's default date-time pattern.
            helper.setText(R.id.tv_year_month_day, TimeUtils.millis2String(item.getTimeStamp()));
        }
        helper.setText(R.id.tv_note,item.getNote());

    }


}
