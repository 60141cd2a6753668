/*
 * Records a quantity for one product type, either as a new record or by editing or deleting an
 * existing one, and stores it through the GreenDao productRecordDao. The caller supplies the
 * product type, a date string and, when editing, the record, all as intent extras. A custom keypad
 * builds an arithmetic string in expression, and countOperate tracks whether the last input was a
 * digit, a dot or an operator. Every change to et_num recomputes the displayed income from the
 * unit price. Saving reads et_num, turns yearMonthDate into a timestamp and a yyyy-MM key, writes
 * the record, sets a result code and finishes.
 */
package obrevia.com.quickrecord.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.florent37.viewtooltip.ViewTooltip

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductRecord
import obrevia.com.quickrecord.greendao.entity.ProductType
import obrevia.com.quickrecord.util.AndroidBug5497Workaround
import obrevia.com.quickrecord.util.StatusBarUtil
import obrevia.com.quickrecord.util.extension.count
import obrevia.com.quickrecord.util.extension.registerOnClickListener
import obrevia.com.quickrecord.view.LastInputEditText

import kotlinx.android.synthetic.main.activity_new_record.*

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NewRecordActivity : BaseActivity() {

    /**
     * Holds a yyyy-MM-dd HH:mm:ss style string; insertOrUpdateData and showTimePickerView parse it
     * with TimeUtils' default pattern, so it must keep that shape.
     */
    var yearMonthDate: String = "" //日期
    private var expression = ""  //输入表达式
    private var isEdit: Boolean = false //是否是编辑
    private var productRecord: ProductRecord? = null  //历史商品
    /**
     * Operators are accepted only in state 0. A dot is refused in state 1 and gets a leading zero
     * in state 2. The start state is 2, so a first dot becomes "0.".
     */
    private var countOperate = 2  //记录当前数值运行状态 0.算术 1.小数点 2（运算符）
    /**
     * Set after a result is computed; the digit handler is the only place that reads it, and only
     * to clear it.
     */
    private var end: Boolean = false //是否刚使用过计算按钮
    private var productPrice = "0" //产品单价
    //软键盘遮挡View
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    companion object {
        const val SAVE_RECORD = 291
        /**
         * Result code passed to setResult when the result key saves; the record-again key passes
         * Activity.RESULT_OK instead.
         */
        const val SAVE_FINISH = 292
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this, false)
        setContentView(R.layout.activity_new_record)
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content))
        isEdit = intent.getBooleanExtra(IntentKey.IS_EDIT, false) //编辑模式
        //获取商品类型
        val productType = intent.getSerializableExtra(IntentKey.PRODUCT_TYPE) as ProductType
        tv_product_type.text = productType.productType
        // When productDes equals the timed label the hourly unit is shown; every other type gets
        // the per-piece unit.
        val type: String = if (TextUtils.equals(productType.productDes, "计时")) "元/小时" else "元/件"
        productPrice = productType.productPrice
        tv_price.text = "单价：" + productPrice + type
        //获取年月日信息
        yearMonthDate = intent.getStringExtra(IntentKey.YEAR_MONTH_DATE) ?: ""
        // Appends the current clock time to the caller's date, giving the full date-time form that
        // the TimeUtils parsing calls below expect.
        yearMonthDate += TimeUtils.millis2String(TimeUtils.getNowMills(), SimpleDateFormat(" HH:mm:ss", Locale.CHINA))
        //是否是编辑
        if (isEdit) {
            initToolbar("修改记录")
            //商品信息
            productRecord = intent.getSerializableExtra(IntentKey.PRODUCT_RECORD) as ProductRecord
            // In edit mode the record's own timestamp replaces the date built above, and its
            // stored number becomes the starting expression.
            productRecord?.let { item ->
                //日期
                yearMonthDate = TimeUtils.millis2String(item.getTimeStamp())
                //显示计算数字
                expression = item.getProductNum()
                // The loaded number is treated as ending in a digit, so an operator can follow it
                // directly.
                countOperate = 0
                et_num.setText(item.getProductNum())
                //商品类型
                tv_product_type.text = item.productType
                if (!TextUtils.isEmpty(item.note)) {
                    tv_remark.visibility = View.VISIBLE
                    tv_remark.text = item.note
                }
                // Uses the current unit price, not the price stored on the record. For example, 12
                // × 2.5 = 30 is shown as "¥30", because the pattern drops trailing zeros and keeps
                // up to four decimals.
                val income = item.getProductNum().toDouble() * productPrice.toDouble()
                var salary: String = DecimalFormat("####.####").format(income)
                tv_income.text = "¥$salary"
            }

            //删除
            toolbar_action_right.text = "删除"
            // After confirmation the record is deleted at once, and the activity returns RESULT_OK
            // and finishes 400 ms later.
            toolbar_action_right.setOnClickListener {
                showAlertDialog(mActivity!!, "删除记录", "确定删除该条记录吗", DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    val mProductRecordDao = GreenDaoManager.getInstance().newSession.productRecordDao
                    mProductRecordDao.delete(productRecord)
                    ToastUtils.showLong("删除成功")
                    Handler().postDelayed({
                        setResult(Activity.RESULT_OK, Intent())
                        finish()

                    }, 400)
                }, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()

                })
            }
            //批量修改单价
            tv_price.text = SpanUtils().append("单价:$productPrice$type").setUnderline().setBold().setForegroundColor(ContextCompat.getColor(mActivity!!, R.color.colorPrimary)).create()
            // Opens the product type editor with the same type and finishes this screen without
            // setting a result.
            tv_price.setOnClickListener {
                //跳转商品类型
                val mIntent = Intent(mActivity, AddProductTypeActivity::class.java)
                mIntent.putExtra(IntentKey.PRODUCT_TYPE, productType)
                startActivity(mIntent)
                finish()
            }
            // In edit mode this hint appears on every open and hides after 2000 ms.
            ViewTooltip
                    .on(this, tv_price)
                    .autoHide(true, 2000)
                    .corner(30)
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    .color(ContextCompat.getColor(mActivity!!, R.color.colorAccent))
                    .position(ViewTooltip.Position.BOTTOM)
                    .text("点击去批量修改单价")
                    .show()

        } else {
            initToolbar("添加记录")
            // The flag is stored only when the tooltip hides, so the hint keeps appearing until it
            // has been hidden once.
            if (!SPUtils.getInstance().getBoolean(SpKey.KEY_NEWRECORD_DATE)) {
                ViewTooltip
                        .on(this, toolbar_title)
                        .autoHide(true, 3000)
                        .onHide { SPUtils.getInstance().put(SpKey.KEY_NEWRECORD_DATE, true) }
                        .corner(30)
                        .textSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        .color(ContextCompat.getColor(mActivity!!, R.color.colorAccent))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("点击这里选择时间")
                        .show()
            }
        }
        // Runs after both branches because edit mode can replace yearMonthDate.
        showTitleDate()
        //不弹出输入法
        disableShowInput(et_num)
        initEvent()
    }

    /**
     * 设置日期
     */
    private fun showTitleDate() {
        if (TimeUtils.isToday(yearMonthDate))
            toolbar_title.text = "$yearMonthDate(今天)"
        else {
            toolbar_title.text = "$yearMonthDate"
        }
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        // toolbar_title is in this list so that tapping the date opens the picker.
        val views = arrayOf(ll_remark, ll_record_again, iv_add, tv_one, tv_two, tv_three, iv_delete, iv_subtract, tv_four, tv_five, tv_six, iv_multiply, tv_seven, tv_eight, tv_nine, iv_division, tv_clear, tv_zero, tv_dot, iv_result, tv_confirm_remark, toolbar_title);
        registerOnClickListener(*views) {
            when (it.id) {
                // Sets the expression to "0" rather than empty; the next digit then replaces that
                // lone zero through the leading-zero rule, and countOperate is left as it was.
                R.id.tv_clear -> {//清零
                    expression = "0"
                    et_num.setText("0")
                    iv_result.setImageResource(R.drawable.ic_keyboard_confim)
                    iv_result.setBackgroundResource(R.drawable.selector_confirm_item)
                }
                R.id.iv_delete -> {//回退
                    // After dropping the last character, the state is rebuilt from what is left.
                    // If it ends in a digit the state is 0. If it ends in an operator the state is
                    // 2. If it ends in a '.', the state is 1. The dot key refuses a second dot in a
                    // number either way.
                    if (expression.length > 1) {
                        expression = expression.substring(0, expression.length - 1)
                        var last = expression[expression.length - 1]
                        var char = last
                        // Scans backwards for the nearest dot or operator. char ends on that
                        // symbol, or on the first character when there is none. Because the scan
                        // starts at the last index, last == char whenever the last character is
                        // itself a symbol.
                        for (i in expression.indices.reversed()) {
                            char = expression[i]
                            if (char == '.' || char == '+' || char == '-' || char == '×' || char == '÷') {
                                break
                            }
                        }

                        if (last in '0'..'9') {
                            countOperate = 0
                        } else if (last == char && char != '.') {
                            countOperate = 2
                        } else if (char == '.') {
                            countOperate = 1
                        }

                    } else if (expression.length == 1) {
                        expression = ""
                        countOperate = 2
                    }
                    // Once no operator remains there is nothing left to compute, so the key
                    // reverts to its confirm look.
                    if (expression.none { c -> c in "+-×÷" }) {
                        iv_result.setImageResource(R.drawable.ic_keyboard_confim)
                        iv_result.setBackgroundResource(R.drawable.selector_confirm_item)
                    }
                    et_num.setText("$expression")
                }
                R.id.toolbar_title -> {//修改日期
                    showTimePickerView()
                }
                R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, R.id.tv_zero -> {//数字点击
                    if (end) {
                        end = false
                    }
                    val number = (it as TextView).text.toString()
                    //避免输入多余的前导零
                    if (expression.isNotEmpty()) {
                        //获取到当前输入之前的数字
                        val last = expression[expression.length - 1]
                        //判断最后是否为0.防止只输入零
                        if (last == '0' && expression.length == 1) {
                            expression = expression.substring(0, expression.length - 1)
                        } else if (last == '0' && expression.length > 1) {
                            val beforeLast = expression[expression.length - 2]
                            //零前面是运算符时去掉该零
                            if (beforeLast == '+' || beforeLast == '-' || beforeLast == '×' || beforeLast == '÷') {
                                expression = expression.substring(0, expression.length - 1)
                            }
                        }
                    }
                    expression += number
                    // After a digit, an operator is allowed again. A dot is allowed only if this
                    // number has no dot yet, which the dot key checks.
                    if (countOperate == 2 || countOperate == 1) {
                        countOperate = 0
                    }
                    // setText fires the TextWatcher below, which refreshes the income.
                    et_num.setText("$expression")
                }
                R.id.iv_add -> operation("+")
                R.id.iv_subtract -> operation("-")
                R.id.iv_multiply -> operation("×")
                R.id.iv_division -> operation("÷")
                R.id.tv_dot -> {//点点击
                    val number = (it as TextView).text.toString()
                    // After an operator a dot gets a leading zero: "3+" becomes "3+0.". The state
                    // then becomes 1, so the second check is skipped.
                    if (expression == "" || countOperate == 2) {
                        expression += "0$number"
                        countOperate = 1
                    }
                    // Only the number after the last operator is checked: "1.5+2" becomes
                    // "1.5+2.", while "1.5" is left unchanged.
                    if (countOperate == 0 && !expression.split('+', '-', '×', '÷').last().contains('.')) {
                        expression += "."
                        countOperate = 1
                    }
                    et_num.setText("$expression")
                }
                // A negative value shows a toast and leaves the expression as it was. Otherwise
                // the value is formatted to at most four decimals, so "7÷2" becomes "3.5".
                R.id.iv_result -> { //计算
                    val result = count(expression)
                    if (result < 0) {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
                        ToastUtils.showLong("不能为负数")
                        return@registerOnClickListener
                    }
                    end = true
                    expression = DecimalFormat("####.####").format(result)
                    et_num.setText("$expression")
                    if (!expression.contains("+-×÷\uFE0F")) {
                        iv_result.setImageResource(R.drawable.ic_keyboard_confim)
                        iv_result.setBackgroundResource(R.drawable.selector_confirm_item)
                        // insertOrUpdateData finishes the activity with SAVE_FINISH unless et_num
                        // is empty.
                        insertOrUpdateData(SAVE_FINISH)
                    }
                }
                // Evaluates the same way as the result key, then saves with RESULT_OK on every
                // path that gets past the negative check.
                R.id.ll_record_again -> { //再记一条
                    val result = count(expression)
                    if (result < 0) {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
                        ToastUtils.showLong("不能为负数")
                        return@registerOnClickListener
                    }
                    end = true
                    expression = DecimalFormat("####.####").format(result)
                    et_num.setText("$expression")
                    if (!expression.contains("+-×÷\uFE0F")) {
                        iv_result.setImageResource(R.drawable.ic_keyboard_confim)
                        iv_result.setBackgroundResource(R.drawable.selector_confirm_item)
                    }
                    insertOrUpdateData(Activity.RESULT_OK)

                }
                // Copies the shown remark into the editor with the cursor at its end. It then
                // opens the keyboard and watches the layout so that the input area replaces the
                // keypad while the keyboard is up.
                R.id.ll_remark -> {//备注
                    et_remark.setText(tv_remark.text.toString())
                    et_remark.setSelection(tv_remark.text.toString().length)
                    KeyboardUtils.showSoftInput(et_remark)
                    //添加监听 使软键盘和输入区域同时显示
                    globalLayoutListener = getGlobalLayoutListener(window.decorView,ll_input_remark)

                    window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                }
                // An empty remark hides the label, and insertOrUpdateData then stores an empty
                // note.
                R.id.tv_confirm_remark -> {//备注确认
                    KeyboardUtils.hideSoftInput(et_remark)
                    val remark = et_remark.text.toString()
                    tv_remark.text = remark
                    if (TextUtils.isEmpty(remark)) {
                        tv_remark.visibility = View.GONE
                    } else {
                        tv_remark.visibility = View.VISIBLE
                    }
                }

            }
        }
        //对输入框进行监听
        et_num.addTextChangedListener(object : TextWatcher {
            // Runs on every change, including the programmatic setText calls above. A negative
            // result returns early and leaves the previous income on screen.
            override fun afterTextChanged(s: Editable?) {
                val result = count(s.toString())
                if (result < 0)
                    return
                var income: String = DecimalFormat("####.####").format(result * productPrice.toDouble())
                tv_income.text = "¥$income"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }

    /**
     * 更新或者插入数据
     */
    private fun insertOrUpdateData(resultCode: Int) {
        // The timestamp comes from yearMonthDate, and yearMonth is its yyyy-MM part, e.g. a date
        // in May gives "...-05".
        val timeStamp = TimeUtils.string2Millis(yearMonthDate)
        val yearMonth = TimeUtils.millis2String(timeStamp, SimpleDateFormat("yyyy-MM", Locale.CHINA))
        val productType = intent.getSerializableExtra(IntentKey.PRODUCT_TYPE) as ProductType
        val productTypeString = productType.productType
        val price = productType.productPrice
        // Saves the text shown in et_num, not expression. An empty field shows a toast and returns
        // without setting a result or finishing.
        val number = et_num.text.toString()
        val remark = tv_remark.text.toString()
        val productPrice = if (TextUtils.isEmpty(price)) "0" else price
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showLong("请输入数量")
            return
        }
        val income = number.toDouble() * productPrice.toDouble()
        // Rounds to two decimals, while the screen shows up to four. For example, 3 × 0.333 =
        // 0.999 is displayed as 0.999 but stored as "1".
        var salary: String = DecimalFormat("####.##").format(income)
        if (isEdit) {
            //修改
            productRecord?.let {
                it.yearMonth = yearMonth
                it.timeStamp = timeStamp
                it.productType = productTypeString
                it.productNum = number
                it.productPrice = productPrice
                it.money = salary
                it.note = remark
            }
            GreenDaoManager.getInstance().newSession.productRecordDao.update(productRecord)
        } else {
            //添加
            val currentProductRecord =
                    ProductRecord(TimeUtils.getNowMills(), yearMonth, timeStamp, productTypeString, number, productPrice, salary, remark)
            GreenDaoManager.getInstance().newSession.productRecordDao.insert(currentProductRecord)
        }
        // Every save ends the activity, and the caller receives either SAVE_FINISH or RESULT_OK.
        setResult(resultCode, Intent())
        finish()
    }

    /**
     * 添加运算符，仅在输入数字后生效
     */
    private fun operation(operation: String) {
        // Outside state 0 the operator is dropped, so "3+" followed by × stays "3+". The result
        // key still switches to its compute look either way.
        if (countOperate == 0) {
            expression += operation
            countOperate = 2
        }
        et_num.setText(expression)
        iv_result.setImageResource(R.drawable.ic_keyboard_result)
        iv_result.setBackgroundResource(R.drawable.selector_gird_item)
    }

    /**
     * 使输入框不弹出键盘
     */
    private fun disableShowInput(et: EditText) {
        // From API 21 the property is set directly. Older versions call the method through
        // reflection, and a failure there is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            et_num.showSoftInputOnFocus = false;
        } else {
            try {
                val cls = EditText::class.java
                val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(et, false)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 监听键盘弹出和隐藏
     */
    private fun getGlobalLayoutListener(decorView: View, contentView : View): ViewTreeObserver.OnGlobalLayoutListener {
        // The listener detects the keyboard by comparing the visible frame's bottom with the
        // display height. For example, a 2000 px screen with rect.bottom at 1200 gives 800, which
        // is more than 400 (one fifth), so the keyboard counts as shown.
        return object : ViewTreeObserver.OnGlobalLayoutListener {

            var screenHeight : Int = 0;//屏幕高度
            var keyboardHeight : Int = 0;//软键盘高度

            override fun onGlobalLayout() {
             val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)

                // The display height is read once and cached in the listener.
                if (screenHeight <= 0) {
                    screenHeight = (decorView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height
                }
                val displayHight = screenHeight - rect.bottom
                if (Math.abs(displayHight) > screenHeight / 5) {
                    //键盘弹出
                    keyboardHeight = displayHight
                    contentView.animation = AnimationUtils.loadAnimation(this@NewRecordActivity, android.R.anim.fade_in)
                    contentView.visibility = View.VISIBLE
                    ll_keyboard.visibility = View.GONE
                }else{
                    // keyboardHeight > 0 means the keyboard has already been seen, so a layout
                    // pass that happens before it opens does not hide the input area. Once the
                    // keyboard closes, the keypad comes back and the listener removes itself.
                    if (keyboardHeight > 0) {//键盘收起
                        contentView.visibility = View.GONE
                        ll_keyboard.animation = AnimationUtils.loadAnimation(this@NewRecordActivity, android.R.anim.fade_in)
                        ll_keyboard.visibility = View.VISIBLE
                        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                    }

                }
            }
        }
    }

    override fun onDestroy() {
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()
    }

    /**
     * 显示时间选择
     */
    private fun showTimePickerView() {
        val selectedDate = Calendar.getInstance()
        selectedDate.time = TimeUtils.string2Date(yearMonthDate)
        val startDate = Calendar.getInstance()
        startDate.set(2016, Calendar.JANUARY, 1)
        val endDate: Calendar
        // With SWITCH_HOME on, the end date goes past next year, using Calendar's lenient month
        // handling; otherwise it is the current moment.
        if (SPUtils.getInstance().getBoolean(SpKey.SWITCH_HOME)) {
            endDate = Calendar.getInstance()
            endDate.set(Calendar.getInstance().get(Calendar.YEAR) + 1, 12, 30)
        } else {
            endDate = Calendar.getInstance()
        }
        //时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            yearMonthDate = TimeUtils.millis2String(date.time)
            showTitleDate()
        })
                .setType(booleanArrayOf(true, true, true, true, true, true))// 年月日时分秒 的显示与否
                .setRangDate(startDate, endDate)
                .build()
        // Opens the picker on the date that is currently set.
        pvTime.setDate(selectedDate)
        pvTime.show()
    }


}
