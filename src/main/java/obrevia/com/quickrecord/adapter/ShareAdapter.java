/*
 * Binds share menu entries to item_share rows, one label and one icon each, taken from
 * ShareMenuBean.
 */
package obrevia.com.quickrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.bean.ShareMenuBean;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareMenuBean,BaseViewHolder> {

    public ShareAdapter(List<ShareMenuBean> data) {
       super(R.layout.item_share,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareMenuBean item) {
        helper.setText(R.id.tv_menu,item.getShareMenuText());
        // The icon value is passed as a drawable resource id, so getShareIcon must return a valid
        // resource id.
        helper.setImageResource(R.id.iv_icon,item.getShareIcon());
    }
}
