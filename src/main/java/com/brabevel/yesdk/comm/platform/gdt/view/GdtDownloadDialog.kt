/*
 * Builds a download-confirm dialog in code: a vertical white panel with a question, optional info
 * text and two buttons. Confirming calls onConfirm and dismisses. Cancelling, by button, back key
 * or outside touch, goes through the cancel listener to onCancel.
 */
package com.brabevel.yesdk.comm.platform.gdt.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.brabevel.yesdk.R
import com.qq.e.comm.compliance.DownloadConfirmCallBack

/**
 * 广点通下载确认框：确认回调 onConfirm，取消/关闭回调 onCancel
 */
class GdtDownloadDialog(context: Context, private val infoUrl: String?, private val callback: DownloadConfirmCallBack?) :
    Dialog(context, R.style.yy_Normal_dialog_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16dp converted to pixels, so a density of 3.0 gives 48px of padding.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply {
            // When infoUrl is null, only the question shows, followed by an empty line.
            text = "是否下载该应用？\n${infoUrl ?: ""}"
            setTextColor(Color.DKGRAY)
        })
        val buttons = LinearLayout(context)
        buttons.addView(Button(context).apply {
            text = "取消"
            // cancel() fires the OnCancelListener set below, so this button also reaches onCancel.
            setOnClickListener { cancel() }
        })
        buttons.addView(Button(context).apply {
            text = "下载"
            setOnClickListener {
                callback?.onConfirm()
                // dismiss() does not fire the cancel listener, so a confirmed dialog never also
                // reports onCancel.
                dismiss()
            }
        })
        root.addView(buttons)
        setContentView(root)
        setOnCancelListener { callback?.onCancel() }
    }
}
