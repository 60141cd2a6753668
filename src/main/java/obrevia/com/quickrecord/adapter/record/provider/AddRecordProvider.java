/*
 * Binds the view-type 4 "add record" row from a fixed layout, so convert sets nothing. A tap opens
 * SelectProductActivity with the AddNode's date, the same navigation as the type 3 row but with a
 * different layout.
 */
package obrevia.com.quickrecord.adapter.record.provider;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.bean.tree.AddNode;
import obrevia.com.quickrecord.constant.IntentKey;
import obrevia.com.quickrecord.ui.activity.SelectProductActivity;

public class AddRecordProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must equal the 4 that NodeTreeAdapter returns for AddNode.
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_record_add;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        // The cast relies on the adapter routing only AddNode to type 4.
        AddNode addNode = (AddNode) data;
        Intent intent = new Intent(getContext(), SelectProductActivity.class);
        intent.putExtra(IntentKey.YEAR_MONTH_DATE, addNode.getYearMonthDay());
        getContext().startActivity(intent);
    }
}
