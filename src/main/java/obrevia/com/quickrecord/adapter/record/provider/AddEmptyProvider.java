/*
 * Binds the view-type 3 row, a fixed "add" layout with no data to fill in. A tap opens
 * SelectProductActivity with the tapped node's date, so the product chosen there belongs to that
 * day.
 */
package obrevia.com.quickrecord.adapter.record.provider;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.bean.tree.AddEmptyNode;
import obrevia.com.quickrecord.constant.IntentKey;
import obrevia.com.quickrecord.ui.activity.SelectProductActivity;

public class AddEmptyProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must equal the 3 that NodeTreeAdapter returns for AddEmptyNode, or these nodes get no
        // layout.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_record_add_today;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        // The cast holds only because the adapter sends AddEmptyNode, and nothing else, to type 3.
        AddEmptyNode addEmptyNode = (AddEmptyNode) data;
        Intent intent = new Intent(getContext(), SelectProductActivity.class);
        // The date string is the only data handed to the next screen.
        intent.putExtra(IntentKey.YEAR_MONTH_DATE, addEmptyNode.getYearMonthDay());
        getContext().startActivity(intent);
    }
}
