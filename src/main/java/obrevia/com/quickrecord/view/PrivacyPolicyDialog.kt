/*
 * Shows a title-less dialog with agree and disagree buttons and reports the choice to one callback
 * set after construction. Each button dismisses before calling back, and with no callback set a
 * tap only closes the dialog.
 */
package obrevia.com.quickrecord.view

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import obrevia.com.quickrecord.R

/**
 * 隐私政策弹窗：同意 -> onConfirm，不同意 -> onCancel，两者都先关闭弹窗。
 */
class PrivacyPolicyDialog(mActivity: Activity) : Dialog(mActivity) {
    private var mCallback: OnResultCallback? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_privacy_policy)
        // The width is 85% of the screen, e.g. 918 px on a 1080 px screen, and the height wraps
        // the layout.
        window?.setLayout((mActivity.resources.displayMetrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<Button>(R.id.btn_agree).setOnClickListener {
            dismiss()
            mCallback?.onConfirm()
        }
        findViewById<Button>(R.id.btn_disagree).setOnClickListener {
            dismiss()
            mCallback?.onCancel()
        }
    }

    fun setOnResultCallback(callback: OnResultCallback?) {
        mCallback = callback
    }

    interface OnResultCallback {
        fun onConfirm()
        fun onCancel()
    }
}
