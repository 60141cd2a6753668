/*
 * Shows three share targets in a one-row bottom sheet and tells the host activity which one was
 * tapped, by its position.
 */
package obrevia.com.quickrecord.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.ShareAdapter
import obrevia.com.quickrecord.bean.ShareMenuBean

/**
 * 分享面板：0 微信，1 朋友圈，2 系统分享；点击后关闭并回调宿主 Activity 的 [Listener]。
 */
class ShareDialogFragment : BottomSheetDialogFragment() {

    interface Listener {
        fun onItemClicked(position: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order of this list sets the position each host receives for a target, so reordering
        // it changes what every host gets.
        val menus = mutableListOf(
            ShareMenuBean(R.drawable.views_ic_share_wechat, getString(R.string.views_share_wechat)),
            ShareMenuBean(R.drawable.views_ic_share_moments, getString(R.string.views_share_moments)),
            ShareMenuBean(R.drawable.views_ic_share_system, getString(R.string.views_share_system)))
        val adapter = ShareAdapter(menus)
        // The callback comes after dismiss; when the host activity does not implement Listener, a
        // tap only closes the sheet.
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            (activity as? Listener)?.onItemClicked(position)
        }
        view.findViewById<RecyclerView>(R.id.rv_share).apply {
            // One span per entry keeps all entries on one row.
            layoutManager = GridLayoutManager(context, menus.size)
            this.adapter = adapter
        }
    }
}
