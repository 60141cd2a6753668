/*
 * Creates or edits one product record: the user picks a product type, a date and time, a quantity
 * and a unit price, and a running total is shown as the fields change. In edit mode the record
 * passed in the intent fills the fields, and the unit label is taken from the stored product type
 * with the same name. On submit the inputs are checked and the amount is computed and formatted.
 * The record is then updated or inserted through greenDAO, and the year-month, amount and
 * timestamp are returned with RESULT_OK before the activity finishes.
 */
package obrevia.com.quickrecord.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductRecord
import obrevia.com.quickrecord.greendao.entity.ProductType
import obrevia.com.quickrecord.greendao.gen.ProductTypeDao
import obrevia.com.quickrecord.ui.fragment.dialog.PickProductTypeDialogFragment

import kotlinx.android.synthetic.main.activity_record.*

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RecordActivity : BaseActivity(), TextWatcher, PickProductTypeDialogFragment.Listener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Starts at the current time and is replaced by the edited record's time or the picker's
     * choice. It is stored as the record's time and passed twice to the ProductRecord constructor
     * for new records.
     */
    private var timeStamp: Long = 0
    /**
     * Decides at submit whether the record is updated or inserted.
     */
    private var isEdit: Boolean = false
    var productRecord: ProductRecord? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)

        timeStamp = System.currentTimeMillis()
        tv_date.text = TimeUtils.millis2String(timeStamp, SimpleDateFormat("yyyy-MM-dd HH:mm EEEE aa", Locale.CHINA))
        et_num.addTextChangedListener(this)
        et_price.addTextChangedListener(this)
        tv_product_type.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
        tv_date.setOnClickListener(this)
        // Runs after the watchers are attached, so the setText calls in edit mode also trigger
        // afterTextChanged.
        initData()
    }

    private fun initData() {
        isEdit = intent.getBooleanExtra(IntentKey.IS_EDIT, false)
        if (isEdit) {
            initToolbar("编辑")
            // If the extra is missing, the cast gives null and the run block below is skipped,
            // leaving the fields empty.
            productRecord = intent.getSerializableExtra(IntentKey.PRODUCT_RECORD) as ProductRecord?
            productRecord?.run {
                tv_product_type.text = productType
                // Qualified because inside run the plain name refers to the record's own
                // timeStamp.
                this@RecordActivity.timeStamp = this.timeStamp
                tv_date.text = TimeUtils.millis2String(timeStamp, SimpleDateFormat("yyyy-MM-dd HH:mm EEEE aa"))
                et_price.setText(productPrice)
                et_num.setText(productNum)
                // Set after both setText calls, whose watcher runs have already written a computed
                // total, so the stored amount is what remains on screen.
                tv_sum_money.text = "${this.money}元"
                et_note.setText(note)

                // Looks up types whose name equals the record's type. The first match supplies the
                // unit description; with no match, setUnit(null) falls back to the per-item label.
                val productTypes = GreenDaoManager.getInstance().newSession.productTypeDao.queryBuilder().where(ProductTypeDao.Properties.ProductType.eq(productType)).list()
                if (productTypes == null || productTypes.size <= 0) {
                    setUnit(null)
                } else {
                    setUnit(productTypes[0].productDes)
                }

            }
        } else {
            initToolbar("记一笔")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_date -> {
                KeyboardUtils.hideSoftInput(mActivity)
                // The flags select year, month, day, hour and minute and hide seconds; the chosen
                // date replaces timeStamp and the label.
                val pvTime = TimePickerBuilder(this@RecordActivity) { date, _ ->
                    timeStamp = date.time
                    tv_date.text = TimeUtils.millis2String(timeStamp, SimpleDateFormat("yyyy-MM-dd HH:mm EEEE aa"))
                }.setType(booleanArrayOf(true, true, true, true, true, false)).build()

                // The picker opens on the current time, not on the time already chosen.
                pvTime.setDate(Calendar.getInstance())
                pvTime.show()
            }
            R.id.tv_product_type -> {
                showFragment(supportFragmentManager, PickProductTypeDialogFragment(), "PickProductTypeDialogFragment")
            }
            R.id.btn_submit -> {
                // Derived from timeStamp with the "yyyy-MM" pattern and returned to the caller
                // with the result.
                val yearMonth = TimeUtils.millis2String(timeStamp, SimpleDateFormat("yyyy-MM"))
                val productType = tv_product_type.text.toString()
                val productPrice = et_price.text.toString()
                val productNum = et_num.text.toString()
                val note = et_note.text.toString()
                if (TextUtils.isEmpty(productType)) {
                    ToastUtils.showLong("请选择产品类型")
                    return
                }
                // An empty price is treated as "0", so the amount is 0. A quantity is required
                // because it has no default; both must be numbers, not a lone ".".
                var price = if (TextUtils.isEmpty(productPrice)) "0" else productPrice
                if (productNum.toDoubleOrNull() == null) {
                    ToastUtils.showLong("请输入数量")
                    return
                }
                if (price.toDoubleOrNull() == null) {
                    ToastUtils.showLong("请输入正确格式的单价")
                    return
                }
                // For example, quantity "3" and price "2.5" give 7.5, stored as "7.5".
                var sum = productNum.toDouble() * price.toDouble()
                // No grouping separator here, unlike the on-screen total: 1234.5 is stored as
                // "1234.5" but shown as "1,234.5".
                val money = DecimalFormat("####.##").format(sum)
                // Edit mode changes the passed record's fields in place and then updates that row;
                // otherwise a new record is inserted.
                if (isEdit) {
                    productRecord?.run {
                        this.yearMonth = yearMonth
                        this.yearMonth = yearMonth
                        this.timeStamp = this@RecordActivity.timeStamp
                        this.productType = productType
                        this.productNum = productNum
                        this.productPrice = price
                        this.money = money
                        this.note = note
                    }
                    GreenDaoManager.getInstance().newSession.productRecordDao.update(productRecord)
                } else {
                    val productRecord = ProductRecord(timeStamp, yearMonth, timeStamp, productType, productNum, price, money, note)
                    GreenDaoManager.getInstance().newSession.productRecordDao.insert(productRecord)
                }
                // The caller receives the month, the formatted amount and the time, and can
                // refresh its view from them.
                val intent = Intent()
                intent.putExtra(IntentKey.YEAR_MONTH, yearMonth)
                intent.putExtra(IntentKey.MONEY, money)
                intent.putExtra(IntentKey.TIMESTAMP, timeStamp)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * Both fields share this watcher, so each call reads both fields fresh instead of using s. For
     * example, "2" and "1250" show "2,500元". The unit label appears only while the price is not
     * empty.
     */
    override fun afterTextChanged(s: Editable) {
        val num = et_num.text.toString()
        val price = et_price.text.toString()
        tv_unit.visibility = if (TextUtils.isEmpty(price)) View.GONE else View.VISIBLE
        // A total is shown only when both fields hold numbers. Otherwise the total is cleared.
        if (num.toDoubleOrNull() == null || price.toDoubleOrNull() == null) {
            tv_sum_money.text = ""
            return
        }
        var sum = num.toDouble() * price.toDouble()
        tv_sum_money.text = DecimalFormat("#,###.##").format(sum) + "元"
    }

    /**
     * Strips a leading sign, then prefixes "-" when checked and "+" otherwise. For example, "12元"
     * becomes "-12元" and then "+12元".
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val sum = tv_sum_money.text.toString()
        if (!TextUtils.isEmpty(sum)) {
            var num = sum

            if (num.contains("+") || num.contains("-")) {
                num = num.substring(1)
            }
            if (isChecked) {
                tv_sum_money.text = "-%s".format(num)
            } else {
                tv_sum_money.text = "+%s".format(num)
            }
        }
    }

    /**
     * Called from the type picker dialog. Setting the type's default price triggers the watcher,
     * so the total updates straight away.
     */
    override fun onItemClicked(productType: ProductType) {
        tv_product_type.text = productType.productType
        et_price.setText(productType.productPrice)
        setUnit(productType.productDes)
    }

    private fun setUnit(productDes: String?) {
        tv_unit.visibility = View.VISIBLE
        // Shows the per-hour label only when the description equals the timed-work keyword; any
        // other value, including null, shows the per-item label.
        tv_unit.text = if (TextUtils.equals(productDes, "计时")) "元/小时" else "元/件"
    }
}
