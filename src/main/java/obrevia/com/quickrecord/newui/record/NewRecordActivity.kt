/*
 * Screen for adding a new piece-count record or editing an existing one, using an in-page keypad
 * in place of the soft keyboard. Keypad presses build the `expression` string, which is mirrored
 * into et_num, and each text change re-evaluates it with `count` and shows the quantity times
 * `productPrice` as the total. The confirm and "record again" keys evaluate the expression, then
 * hand the quantity, date and remark to the view model through `insertOrUpdateData`. When the view
 * model's `resultCode` emits, the screen sets that value as its result and finishes. Tapping the
 * title opens a date picker, and the remark row opens a text panel tracked by a global layout
 * listener.
 */
package obrevia.com.quickrecord.newui.record

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.florent37.viewtooltip.ViewTooltip
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.product.ProductRes
import obrevia.com.quickrecord.bean.record.RecordBean
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.util.DataConvertUtils
import obrevia.com.quickrecord.util.extension.afterTextChanged
import obrevia.com.quickrecord.util.extension.count
import obrevia.com.quickrecord.util.extension.getColorCompat
import obrevia.com.quickrecord.util.extension.registerOnClickListener
import kotlinx.android.synthetic.main.activity_new_record2.*
import java.lang.reflect.Method
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * 记录&修改
 */
class NewRecordActivity : BaseActivity<NewRecordVM, ViewDataBinding>() {
    /**
     * Set true after the expression is evaluated and cleared again by the next digit key.
     */
    private var end = false
    /**
     * The remark-panel listener currently registered. It is kept so the listener can remove
     * itself, and so onDestroy can remove it too. Each tap on the remark row replaces it.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * True when the screen was opened without a "product" extra, which makes saving call
     * modifyRecord instead of record.
     */
    private var isEdit: Boolean = false
    /**
     * Unit price multiplied by the evaluated quantity to show the total in tv_income.
     */
    private var productPrice = 0.00//单价

    /**
     * Text typed on the keypad, with digits, '.' and the operators + - × ÷. It is always copied
     * into et_num after each key.
     */
    private var expression = "" //算式
    /**
     * Input state for the keypad: 0 when the expression ends in a digit, 1 when it ends in a dot,
     * 2 when an operator was last typed or the expression is empty. operation() appends only in
     * state 0, which blocks a leading operator or two operators in a row.
     */
    private var countOperate: Int = 2//判断操作
    /**
     * Product id sent with a new record. It is only set in add mode.
     */
    private var entryId = ""//产品唯一id
    /**
     * Id of the record being edited. It is used by both modifyRecord and deleteRecord.
     */
    private var recordId = ""//记录唯一id
    /**
     * Date of the record as "yyyy-MM-dd". It is shown in the title, edited by the picker, and
     * converted to millis when saving.
     */
    var yearMonthDate = ""//日期 yyyy-MM-dd

