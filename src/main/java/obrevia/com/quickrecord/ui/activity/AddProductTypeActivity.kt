/*
 * Lets the user either create a product type with a wage mode and unit price, or edit one passed
 * in the launching intent, with all storage through GreenDao. initData picks the mode from whether
 * the intent carries a ProductType, and in edit mode the name and wage mode are locked so only the
 * price can change. The visibility of the start-date row doubles as the edit sub-mode flag:
 * visible means repricing stored records within a date range, hidden means updating only the
 * type's price. onClick validates input, then routes to insertProductType, updateProductType or
 * batchModify, reading the picked dates back from the date text fields on submit.
 */
package obrevia.com.quickrecord.ui.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductType
import obrevia.com.quickrecord.greendao.gen.ProductRecordDao
import obrevia.com.quickrecord.greendao.gen.ProductTypeDao
import obrevia.com.quickrecord.util.StatusBarUtil

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_add_product_type.*

class AddProductTypeActivity : BaseActivity(), View.OnClickListener {

    // True when the intent carries a ProductType; set once in initData and read by onClick to
    // choose between adding and editing.
    private var isEdit = false

    // Range bounds in epoch milliseconds for batchModify; the picker sets them, but submit
    // recomputes both from the displayed date text before they are used.
    private var startTimeStamp: Long = 0
    private var endTimeStamp: Long = 0

