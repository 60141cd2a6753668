/*
 * Renders a FAQ list in which each entry is a question row or an answer row, chosen by its item
 * type. The constructor ties each type to its layout, and convert fills the matching text view.
 */
package obrevia.com.quickrecord.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.bean.FAQQuickMultipleEntity;

import java.util.List;

public class FAQExpandableAdapter extends BaseMultiItemQuickAdapter<FAQQuickMultipleEntity, BaseViewHolder> {

    public FAQExpandableAdapter(List<FAQQuickMultipleEntity> data) {
        super(data);
        // Registering both types is required before binding; an entry of an unregistered type has
        // no layout to inflate.
        addItemType(FAQQuickMultipleEntity.QUESTION, R.layout.item_faq_q);
        addItemType(FAQQuickMultipleEntity.ANSWER, R.layout.item_faq_a);
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQQuickMultipleEntity item) {
        // Any view type other than the two here falls through with nothing bound.
        switch (helper.getItemViewType()) {
            case FAQQuickMultipleEntity.QUESTION:
                helper.setText(R.id.tv_question, item.getContent());
                break;
            case FAQQuickMultipleEntity.ANSWER:
                helper.setText(R.id.tv_answer, item.getContent());
                break;
        }
    }
}
