/*
 * Draws one ProductRecord row in a node-tree list and opens it for editing on tap. convert formats
 * the time, money, price, type, quantity and note into the row. onClick looks up the record's
 * product type by name, or rebuilds one from the record's own fields, and passes both to
 * NewRecordActivity with the edit flag set.
 */
package obrevia.com.quickrecord.adapter.record.provider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.constant.IntentKey;
import obrevia.com.quickrecord.greendao.GreenDaoManager;
import obrevia.com.quickrecord.greendao.entity.ProductRecord;
import obrevia.com.quickrecord.greendao.entity.ProductType;
import obrevia.com.quickrecord.greendao.gen.ProductTypeDao;
import obrevia.com.quickrecord.ui.activity.NewRecordActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * One record row under a day; a tap opens the record in NewRecordActivity's edit mode.
 */
public class RecordProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // This number routes nodes to this provider, so it must differ from the other providers'
        // types in the same adapter.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_record;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        ProductRecord record = (ProductRecord) data;
        // Fixed HH:mm:ss pattern in the device's time zone; a new formatter is made for each bind.
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        String time = hms.format(record.getTimeStamp());
        // Midnight means only a date was chosen, so the id (creation time) gives the shown time.
        if (TextUtils.equals(time, "00:00:00")) {
            // Example: a record whose timestamp formats as 00:00:00 shows the clock time of its id
            // instead.
            time = hms.format(record.getId());
        }
        helper.setText(R.id.tv_money, String.format("¥%s", record.getMoney()));
        helper.setText(R.id.tv_time, "时间：" + time);
        helper.setText(R.id.tv_product_price, String.format("单价：%s元", record.getProductPrice()));
        helper.setText(R.id.tv_product_type, record.getProductType());
        // setFontSize applies to the span just appended, so only the label is 12sp and the
        // quantity keeps the view's size.
        helper.setText(R.id.tv_product_num, new SpanUtils().append("数量：").setFontSize(SizeUtils.sp2px(12)).append(record.getProductNum()).create());
        helper.setText(R.id.tv_note, String.format("备注：%s", record.getNote()));
        // Hidden for a null or empty note, so the text "备注：null" set above never shows.
        helper.setGone(R.id.tv_note, TextUtils.isEmpty(record.getNote()));
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        ProductRecord record = (ProductRecord) data;
        List<ProductType> types = GreenDaoManager.getInstance().getNewSession().getProductTypeDao().queryBuilder()
                .where(ProductTypeDao.Properties.ProductType.eq(record.getProductType())).list();
        ProductType productType;
        if (types.isEmpty()) {
            // The type was deleted since: edit with the name and price stored in the record.
            productType = new ProductType();
            productType.setProductType(record.getProductType());
            productType.setProductPrice(record.getProductPrice());
        } else {
            productType = types.get(0);
        }
        Intent intent = new Intent(getContext(), NewRecordActivity.class);
        intent.putExtra(IntentKey.IS_EDIT, true);
        // The record and the type travel as intent extras, so the edit screen works on copies made
        // from those extras.
        intent.putExtra(IntentKey.PRODUCT_RECORD, record);
        intent.putExtra(IntentKey.PRODUCT_TYPE, productType);
        getContext().startActivity(intent);
    }
}