    override fun onDataBinding() {
        // Whether this extra is present decides between add mode and edit mode.
        val product = intent.getParcelableExtra<ProductRes>("product")
        if (product != null) {
            // A new record takes the date held by UserInfoManager. When that date is empty, it
            // falls back to today.
            yearMonthDate =
                if (TextUtils.isEmpty(UserInfoManager.yearMonthDate)) {
                    TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
                } else {
                    UserInfoManager.yearMonthDate
                }
            Log.e("OkHttp", "yearMonthDate------->" + yearMonthDate)
            tv_product_type.text = product.name
            productPrice = product.price
            entryId = product.id
            tv_price.text = "单价：${DataConvertUtils.formatNumber(product.price)}元/${product.unit}"
            initToolBar(ll_toolbar, "添加记录")
        } else {
            // Edit mode: the data comes from the "recordBean" extra instead of a product.
            isEdit = true
            Log.e("OkHttp", "yearMonthDate----1--->" + yearMonthDate)
            et_num.requestFocus()
            initToolBar(ll_toolbar, "修改记录")
            toolbar_action_right.text = "删除"
            // The right toolbar action becomes a delete button guarded by a confirmation dialog.
            toolbar_action_right.setOnClickListener {
                showAlertDialog(
                    this,
                    "温馨提示",
                    "确定删除该条记录吗？",
                    { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                        // The main-page refresh flag is raised before the delete request, the same
                        // as in insertOrUpdateData.
                        UserInfoManager.updateMainPage = true
                        viewModel.deleteRecord(recordId)
                    }
                ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            }
            var recordBean: RecordBean? = intent.getParcelableExtra("recordBean")
            if (recordBean != null) {
                expression = DataConvertUtils.formatNumber(recordBean.amount)
                // The amount loaded into the expression ends in a digit, so the state is 0 and an
                // operator may follow it right away.
                countOperate = 0
                recordId = recordBean.id
                // The price stored on the record is used rather than a product price, so totals
                // match what was saved.
                productPrice = recordBean.price
                yearMonthDate = TimeUtils.millis2String(recordBean.date, "yyyy-MM-dd")
                tv_product_type.text = recordBean.name
                et_remark.setText(recordBean.description)
                if (!TextUtils.isEmpty(recordBean.description)) {
                    tv_remark.visibility = View.VISIBLE
                    tv_remark.text = recordBean.description
                }
                tv_price.text = "单价：${DataConvertUtils.formatNumber(recordBean.price)}元/${recordBean.unit}"
                // Setting et_num fires the afterTextChanged listener only once initEvent has run,
                // so the saved total is shown here directly.
                et_num.setText(DataConvertUtils.formatNumber(recordBean.amount))
                tv_income.text = "¥" + DataConvertUtils.formatNumber(recordBean.total)
            }
        }


        // The hint tooltip keeps appearing until SHOWN_DATE_PRESS is stored, which happens the
        // first time a date is picked.
        if (!SPUtils.getInstance().getBoolean(SpKey.SHOWN_DATE_PRESS)) {
            ViewTooltip.on(this, toolbar_title)
                .textSize(COMPLEX_UNIT_SP, 18f)
                .text("这里可修改计件日期")
                .color(getColorCompat(R.color.colorAccent))
                .position(ViewTooltip.Position.BOTTOM)
                .autoHide(true, 2000)
                .corner(30)
                .onHide(ViewTooltip.ListenerHide {

                })
                .show();
        }

        showTitleDate()
        // et_num keeps focus but never opens the system keyboard. Text reaches it only through the
        // keypad handlers.
        disableShowInput(et_num)


        initEvent()
        // Each emission shows a toast, returns the emitted value as the result code, and closes
        // the screen.
        viewModel.resultCode.observe(this, Observer {
            ToastUtils.showShort("保存成功")
            setResult(it, Intent())
            finish()
        })
    }

    private fun showTitleDate() {
        // Today's date gets the "(今天)" suffix. Any other date is shown as is.
        if (TimeUtils.isToday(yearMonthDate, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))) {
            toolbar_title.text = yearMonthDate + "(今天)"
        } else {
            toolbar_title.text = yearMonthDate
        }
    }

