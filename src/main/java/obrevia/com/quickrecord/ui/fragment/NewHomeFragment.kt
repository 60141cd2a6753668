/*
 * Shows work records between a start and an end date as a tree with one group per day, and a money
 * total in a list header. onResume picks the current pay period from a stored start day and passes
 * it to updateList. updateList checks and rounds the range, writes it to the header and calls
 * loadData. loadData runs on the main thread under job, while DataProvider builds the day nodes on
 * the IO dispatcher. startDateTime and endDateTime are state shared by the date pickers, the 1001
 * listener and each reload, and onPause swaps job so a load still running is cancelled.
 */
package obrevia.com.quickrecord.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UiMessageUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.umeng.analytics.MobclickAgent

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.record.NodeTreeAdapter
import obrevia.com.quickrecord.base.BaseFragment
import obrevia.com.quickrecord.bean.tree.AddEmptyNode
import obrevia.com.quickrecord.bean.tree.AddNode
import obrevia.com.quickrecord.bean.tree.FirstNode
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductRecord
import obrevia.com.quickrecord.greendao.gen.ProductRecordDao
import obrevia.com.quickrecord.ui.activity.SelectProductActivity
import obrevia.com.quickrecord.ui.activity.WeeklyIncomeActivity
import obrevia.com.quickrecord.util.DateUtil

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewHomeFragment : BaseFragment() {

    /**
     * These are set in onViewCreated, which runs before onResume, so they exist when onResume
     * first calls updateList.
     */
    private lateinit var tvSumMoney: TextView
    private lateinit var tvStartDate: TextView
    private lateinit var tvEndDate: TextView
    /**
     * After updateList this is always the last millisecond of a day (23:59:59.999 local time).
     */
    private var endDateTime: Long = 0L
    /**
     * Kept as passed in, not rounded to midnight.
     */
    private var startDateTime: Long = 0L
    /**
     * Read again from preferences on each load and used as the lowest amount counted for one day
     * in the total.
     */
    private var minWage = "0"

    private val dataProvider = DataProvider()
    private val uiDispatcher: CoroutineDispatcher = Dispatchers.Main
    /**
     * A cancelled Job cancels any child launched under it at once, so onPause replaces it with a
     * fresh one for later loads.
     */
    private var job: Job =   Job()

    private val productRecordAdapter = NodeTreeAdapter()

    override fun onDestroyView() {
        UiMessageUtils.getInstance().removeListeners(1001)
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Message 1001 makes the list reload using the range already shown. The listener is
        // removed in onDestroyView and added again here when the view is recreated.
        UiMessageUtils.getInstance().addListener(1001) { messageEvent: UiMessageUtils.UiMessage? ->
            updateList(startDateTime, endDateTime)
        }
        // The RecyclerView's parent only supplies layout params here; the header is not attached
        // to it.
        val headerView = layoutInflater.inflate(R.layout.fragment_new_home_header, requireView().findViewById<RecyclerView>(R.id.rv_record).parent as ViewGroup, false)
        tvSumMoney = headerView.findViewById(R.id.tv_sum_money)
        tvStartDate = headerView.findViewById(R.id.tv_start_date)
        tvEndDate = headerView.findViewById(R.id.tv_end_date)
        val llDate: LinearLayoutCompat = headerView.findViewById(R.id.ll_date)

        // The flag is written only when the tooltip hides, after at most 4000 ms, so the hint
        // comes back until it has been hidden once.
        val newHomeDateShown = SPUtils.getInstance().getBoolean(SpKey.KEY_NEWHOME_DATE)
        if (!newHomeDateShown) {
            activity?.let {
                ViewTooltip
                        .on(this, llDate).autoHide(true, 4000).onHide {
                            SPUtils.getInstance().put(SpKey.KEY_NEWHOME_DATE, true)
                        }.corner(30)
                        .textSize(TypedValue.COMPLEX_UNIT_SP, 18f).color(ContextCompat.getColor(it, R.color.colorAccent))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("点击这里选择时间").show()
            }
        }
        // The adapter is a field and outlives the view, so a recreated view's header replaces the
        // old one instead of being added next to it.
        productRecordAdapter.setHeaderView(headerView)
        requireView().findViewById<RecyclerView>(R.id.rv_record).adapter = productRecordAdapter
        //收入周报
        val dayOfWeek = TimeUtils.getChineseWeek(Date())
        // The snackbar has no timeout and is shown again each time the view is created on a
        // Monday.
        if (dayOfWeek == "周一") {
            SnackbarUtils.with(requireView().findViewById<RecyclerView>(R.id.rv_record)).setMessage("收入周报新鲜出炉啦！")
                    .setDuration(SnackbarUtils.LENGTH_INDEFINITE)
                    .setAction("查看") { v ->
                        MobclickAgent.onEvent(activity, "check_weekly_income", "查看收入周报")
                        startActivity(Intent(activity, WeeklyIncomeActivity::class.java))
                    }
                    .showError()
        }
        initEvent()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so a range picked by hand is replaced by the current period,
        // for example after returning from SelectProductActivity.
        initStartEndDateTime(TimeUtils.getNowMills())
        updateList(startDateTime, endDateTime)
    }

    override fun onPause() {
        super.onPause()
        job.cancel()
        job = Job()
    }

    var list: ArrayList<MultiItemEntity>? = null
    /**
     * Holds the total last shown, already formatted for display.
     */
    var sumMoney: String = "0"
    private fun initEvent() {
        requireView().findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener { v ->
            MobclickAgent.onEvent(activity, "add_product_record", "点击fab去添加产品记录")
            val intent = Intent(activity, SelectProductActivity::class.java)
            // Today's date goes along in yyyy-MM-dd form.
            intent.putExtra(IntentKey.YEAR_MONTH_DATE, DateUtil.getCustomFormatTime(TimeUtils.getNowMills(), "yyyy-MM-dd"))
            startActivity(intent)
        }
        tvStartDate.setOnClickListener { view: View? ->
            val startDate = tvStartDate.text.toString()
            Log.e("OkHttp", "startDate-------->$startDate")
            val selectedDate = Calendar.getInstance()
            // The picker opens on the date now shown, parsed back with the same yyyy.MM.dd pattern
            // that updateList writes; with empty text it opens on today.
            if (!TextUtils.isEmpty(startDate)) {
                val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
                selectedDate.time = Date(TimeUtils.string2Millis(startDate, dateFormat))
            }
            val pickDateTime = TimePickerBuilder(activity) { date, _ ->
                if (date.time > System.currentTimeMillis()){
                    ToastUtils.showShort("开始时间不能晚于今天")
                    return@TimePickerBuilder
                }
                // The start picker keeps the current end, and updateList rejects an end that falls
                // before the start.
                updateList(date.time, endDateTime)
            }.setType(booleanArrayOf(true, true, true, false, false, false))
                    .setTitleText("选择开始时间").setDate(selectedDate).build()
            pickDateTime.show()
        }
        tvEndDate.setOnClickListener { view: View? ->
            Log.e("OkHttp", "tvEndDate-------->" + tvEndDate.text)
            val selectedDate = Calendar.getInstance()
            val endDate = tvEndDate.text.toString()
            if (!TextUtils.isEmpty(endDate)) {
                val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
                selectedDate.time = Date(TimeUtils.string2Millis(endDate, dateFormat))
            }
            val pickDateTime = TimePickerBuilder(activity) { date, v ->
                if (date.time > System.currentTimeMillis()){
                    ToastUtils.showShort("结束时间不能晚于今天")
                    return@TimePickerBuilder
                }
                // The end picker keeps the current start; updateList moves this date to the end of
                // its day.
                updateList(startDateTime, date.time)
            }.setType(booleanArrayOf(true, true, true, false, false, false))
                    .setTitleText("选择结束时间").setDate(selectedDate).build()
            pickDateTime.show()
        }

    }

    /**
     * The sum takes the larger of each day's money and minWage; with minWage 100 and days of 80, 0
     * and 150 it is 100 + 100 + 150 = 350.
     */
    private fun loadData() = GlobalScope.launch(uiDispatcher + job) {
        minWage = SPUtils.getInstance().getString(SpKey.MINIMUM_WAGE_DAILY, "0")
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
        val data = dataProvider.loadData(startDateTime, endDateTime)
        // Replaces all tree rows; the header set in onViewCreated stays.
        productRecordAdapter.setList(data)
        // calculate sumMoney
        var sum = 0.0
        for (baseNode in data) {
            if (baseNode is FirstNode) {
                sum += if (baseNode.money > minWage.toDouble()) baseNode.money else minWage.toDouble()
            }
        }
        // Rounded to at most two decimals, with grouping in the default locale: 1234.567 becomes
        // "1,234.57" with English settings.
        sumMoney = DecimalFormat("#,###.##").format(sum)
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar)?.visibility = View.GONE
        tvSumMoney.text = sumMoney
    }

    private fun updateList(tempStartDateTime: Long, tempEndDateTime: Long) {
            // The raw values are compared before the end is moved to the end of its day.
            if (tempEndDateTime < tempStartDateTime) {
                ToastUtils.showLong("开始时间不能大于结束时间")
                return
            }
            startDateTime = tempStartDateTime
            // Formatting to a date and parsing it back gives local midnight, and adding one day
            // less 1 ms gives that day's 23:59:59.999.
            endDateTime = TimeUtils.string2Millis(
                    TimeUtils.millis2String(tempEndDateTime, SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)), SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)) + DateUtils.DAY_IN_MILLIS - 1L
            // Whenever the end day is after today, it is clamped to the end of today.
            if (endDateTime > System.currentTimeMillis()) {
                //如果结束时间大于当前时间，则取当前时间的23:59:59
                endDateTime = TimeUtils.string2Millis(
                        TimeUtils.millis2String(System.currentTimeMillis(), SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)), SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)) + DateUtils.DAY_IN_MILLIS - 1L
            }
            // This text is what the date pickers parse when they open.
            tvStartDate.text = TimeUtils.millis2String(startDateTime, SimpleDateFormat("yyyy.MM.dd", Locale.CHINA))
            tvEndDate.text = TimeUtils.millis2String(endDateTime, SimpleDateFormat("yyyy.MM.dd", Locale.CHINA))
            Log.e("TAG", "startDateTime---1->" + TimeUtils.millis2String(startDateTime))
            Log.e("TAG", "endDateTime---1->" + TimeUtils.millis2String(endDateTime))
            loadData()
    }

    private fun initStartEndDateTime(now: Long) {
        // Start day of the period, 1 when not set.
        val beginDay = SPUtils.getInstance().getInt(SpKey.START_DATE, 1)
        val keyValueForDate = DateUtil.getKeyValueForDate(beginDay)
        val dateForMonth: MutableList<String?> = ArrayList()
        // When several periods match, the last one wins; when none match or parsing fails, both
        // fields keep their previous values.
        for (keyValue in keyValueForDate) {
            val startDate = keyValue.startDate
            val endDate = keyValue.endDate
            dateForMonth.add("${startDate}至$endDate")
            //设置开始与结束时间
            try {
                val start = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(startDate)
                val end = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endDate)
                // the current period is accepted up to 60 days after its end date
                if (now >= start.time && now <= end.time + 60 * 24 * 60 * 60 * 1000L) {
                    startDateTime = start.time
                    // This is the end day's midnight; updateList moves it to 23:59:59.999.
                    endDateTime = end.time
                }
            } catch (ignored: ParseException) {
            }
        }
    }

    /**
     * The dispatcher can be passed in; by default the query and grouping run on IO.
     */
    class DataProvider(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        suspend fun loadData(startDateTime: Long, endDateTime: Long): ArrayList<BaseNode> = withContext(dispatcher) {
            // Reversed so the newest day comes first. The days are matched against timestamps
            // formatted as yyyy-MM-dd, so a day only gets records when its string uses that form.
            val days = DateUtil.betweenDays(startDateTime, endDateTime)
            Collections.reverse(days)
            val qb = GreenDaoManager.getInstance().newSession.productRecordDao.queryBuilder()
            // Both bounds are inclusive, and descending order keeps each day's records newest
            // first.
            val list = qb.where(
                    ProductRecordDao.Properties.TimeStamp.ge(startDateTime))
                    .where(ProductRecordDao.Properties.TimeStamp.le(endDateTime))
                    .orderDesc(ProductRecordDao.Properties.TimeStamp).list()
            //最低日薪
            val minimumWageDaily = SPUtils.getInstance().getString(SpKey.MINIMUM_WAGE_DAILY, "0")
            val arrayList = ArrayList<BaseNode>()
            for ((i, date) in days.withIndex()) {
                val productRecordList = ArrayList<BaseNode>()
                //根据时间筛选出记录
                val filterList = ArrayList<ProductRecord>()
                // Each day scans every record in the range, so the work grows with days × records.
                for (productRecord in list) {
                    if (TimeUtils.millis2String(productRecord.timeStamp, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)) == date) {
                        filterList.add(productRecord)
                    }
                }
                var money = 0.0
                // A day with no records has 0.0 money. Only the newest day (index 0) gets an
                // AddEmptyNode child and is expanded; older empty days have no children.
                if (filterList.isEmpty()) {
                    if (i == 0) {
                        productRecordList.add(AddEmptyNode(date))
                    }
                    val newItemTree = FirstNode(productRecordList, date, 0.0, minimumWageDaily.toDouble())
                    newItemTree.isExpanded = i == 0
                    arrayList.add(newItemTree)
                } else {
                    for (productRecord in filterList) {
                        productRecordList.add(productRecord)
                        // Each money string is parsed as a Double.
                        money += java.lang.Double.valueOf(productRecord.money)
                    }
                    // AddNode is always the last child, after the records.
                    productRecordList.add(AddNode(date))
                    val newItemTree = FirstNode(productRecordList, date, money, minimumWageDaily.toDouble())
                    val switchExpandAll = SPUtils.getInstance().getBoolean(SpKey.SWITCH_EXPAND_ALL)
                    // The newest day is always expanded; the other days are expanded only when the
                    // expand-all switch is on.
                    newItemTree.isExpanded = switchExpandAll || i == 0
                    arrayList.add(newItemTree)
                }
            }
            arrayList
        }
    }
}
