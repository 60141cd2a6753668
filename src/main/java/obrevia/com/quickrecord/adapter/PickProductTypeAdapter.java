/*
 * Fills a pick list with product types, putting each type's name into the text view of the dialog
 * list item layout.
 */
package obrevia.com.quickrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.greendao.entity.ProductType;

import java.util.List;

public class PickProductTypeAdapter extends BaseQuickAdapter<ProductType, BaseViewHolder> {


    public PickProductTypeAdapter(List<ProductType> data) {
        super(R.layout.fragment_item_list_dialog_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductType item) {
        helper.setText(R.id.text, item.getProductType());
    }


}