    // Shown by batchModify's background task while records are written, and dismissed in
    // onPostExecute.
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this, false)
        setContentView(R.layout.activity_add_product_type)
        // Listeners are attached before initData, which may then change the texts and visibilities
        // of these same views.
        initOnclick()
        initData()
    }

    private fun initOnclick() {
        btn_submit.setOnClickListener(this)
        tv_start_date.setOnClickListener(this)
        tv_end_date.setOnClickListener(this)
        ll_tip.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //保存
            R.id.btn_submit -> {
                KeyboardUtils.hideSoftInput(this)
                val price = et_price.text.toString()
                var finalPrice = price
                // An empty price is treated as "0", so the regex check below fails only on
                // non-empty malformed input.
                if (TextUtils.isEmpty(price)) {
                    finalPrice = "0"
                }

                // For example "12", "-3.5" and "12.50" pass, while "5." and ".5" are rejected.
                if (!RegexUtils.isMatch(REGEX_DOUBLE, finalPrice)) {
                    ToastUtils.showLong("请输入正确格式的单价")
                    return
                }

                // Any selection other than the hourly button, including no selection, is stored as
                // piece-rate.
                var type = when (rg_wage_type.checkedRadioButtonId) {
                    R.id.rb_jishi -> "计时"
                    else -> "计件"
                }

                val productType = et_product_type.text.toString()
                if (TextUtils.isEmpty(productType)) {
                    ToastUtils.showLong("请输入产品类型")
                    return
                }

                if (isEdit) {
                    //判断修改还是批量修改
                    val showAll = ll_start_date.visibility == View.VISIBLE
                    if (showAll) {
                        //批量
                        val startDate = tv_start_date.text.toString()
                        val endDate = tv_end_date.text.toString()
                        if(TextUtils.isEmpty(startDate)){
                            ToastUtils.showLong("请先选择开始时间")
                            return
                        }
                        if(TextUtils.isEmpty(endDate)){
                            ToastUtils.showLong("请先选择结束时间")
                            return
                        }
                        // Parses the "yyyy-MM-dd" text to local midnight, replacing whatever value
                        // the picker stored.
                        startTimeStamp = TimeUtils.string2Millis(startDate, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                        // Adding one day minus 1 ms makes the end date inclusive: it becomes
                        // midnight + 86,400,000 − 1, i.e. 23:59:59.999 of that day. Equal start
                        // and end dates therefore pass the check below and cover one whole day.
                        endTimeStamp = TimeUtils.string2Millis(endDate, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)) + DateUtils.DAY_IN_MILLIS-1L
                        if (endTimeStamp < startTimeStamp) {
                            ToastUtils.showLong("开始时间必须早于结束时间")
                            return
                        }
                        showAlertDialog(mActivity, "温馨提示", "确定将从${startDate}至${endDate}的所有${productType}的记录的单价修改为$finalPrice？",
                            { dialog, which -> dialog.dismiss();batchModify(finalPrice, type, productType) },
                            { dialog, which -> dialog.dismiss() })
                    } else {
                        //修改
                        showAlertDialog(mActivity, "温馨提示", "此时仅把单价修改为$finalPrice,不会改变原有任何记录",
                            { dialog, which -> dialog.dismiss()
                                // Reads the entity again from the intent; because the name and
                                // wage-mode inputs are disabled in edit mode, only the price
                                // actually changes.
                                val editProductType = intent.getSerializableExtra(IntentKey.PRODUCT_TYPE) as ProductType
                                updateProductType(editProductType, type, productType, finalPrice)
                                ToastUtils.showLong("单价修改完成")
                                Handler().postDelayed({
                                    finish()
                                }, 500)
                                finish()
                            },
                            { dialog, which -> dialog.dismiss() })
                    }
                } else {
                    //添加
                    val insertProductTypes = GreenDaoManager.getInstance().session.productTypeDao.queryBuilder()
                        .where(ProductTypeDao.Properties.ProductType.eq(productType)).list()
                    // Product type names must be unique: the insert happens only when no row with
                    // the same name exists.
                    if (insertProductTypes == null || insertProductTypes.size <= 0) {
                        insertProductType(type, productType, finalPrice);
                        Handler().postDelayed({
                            // The caller receives result code 1 with the success flag, returned
                            // after a 500 ms delay.
                            setResult(1, Intent().putExtra(IntentKey.ADD_PRODUCT_TYPE_SUCCESS, true))
                            finish()
                        }, 500)
                    } else {
                        ToastUtils.showLong("该产品类型已存在")
                    }
                }
            }

            //开始时间
            R.id.tv_start_date -> {
                val textView = findViewById<TextView>(R.id.tv_start_date)
                showTimePickerView(textView)
            }

            //结束时间
            R.id.tv_end_date -> {
                val textView = findViewById<TextView>(R.id.tv_end_date)
                showTimePickerView(textView)
            }

            //切换模式
            R.id.ll_tip -> {
                // Tapping the tip flips the sub-mode, from batch to price-only or back.
                val showAll = ll_start_date.visibility == View.VISIBLE
                if (showAll) {
                    modifyPriceTip()
                } else {
                    batchModifyTip()
                }
            }
        }
    }

    // Enters batch sub-mode by showing the date rows and divider lines; their visibility is what
    // onClick checks on submit.
    private fun batchModifyTip() {
        tv_tip.text = SpanUtils()
            .append(" 温馨提示：如需修改产品单价请点击")
            .append("仅修改单价").setUnderline().setForegroundColor(ContextCompat.getColor(mActivity, R.color.ffedb65c))
            .append("此时不会修改原有记录的产品单价")
            .create()
        btn_submit.text = "批量修改原有记录单价"
        toolbar_title.text = "批量修改原有记录单价"
        ll_start_date.visibility = View.VISIBLE
        ll_end_date.visibility = View.VISIBLE
        line1.visibility = View.VISIBLE
        line2.visibility = View.VISIBLE
    }

    // Enters price-only sub-mode by hiding the date rows, so submit calls updateProductType
    // without touching stored records.
    private fun modifyPriceTip() {
        tv_tip.text = SpanUtils()
            .append("温馨提示：如需按时间段修改原有记录的产品单价请点击")
            .append("批量修改").setUnderline().setForegroundColor(ContextCompat.getColor(mActivity, R.color.ffedb65c))
            .create()
        btn_submit.text = "仅修改单价"
        toolbar_title.text = "仅修改单价"
        ll_start_date.visibility = View.GONE
        ll_end_date.visibility = View.GONE
        line1.visibility = View.GONE
        line2.visibility = View.GONE
    }

    // Updates the ProductType first, then reprices every record with the same name whose TimeStamp
    // lies within [startTimeStamp, endTimeStamp], both ends inclusive. The type is updated even
    // when no records match.
    private fun batchModify(finalPrice: String, type: String, productType: String) {
        val editProductType: ProductType = intent.getSerializableExtra(IntentKey.PRODUCT_TYPE) as ProductType
        updateProductType(editProductType, type, productType, finalPrice)
        val productRecordDao = GreenDaoManager.getInstance().session.productRecordDao
        val property = ProductRecordDao.Properties.TimeStamp
        var productRecords = productRecordDao.queryBuilder().where(ProductRecordDao.Properties.ProductType.eq(productType))
            .where(property.ge(startTimeStamp))
            .where(property.le(endTimeStamp))
            .list()
        if (productRecords == null || productRecords.size == 0) {
            ToastUtils.showLong("未找到符合条件的产品记录")
        } else {
            // Records are changed in memory on the main thread; only the database write moves into
            // the background task.
            for (productRecord in productRecords) {
                productRecord.productPrice = finalPrice
                // The amount is count times the new price, formatted with at most two decimals and
                // no trailing zeros: 3 × "2.5" gives "7.5", and 4 × "2.5" gives "10".
                val money = productRecord.productNum.toDouble() * finalPrice.toDouble()
                val df = DecimalFormat("####.##")
                // A stored amount containing "-" keeps its negative sign: the new value is written
                // as "-" followed by the absolute amount.
                productRecord.money = if (productRecord.money.contains("-")) "-" + df.format(Math.abs(money)) else df.format(money)
            }

            //更新记录
            @SuppressLint("StaticFieldLeak")
            val asyncTask = object : AsyncTask<Void, Void, Void>() {
                override fun onPreExecute() {
                    progressDialog = ProgressDialog(mActivity)
                    progressDialog!!.setMessage("正在修改...")
                    progressDialog!!.setCancelable(false)
                    progressDialog!!.show()
                }

                override fun onPostExecute(result: Void?) {
                    super.onPostExecute(result)
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    ToastUtils.showLong("修改成功，快到首页看看吧！")
                }

                override fun doInBackground(vararg params: Void?): Void? {
                    // updateInTx writes the whole list in a single transaction.
                    productRecordDao.updateInTx(productRecords)
                    return null
                }
            }

            asyncTask.execute()
        }
    }

    private fun initData() {

        // Null when the screen is opened for adding; whether it is present is the only thing that
        // selects edit mode.
        var productType = intent.getSerializableExtra(IntentKey.PRODUCT_TYPE) as ProductType?

        isEdit = productType != null

        initToolbar(if (isEdit) "批量修改产品单价" else "添加产品类型")

        if (isEdit) {
            toolbar_action_right.text = "删除"
            // Delete is offered only in edit mode; it removes the passed entity and closes the
            // screen.
            toolbar_action_right.setOnClickListener {
                showAlertDialog(mActivity, "温馨提示", "确定删除该产品类型吗",
                    { dialog, which -> dialog.dismiss();GreenDaoManager.getInstance().newSession.productTypeDao.delete(productType);finish() },
                    { dialog, which -> dialog.dismiss() })
            }

            productType?.let {
                val productDes = productType.productDes
                // Any other stored productDes leaves the radio group unchecked.
                when (productDes) {
                    "计时" -> rg_wage_type.check(rb_jishi.id)
                    "计件" -> rg_wage_type.check(rb_jijian.id)
                }

                //设置单位文字
                setUnit(productType.productDes)

                et_price.setText(it.productPrice)
                et_product_type.setText(it.productType)
            }

            // Name and wage mode are locked, so an edit can change only the price.
            et_product_type.isEnabled = false
            rb_jijian.isEnabled = false
            rb_jishi.isEnabled = false

            ll_tip.visibility = View.VISIBLE
            // Edit mode always opens in batch sub-mode.
            batchModifyTip()
        } else {
            // New types default to piece-rate.
            rg_wage_type.check(rb_jijian.id)
        }
    }

    // An empty productDes hides the unit label; "计时" shows a per-hour unit, and anything else
    // shows a per-piece unit.
    private fun setUnit(productDes: String) {
        if (TextUtils.isEmpty(productDes)) {
            tv_unit.visibility = View.GONE
        } else {
            tv_unit.visibility = View.VISIBLE
            if ("计时" == productDes) {
                tv_unit.text = "元/小时"
            } else {
                tv_unit.text = "元/件"
            }
        }
    }

    // Fills whichever of the two date fields was tapped and stores the picked time in the matching
    // timestamp field.
    private fun showTimePickerView(textView: View) {
        KeyboardUtils.hideSoftInput(mActivity)
        // The boolean array passed to setType enables the year, month and day columns and disables
        // hour, minute and second.
        val pickerView = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            when (textView.id) {
                R.id.tv_start_date -> {
                    startTimeStamp = date.time
                    tv_start_date.text = TimeUtils.millis2String(date.time, SimpleDateFormat("yyyy-MM-dd"))
                }
                R.id.tv_end_date -> {
                    endTimeStamp = date.time
                    tv_end_date.text = TimeUtils.millis2String(date.time, SimpleDateFormat("yyyy-MM-dd"))
                }
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))
            .build()
        //设置当前时间
        pickerView.setDate(Calendar.getInstance())
        //显示pickerView
        pickerView.show()
    }

    // Overwrites the name, price and wage mode on the given entity and saves it by its key through
    // update.
    private fun updateProductType(productType: ProductType, type: String, finalProductType: String, finalPrice: String) {
        productType.productType = finalProductType
        productType.productPrice = finalPrice
        productType.productDes = type
        GreenDaoManager.getInstance().session.productTypeDao.update(productType)
    }

    // The new type takes position 0, and every existing type is shifted down by one with its own
    // update call before the insert.
    private fun insertProductType(type: String, finalProductType: String, finalPrice: String) {
        var productType = ProductType()
        productType.insertTime = System.currentTimeMillis()
        productType.productDes = type
        productType.productType = finalProductType
        productType.productPrice = finalPrice
        productType.position = 0
        val productTypes = GreenDaoManager.getInstance().newSession.productTypeDao.loadAll()
        if (productTypes != null && !productTypes.isEmpty()) {
            for(existingType in productTypes){
                existingType.position = existingType.position+1
                GreenDaoManager.getInstance().session.productTypeDao.update(existingType)
            }
        }

        GreenDaoManager.getInstance().newSession.productTypeDao.insert(productType)
    }
}

/**
 * Used by onClick to validate the unit price: an optional leading + or -, then digits with at most
 * one dot, which must be followed by at least one digit.
 */
const val REGEX_DOUBLE = "^[-\\+]?([0-9]+\\.?)?[0-9]+$"