    /**
     * Stops the soft keyboard from appearing when the field gains focus. API 21 and above call the
     * method directly, while older versions reach it by reflection.
     */
    private fun disableShowInput(editText: EditText) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false)
        } else {
            // Any reflection failure is swallowed, which leaves the default keyboard behaviour.
            try {
                val cls = EditText::class.java
                val methodSetShowSoftInputOnFocus: Method

                methodSetShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus",
                        Boolean::class.javaPrimitiveType
                )
                methodSetShowSoftInputOnFocus.isAccessible = true
                methodSetShowSoftInputOnFocus.invoke(editText, false)
            } catch (e: Exception) {

            }

        }
    }

    /**
     * Appends an operator only in state 0, so "5" becomes "5+" but "5+" stays "5+". The display
     * and the '=' icon on the result key are refreshed either way.
     */
    private fun operation(operate: String) {
        if (countOperate == 0) {
            expression += operate
            // State 2 makes the next operator press a no-op until a digit is typed.
            countOperate = 2
        }
        et_num.setText(expression)
        iv_result.setImageResource(R.drawable.ic_keyboard_result)
        iv_result.setBackgroundResource(R.drawable.selector_gird_item)
    }

    private fun initEvent() {
        // A single handler serves every keypad and screen button, and it picks the action by view
        // id.
        registerOnClickListener(
            ll_remark, ll_record_again, //跳转备注框\再记一笔
            iv_add, tv_one, tv_two, tv_three, iv_delete, //加\1\2\3\删除
            iv_subtract, tv_four, tv_five, tv_six, iv_multiply, //减\4\5\6\乘
            tv_seven, tv_eight, tv_nine, iv_division, tv_clear, //7\8\9\除\清除
            tv_zero, tv_dot, iv_result, tv_confirm_remark, toolbar_title //0\点\确认\备注框确认按钮
        ) {

            when (it.id) {
                R.id.iv_subtract -> operation("-")
                R.id.iv_add -> operation("+")
                R.id.iv_division -> operation("÷")
                R.id.iv_multiply -> operation("×")
                // Removes the last character, then works out the state from what is now last. For
                // example, "12+3" becomes "12+" (state 2) and "1.5" becomes "1." (state 1).
                R.id.iv_delete -> { //删除
                    if (expression.length > 1) {
                        expression = expression.substring(0, expression.length - 1)
                        var length = expression.length - 1
                        // The character that is now last. The loop below scans back from it to the
                        // nearest '.' or operator.
                        val lastChar = expression.get(length)
                        var char = lastChar
                        while (length >= 0) {
                            char = expression.get(length)
                            if (char == '.' || char == '+' || char == '-' || char == '×' || char == '÷') {
                                break;
                            }
                            length--
                        }
                        // A trailing digit returns to state 0, so an operator or a dot may follow.
                        if (lastChar in '0'..'9') {
                            countOperate = 0
                        } else if (lastChar == char && char != '.') {
                            countOperate = 2;
                        } else if (char == '.') {
                            countOperate = 1
                        }
                    } else if (expression.length == 1) {
                        expression = ""
                        countOperate = 2
                    }
                    if (!expression.contains("+-×÷️")) {
                        iv_result.setImageResource(R.drawable.ic_keyboard_confim)
                        iv_result.setBackgroundResource(R.drawable.selector_confirm_item)
                    }
                    et_num.setText(expression)
                }
                R.id.tv_dot -> { //点
                    val dot = (it as TextView).text.toString()
                    // Empty or after an operator, the dot becomes "0.", so "5+" turns into "5+0.".
                    // In state 1, or when the current number already has a dot, neither branch
                    // runs, so a second dot in one number is ignored.
                    if (expression == "" || countOperate == 2) {
                        expression += "0" + dot
                        countOperate = 1
                    }
                    if (countOperate == 0 && !expression.split('+', '-', '×', '÷').last().contains('.')) {
                        expression += "."
                        countOperate = 1
                    }
                    et_num.setText(expression)
                }
                R.id.iv_result -> {
                    // A negative value shows a centred toast and keeps the expression unchanged,
                    // so nothing is saved.
                    var result = count(expression)
                    if (result < 0) {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
                        ToastUtils.showLong("不能为负数")
                        return@registerOnClickListener
                    }
                    end = true
                    // Keeps at most four decimals with no grouping. For example, 12.345678 is
                    // shown as "12.3457", and 3.0 is shown as "3".
                    expression = DecimalFormat("####.####").format(result)
                    et_num.setText(expression)
                    if (!expression.contains("+-×÷️")) {
                        iv_result.setImageResource(R.drawable.ic_keyboard_confim)
                        iv_result.setBackgroundResource(R.drawable.selector_confirm_item)
                        // Closes with request code SAVE_FINISH once the view model reports the
                        // result.
                        insertOrUpdateData(SAVE_FINISH)//SAVE_FINISH 记录
                    }
                }
                R.id.ll_record_again -> { //再记一笔
                    var result = count(expression)
                    if (result < 0) {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
                        ToastUtils.showLong("不能为负数")
                        return@registerOnClickListener
                    }
                    end = true
                    expression = DecimalFormat("####.####").format(result)
                    et_num.setText(expression)
                    if (!expression.contains("+-×÷️")) {
                        iv_result.setImageResource(R.drawable.ic_keyboard_confim)
                        iv_result.setBackgroundResource(R.drawable.selector_confirm_item)
                    }
                    // Saves with code RESULT_OK in place of SAVE_FINISH, with the same negative
                    // check as the confirm key.
                    insertOrUpdateData(Activity.RESULT_OK)
                }
                R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, //1\2\3\4\5
                R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, R.id.tv_zero -> {//6\7\8\9\0
                    // Typing a digit after a result keeps the result and appends to it. For
                    // example, "6" followed by "2" gives "62".
                    if (end) {
                        end = false
                    }
                    val digit = (it as TextView).text.toString()
                    // A lone zero, or a zero right after an operator, is replaced by the new
                    // digit, so "0" then "5" gives "5" and "3+0" then "5" gives "3+5". A zero such
                    // as the one in "10" is kept.
                    if (expression.length > 0) {
                        val lastChar = expression.get(expression.length - 1)
                        if (lastChar == '0' && expression.length == 1) {
                            expression = expression.substring(0, expression.length - 1)
                        } else if (lastChar == '0' && expression.length > 1) {
                            val charBefore = expression.get(expression.length - 2)
                            if (charBefore == '+' || charBefore == '-' || charBefore == '×' || charBefore == '÷') {
                                expression = expression.substring(0, expression.length - 1)
                            }
                        }
                    }
                    expression += digit
                    // Any digit leaves the expression ending in a number, so the state becomes 0.
                    if (countOperate == 2 || countOperate == 1) {
                        countOperate = 0
                    }
                    et_num.setText(expression)
                }
                R.id.ll_remark -> { //跳转备注框
                    // The editor is preloaded with the current remark, and the cursor is placed at
                    // its end.
                    et_remark.setText(tv_remark.text.toString())
                    et_remark.setSelection(tv_remark.text.toString().length)
                    KeyboardUtils.showSoftInput(et_remark)
                    var decorView = window.decorView
                    // The listener is registered after the keyboard is asked to open. It swaps the
                    // keypad for the remark panel when the keyboard's height shows up.
                    globalLayoutListener = getGlobalLayoutListener(decorView, ll_input_remark)
                    window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                }
                R.id.tv_clear -> { //清除
                    // Clearing leaves "0" rather than an empty string, and the next digit replaces
                    // that zero.
                    expression = "0"
                    et_num.setText("0")
                    iv_result.setImageResource(R.drawable.ic_keyboard_confim)
                    iv_result.setBackgroundResource(R.drawable.selector_confirm_item)
                }
                R.id.toolbar_title -> {
                    showTimePickerView();
                }
                R.id.tv_confirm_remark -> {
                    // Closing the keyboard lets the layout listener restore the keypad. setRemark
                    // copies the text across at once.
                    KeyboardUtils.hideSoftInput(et_remark)
                    setRemark()
                }
            }
        }

        // Each et_num change recomputes the total. For example, "2×3" with a price of 2.5 shows
        // "¥15". A negative result leaves the previous total on screen.
        et_num.afterTextChanged {
            var result = count(it)
            if (result < 0) {
                return@afterTextChanged
            }
            var multiply = result * productPrice
            var total = DecimalFormat("####.####").format(multiply)
            tv_income.text = "¥$total"//result * price

        }
    }

    private fun setRemark() {
        // tv_remark holds the remark that is actually saved, and it is hidden when the remark is
        // empty.
        val remark = et_remark.text.toString()
        tv_remark.text = remark
        if (TextUtils.isEmpty(remark)) {
            tv_remark.visibility = View.GONE
        } else {
            tv_remark.visibility = View.VISIBLE
        }
    }

    /**
     * Builds a listener that detects the soft keyboard by the height of the visible frame. The
     * Rect, screen height and keyboard height are captured, so they persist across layout passes.
     */
    private fun getGlobalLayoutListener(
        decorView: View,
        contentView: View,
    ): ViewTreeObserver.OnGlobalLayoutListener {
        //判断窗口可见区域大小
        val r = Rect()
        //获取屏幕的高度
        var mScreenHeight = 0
        //屏幕高度和root view的高度的差值，用于判断软键盘是否处于显示状态
        var mKeyboardHeight = 0
        // For example, with a screen height of 2000 and a visible bottom of 1200, the difference
        // is 800, which is above 2000/5 = 400, so the keyboard counts as open.
        return ViewTreeObserver.OnGlobalLayoutListener {
            //获取当前界面可视部分
            decorView.getWindowVisibleDisplayFrame(r)
            //获取屏幕的高度
            if (mScreenHeight <= 0) {

                // The screen height is read once, on the first layout pass, and then reused.
                mScreenHeight = (decorView.context.getSystemService(WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay.height
            }
            //此处就是用来获取键盘高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            val heightDifference = mScreenHeight - r.bottom
            // The absolute difference is compared against a fifth of the screen, so small insets
            // such as a navigation bar do not count as a keyboard.
            if (abs(heightDifference) > mScreenHeight / 5) {
                //将root view显示出来的时候为键盘弹出状态
                mKeyboardHeight = heightDifference
                // Keyboard open: the remark panel fades in and the keypad is hidden.
                contentView.setAnimation(
                    AnimationUtils.loadAnimation(
                        this,
                        android.R.anim.fade_in
                    )
                )
                contentView.visibility = View.VISIBLE
                ll_keyboard.visibility = View.GONE
                // Copies the editor text into the remark row on every pass while the keyboard is
                // open.
                setRemark()
            } else {
                //root view隐藏的时候为键盘收起状态
                if (mKeyboardHeight > 0) {
                    // This branch is reached only after the keyboard has been seen open. Without
                    // that check, the first pass, before the keyboard rises, would close the
                    // panel.
                    contentView.visibility = View.GONE
                    ll_keyboard.setAnimation(
                        AnimationUtils.loadAnimation(
                            this,
                            android.R.anim.fade_in
                        )
                    )
                    ll_keyboard.visibility = View.VISIBLE
                    // The listener removes itself after one open-and-close cycle. The next tap on
                    // the remark row registers a fresh one.
                    window.decorView.viewTreeObserver
                        .removeOnGlobalLayoutListener(globalLayoutListener)
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes the last listener registered, if any, before the window is torn down.
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()
    }

    private fun showTimePickerView() {
        // The picker opens on the record's current date.
        var calendar = Calendar.getInstance()
        calendar.time = TimeUtils.string2Date(
            yearMonthDate,
            "yyyy-MM-dd"
        )
        //时间选择器
        val startDate = Calendar.getInstance()
        // Kotlin's index-set convention calls Calendar.set(year, month, day), which makes
        // 2016-01-01 the earliest date that can be picked.
        startDate[2016, Calendar.JANUARY] = 1

        val endDate: Calendar
        // With SWITCH_HOME on, the end of the range is moved past the current year. Otherwise the
        // latest date that can be picked is today.
        if (SPUtils.getInstance().getBoolean(SpKey.SWITCH_HOME)) {
            endDate = Calendar.getInstance()
            endDate[Calendar.getInstance().get(Calendar.YEAR) + 1, 12] = 30
        } else {
            endDate = Calendar.getInstance()
        }
        var pvTime: TimePickerView =
            TimePickerBuilder(this) { date: Date, v: View? ->
                SPUtils.getInstance().put(SpKey.SHOWN_DATE_PRESS, true)
                // The chosen date replaces yearMonthDate, and the title is refreshed. The same
                // callback also records that the date hint has been seen.
                yearMonthDate = TimeUtils.millis2String(
                    date.time,
                    "yyyy-MM-dd"
                )
                showTitleDate()
            }
                .setType(booleanArrayOf(true, true, true, false, false, false)) //年月日 时分秒
                .setRangDate(startDate, endDate)
                .build()
        pvTime.setDate(calendar)
        pvTime.show()
    }

    /**
     * 保存记录
     */
    private fun insertOrUpdateData(code: Int) {
        // The stored "yyyy-MM-dd" date is converted to millis, so the time of day comes from
        // parsing that string alone.
        val dateMillis = TimeUtils.string2Millis(
            yearMonthDate,
            "yyyy-MM-dd"
        )
        // The quantity sent is et_num's text, meaning the formatted result after evaluation by the
        // confirm or "record again" key.
        val quantity = et_num.text.toString()
        val remark = tv_remark.text.toString()
        // An empty field shows a toast and returns before any flag is set or request is made.
        if (TextUtils.isEmpty(quantity)) {
            ToastUtils.showLong("请输入数量")
            return
        }
        // The flag is set before the request so the main page refreshes even if this screen
        // finishes right away.
        UserInfoManager.updateMainPage = true
        if (isEdit) {
            viewModel.modifyRecord(code, recordId, quantity, remark, dateMillis)
        } else {
            viewModel.record(code, quantity, entryId, dateMillis, remark)
        }
    }

    companion object {
        /**
         * Request code used by startForResult, and also the code passed when the confirm key
         * saves.
         */
        const val SAVE_FINISH = 292

        @JvmStatic
        fun startForResult(context: Activity, product: ProductRes) {
            val intent = Intent(context, NewRecordActivity::class.java)
            // Passing a product makes onDataBinding take the add-record branch.
            intent.putExtra("product", product)
            context.startActivityForResult(intent, SAVE_FINISH)
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_new_record2
    }
}
