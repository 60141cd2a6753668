/*
 * Shows a list of products, each row with its name and a yuan price, and a tap opens
 * NewRecordActivity for result with the tapped product. The list is held by reference and swapped
 * whole through updateData, which redraws every row.
 */
package obrevia.com.quickrecord.newui.record;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.bean.product.ProductRes;
import obrevia.com.quickrecord.util.DataConvertUtils;

import java.util.List;

public class SelectProductAdapter extends RecyclerView.Adapter<SelectProductAdapter.ProductViewHolder> {
    private List<ProductRes> mDatas;
    private Activity mContext;

    public SelectProductAdapter(Activity context, List<ProductRes> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Replaces the list reference instead of copying into the old one, then redraws all rows
     * because no per-item change is worked out. A null list is accepted and shows no rows, since
     * getItemCount returns 0 for it.
     */
    public void updateData(List<ProductRes> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_type1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        holder.tvProductName.setText(mDatas.get(position).getName());
        holder.tvPrice.setText("¥" + DataConvertUtils.formatNumber(mDatas.get(position).getPrice()));
        // Each bind sets a fresh listener, so a recycled row does not keep the listener from its
        // earlier position. The product is read from the current list when the row is tapped.
        holder.itemView.setOnClickListener(v -> {
            NewRecordActivity.startForResult(mContext, mDatas.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up the two text views once per holder, so a bind only sets their text.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvProductName;
        private TextView tvPrice;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            this.itemView = itemView;
        }
    }
}
