/*
 * Builds the grouped records list: day header rows (DaylyProductRecord), individual ProductRecord
 * rows, and "add record" rows (AddProductRecord), all in one flat list of MultiItemEntity. Each
 * row's view type decides the layout and the cast in convert, so an item's type must match its
 * class. Day headers compare the day's total against an optional minimum wage set through
 * setMinWage. Clicking an empty day or an add row opens SelectProductActivity with that row's
 * date.
 */
package obrevia.com.quickrecord.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.bean.AddProductRecord;
import obrevia.com.quickrecord.bean.DaylyProductRecord;
import obrevia.com.quickrecord.constant.IntentKey;
import obrevia.com.quickrecord.greendao.entity.ProductRecord;
import obrevia.com.quickrecord.ui.activity.SelectProductActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ProductRecordExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type constants; each is registered to a layout in the constructor, and convert casts
     * items by these values.
     */
    public static final int TYPE_LEVEL_0 = 0;//一级
    public static final int TYPE_RECORD = 1;//二级 具体记录
    public static final int TYPE_LEVEL_ADD = 2;//二级 添加记录
    public static final int TYPE_LEVEL_ADD_TODAY = 3;//二级 添加记录
    /**
     * Minimum-wage threshold as text; when null or empty, no minimum-wage display is applied.
     */
    private String minWage;

    public ProductRecordExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_product_record_expandable);
        addItemType(TYPE_RECORD, R.layout.item_product_record);
        addItemType(TYPE_LEVEL_ADD_TODAY, R.layout.item_product_record_add_today);
        addItemType(TYPE_LEVEL_ADD, R.layout.item_product_record_add);

    }

    /**
     * Takes effect only for rows bound after the call, since the value is read during convert.
     */
    public void setMinWage(String minWage) {
        this.minWage = minWage;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                DaylyProductRecord dayRecord = (DaylyProductRecord) item;
                DecimalFormat df = new DecimalFormat("#,###.##");
                // Stays 0 when either the date or the money string fails to parse, which then
                // hides the amount and marks the day as empty.
                double money = 0;
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // The day string must be yyyy-MM-dd; if it fails to parse, the header text and
                    // parsed money are both skipped.
                    Date date = formatter.parse(dayRecord.getYearMonthDay());
                    // The row at adapter position 1 gets blue styling and reads '今天' when the date
                    // is today; other headers are grey with the weekday name.
                    if (helper.getAdapterPosition() == 1) {
                        helper.setText(R.id.tv_year_month_day,
                                new SpanUtils()
                                        .append(dayRecord.getYearMonthDay())
                                        .setBold()
                                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ff4d9fff))
                                        .appendSpace(SizeUtils.sp2px(10))
                                        .append(TimeUtils.isToday(date) ? "今天" : TimeUtils.getChineseWeek(date))
                                        .setFontSize(SizeUtils.sp2px(12))
                                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ff4d9fff))
                                        .create());
                    } else {
                        helper.setText(R.id.tv_year_month_day,
                                new SpanUtils()
                                        .append(dayRecord.getYearMonthDay())
                                        .setBold()
                                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ff333333))
                                        .appendSpace(SizeUtils.sp2px(10))
                                        .append(TimeUtils.getChineseWeek(date))
                                        .setFontSize(SizeUtils.sp2px(12))
                                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ffb2b3b5))
                                        .create());
                    }
                    // The money string is read with the same grouping pattern, so '1,234.5' parses
                    // to 1234.5.
                    Number parsedMoney = df.parse(dayRecord.getMoney());
                    money = Objects.requireNonNull(parsedMoney).doubleValue();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TextView tvMoney = helper.getView(R.id.tv_money_day);

                // A non-empty minWage must be numeric. With minWage '100' and a day total of 80,
                // the row shows '¥100元(保底工资)' with the label in red instead of 80.
                if (!TextUtils.isEmpty(minWage) && Double.parseDouble(minWage) > money) {
                    tvMoney.setText(new SpanUtils()
                            .append("¥")
                            .setFontSize(SizeUtils.sp2px(12))
                            .append(String.format("%s元", df.format(Double.valueOf(minWage))))
                            .append("(保底工资)")
                            .setFontSize(SizeUtils.sp2px(10))
                            .setForegroundColor(Color.RED)
                            .create());
                } else {
                    tvMoney.setText(new SpanUtils()
                            .append("¥")
                            .setFontSize(SizeUtils.sp2px(12))
                            .append(df.format(Double.valueOf(dayRecord.getMoney())))
                            .create());
                }
                // Hidden whenever the day total is zero or less, even if a minimum wage would
                // apply.
                helper.setGone(R.id.tv_money_day, money <= 0);

                // A day with no earnings shows the add icon instead of the edit icon.
                if (money == 0) {
                    helper.setImageResource(R.id.iv_edit, R.drawable.ic_calculate_add_n);
                }
                // Copied into a final local so the click listener can read the value computed for
                // this bind.
                final double finalMoney = money;
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only empty days open the record picker; clicks on days with earnings do
                        // nothing.
                        if (finalMoney == 0) {
                            startActivity(dayRecord.getYearMonthDay());
                        }
                    }
                });
                break;
            case TYPE_RECORD:
                final ProductRecord record = (ProductRecord) item;
                helper.setText(R.id.tv_money, String.format("¥%s", record.getMoney()));
                //获取时分秒
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                String time = sdf1.format(record.getTimeStamp());
                // Same rule as the day list: a timestamp that is exactly midnight takes its clock
                // time from the record id as epoch milliseconds.
                if (TextUtils.equals(time, "00:00:00")) {
                    //获取时分秒
                    SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                    String idTime = hms.format(record.getId());
                    helper.setText(R.id.tv_time, "时间：" + idTime);
                } else {
                    helper.setText(R.id.tv_time, "时间：" + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(record.getTimeStamp()));
                }
                helper.setText(R.id.tv_product_price, String.format("单价：%s元", record.getProductPrice()));
                helper.setText(R.id.tv_product_type, record.getProductType());
                // The 'quantity' label is drawn at 12sp, and the number follows at the view's own
                // size.
                helper.setText(R.id.tv_product_num, new SpanUtils().append("数量：").setFontSize(SizeUtils.sp2px(12)).append(record.getProductNum()).create());
                helper.setText(R.id.tv_note, String.format("备注：%s", record.getNote()));
                // The note row is hidden when the note is empty, so an empty note never shows a
                // bare '备注：'.
                helper.setGone(R.id.tv_note, TextUtils.isEmpty(record.getNote()));
                break;
            // Both add-row types share one binding; they differ only in the layout registered for
            // each.
            case TYPE_LEVEL_ADD_TODAY:
            case TYPE_LEVEL_ADD:
                AddProductRecord addProductRecord = (AddProductRecord) item;
                goToAddRecord(helper, addProductRecord);
                break;


        }
    }

    /**
     * Sets a click on the whole row that opens the picker for that add row's date.
     */
    private void goToAddRecord(BaseViewHolder helper, final AddProductRecord item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(item.getYearMonthDay());
            }
        });
    }

    /**
     * Passes the date string under IntentKey.YEAR_MONTH_DATE, launched from the adapter's context.
     */
    private void startActivity(String time) {
        Intent intent = new Intent(getContext(), SelectProductActivity.class);
        intent.putExtra(IntentKey.YEAR_MONTH_DATE, time);
        getContext().startActivity(intent);
    }
}
