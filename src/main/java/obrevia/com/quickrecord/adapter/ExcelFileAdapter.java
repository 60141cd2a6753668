/*
 * Shows each File in item_excel_file as one row holding only its absolute path.
 */
package obrevia.com.quickrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obrevia.com.quickrecord.R;

import java.io.File;
import java.util.List;

public class ExcelFileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public ExcelFileAdapter(List<File> data) {
        super(R.layout.item_excel_file, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.setText(R.id.tv_file_path, item.getAbsolutePath());
    }
}
