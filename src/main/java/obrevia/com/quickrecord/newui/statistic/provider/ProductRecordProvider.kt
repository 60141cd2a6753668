/*
 * Binds the record rows of the statistics trees and turns taps on them into app-wide messages.
 * BaseNodeAdapter calls convert to fill a row and onClick to publish a RecordBean under message
 * 1003. It calls onLongClick to ask for confirmation before publishing the record id under 1002.
 */
package obrevia.com.quickrecord.newui.statistic.provider

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UiMessageUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.count.StatisticRecord
import obrevia.com.quickrecord.bean.record.RecordBean
import obrevia.com.quickrecord.util.DataConvertUtils

/**
 * isDate only changes the time line. DateNodeTreeAdapter keeps the default false, and the member
 * and product adapters pass true.
 */
class ProductRecordProvider(private val isDate: Boolean = false) : BaseNodeProvider() {
    /**
     * This must match what the owning adapter's getItemType returns for StatisticRecord nodes, or
     * rows are not routed here.
     */
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_count_product_record

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast relies on the adapter sending only StatisticRecord nodes to type 2. Any other
        // node throws ClassCastException.
        val entity: StatisticRecord = item as StatisticRecord
        helper.setText(
            R.id.tv_money,
            "¥" + DataConvertUtils.formatNumber(entity.total)
        )

        // The date part comes from entity.date and the time from entity.updated. For example, a
        // date of 5 March and an update time of 14:30 show "03.05 14:30", while the other branch
        // shows only the labelled time.
        if (isDate)
            helper.setText(
                R.id.tv_time,
                TimeUtils.millis2String(entity.date, "MM.dd") + " " + TimeUtils.millis2String(
                    entity.updated,
                    "HH:mm"
                )
            )
        else
            helper.setText(
                R.id.tv_time,
                "时间：" + TimeUtils.millis2String(
                    entity.updated,
                    "HH:mm"
                )
            )
        helper.setText(R.id.tv_nickname,entity.nickname)
        helper.setText(
            R.id.tv_product_price, String.format(
                "单价：%s元/%s", DataConvertUtils.formatNumber(entity.price),
                entity.unit
            )
        )
        helper.setText(R.id.tv_product_name, entity.name)
        // SpanUtils styles the most recently appended text, so only the label is 12sp and the
        // number keeps the view's size.
        helper.setText(
            R.id.tv_product_num, SpanUtils()
                .append("数量：")
                .setFontSize(SizeUtils.sp2px(12f))
                .append(
                    DataConvertUtils.formatNumber(
                        entity.amount
                    )
                )
                .create()
        )

        helper.setText(R.id.tv_note, String.format("备注：%s", entity.description))
        // TextUtils.isEmpty is true for both null and an empty string, so rows without a
        // description hide the note instead of showing a bare label.
        helper.setGone(R.id.tv_note, TextUtils.isEmpty(entity.description))
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        val item = data as StatisticRecord
        // Only the fields the RecordBean constructor takes are copied, so nickname and updated are
        // dropped.
        val bean = RecordBean(
            item.amount, item.date, item.description,
            item.id, item.name, item.price, item.total,
            item.unit
        )
        // The bean reaches whatever listener registered for 1003 with UiMessageUtils, and nothing
        // else happens here.
        UiMessageUtils.getInstance().send(1003, bean)

    }

    override fun onLongClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ): Boolean {
        val node: StatisticRecord = data as StatisticRecord
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        dialog.setTitle("删除记录")
        dialog.setMessage(
            "确定删除【名称为" + node.name + "，数量为" + DataConvertUtils.formatNumber(node.amount) + "】这条记录吗"
        )
        // Confirming dismisses the dialog and sends the id under 1002. The provider deletes
        // nothing itself.
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE, "确定",
            object : DialogInterface.OnClickListener {
                public override fun onClick(di: DialogInterface, which: Int) {
                    di.dismiss()
                    UiMessageUtils.getInstance().send(1002, node.id)
                }
            })
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE, "取消",
            object : DialogInterface.OnClickListener {
                public override fun onClick(di: DialogInterface, which: Int) {
                    di.dismiss()
                }
            })
        dialog.show()
        // The long press is consumed, so releasing the finger does not also open the record.
        return true
    }
}
