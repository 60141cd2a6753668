/*
 * Shows a slider-puzzle verification dialog that fetches a puzzle, checks the user's drag with the
 * server and reports the outcome. onStart calls loadCaptcha, which fetches the picture and otpKey
 * on a main-thread coroutine, hands the data to the DragImageView and registers the drag listener.
 * A drag calls checkCaptcha, which encrypts the position, posts it with the current otpKey, and on
 * success dismisses the dialog and passes the key and encrypted value to OnResultsListener;
 * otherwise it loads a new puzzle. otpKey and the lazily created main-looper handler are shared
 * between these steps.
 */
package obrevia.com.quickrecord.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.util.CommonUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BlockPuzzleDialog @JvmOverloads constructor(mContext: Context, themeResId: Int = 0) :
    Dialog(mContext, R.style.dialog) {
    var mOnResultsListener: OnResultsListener? = null
    var otpKey : String = ""
    init {
        window!!.setGravity(Gravity.CENTER)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The context must be an Activity, because the cast fails otherwise; its display width
        // sizes the dialog.
        val defaultDisplay = (mContext as Activity).windowManager.defaultDisplay
        val attributes = window!!.attributes
        // Integer math sets the dialog to nine tenths of the display width, e.g. 1080 px gives
        // 972.
        attributes.width = (defaultDisplay.width * 9 / 10)
        window!!.attributes = attributes
        setCanceledOnTouchOutside(false)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_block_puzzle)

        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.tv_refresh).setOnClickListener {
            loadCaptcha()
        }
        // The slider stays locked until a puzzle has loaded.
        findViewById<DragImageView>(R.id.dragView).setSliderMovable(false)
    }

    // Every show (the first and each retry) loads a fresh picture and key, which unlocks the slider.
    override fun onStart() {
        super.onStart()
        loadCaptcha()
    }

    internal fun loadCaptcha() {

        GlobalScope.launch(Dispatchers.Main) {
            try {
                findViewById<DragImageView>(R.id.dragView).visibility = View.INVISIBLE
                findViewById<ProgressBar>(R.id.rl_pb).visibility = View.VISIBLE
                val response = RetrofitHelper.apiService.getAsync()
                // Null data keeps the slider locked; otherwise the key is stored for the next
                // check and the drag listener is registered again.
                val content = response.data?.let {
                    otpKey = it.otpKey
                    findViewById<DragImageView>(R.id.dragView).setUp(it);
                    findViewById<DragImageView>(R.id.dragView).setSliderMovable(true)
                    initEvent()
                }
                if (content == null) {
                    findViewById<DragImageView>(R.id.dragView).setSliderMovable(false)
                }
                findViewById<DragImageView>(R.id.dragView).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.rl_pb).visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
                // After a failed fetch the view is restored and the toast appears only after a one
                // second delay.
                runUIDelayed(Runnable {
                    findViewById<DragImageView>(R.id.dragView).setSliderMovable(false)
                    findViewById<DragImageView>(R.id.dragView).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.rl_pb).visibility = View.GONE
                    ToastUtils.showShort("网络请求错误")
                }, 1000)
            }

        }
    }

    private fun checkCaptcha(move: Int) {
        // The drag position is sent as slider@ followed by the position, e.g. 120 becomes
        // slider@120, before AES encryption and Base64 encoding.
        val plainText = "slider@$move"
        Log.e("OkHttp", plainText)

        GlobalScope.launch(Dispatchers.Main) {
            try {
                val otpValue: String =
                    CommonUtil.encryptAES2Base64String(plainText)


                val params = HashMap<String, Any>()
                params["otpKey"] = otpKey
                params["otpValue"] = otpValue

                val response = RetrofitHelper.apiService.checkAsync(params)
                if (response.code  == BaseViewModel.SUCCESS_CODE) {
                    findViewById<DragImageView>(R.id.dragView).ok()

                    // After two seconds the view resets, the dialog closes and the listener gets
                    // the key and encrypted value, so setOnResultsListener must have been called
                    // before a check succeeds.
                    runUIDelayed(Runnable {
                        findViewById<DragImageView>(R.id.dragView).reset()
                        dismiss()
                        mOnResultsListener!!.onResultsClick(otpKey, otpValue)
                    }, 2000)
                } else {
                    // A rejected or failed check shows the fail state and fetches a new picture
                    // and key, replacing the key that was just used.
                    findViewById<DragImageView>(R.id.dragView).fail()
                    loadCaptcha()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                findViewById<DragImageView>(R.id.dragView).fail()
                loadCaptcha()
            }
        }
    }
    private fun initEvent() {
        findViewById<DragImageView>(R.id.dragView).setDragListener(object :
            DragImageView.DragListener {
            override fun onDrag(position: Int) {
                checkCaptcha(position)
            }
        })
    }

    internal fun runUIDelayed(run: Runnable?, delayMillis: Int) {
        // One handler on the main looper is created on first use and reused for every delayed UI
        // step.
        if (handler == null) handler = Handler(Looper.getMainLooper())
        handler!!.postDelayed(run, delayMillis.toLong())
    }

    var handler: Handler? = null

    fun setOnResultsListener(mOnResultsListener: OnResultsListener) {
        this.mOnResultsListener = mOnResultsListener
    }

    /*
  回调
   */
    fun interface OnResultsListener {
        fun onResultsClick(otpKey:String, otpValue: String)
    }


}
