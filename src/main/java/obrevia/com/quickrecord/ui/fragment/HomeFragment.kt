/*
 * Shows the piece-work records of one date range as day groups and puts the range's total income
 * in the toolbar title. Every refresh goes through updateList. It queries the record table for the
 * range and groups the rows by calendar day. Each day then counts as its takings or the daily
 * minimum wage, whichever applies. The range is held in startDateTime and endDateTime.
 * initStartEndDateTime picks the configured period that contains a given instant, and the date
 * picker, an activity result or message 1001 can replace or reuse it. onStart and onResume re-read
 * the stored settings so changes made on other screens show up.
 */
package obrevia.com.quickrecord.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UiMessageUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.umeng.analytics.MobclickAgent

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.record.NodeTreeAdapter
import obrevia.com.quickrecord.base.BaseFragment
import obrevia.com.quickrecord.bean.tree.FirstNode
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.gen.ProductRecordDao
import obrevia.com.quickrecord.ui.activity.SelectProductActivity
import obrevia.com.quickrecord.ui.activity.WeeklyIncomeActivity
import obrevia.com.quickrecord.util.DateUtil
import obrevia.com.quickrecord.util.RecycleViewDivider

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeFragment : BaseFragment() {

    /**
     * Renders FirstNode day groups with their records as children. It is attached once in
     * onActivityCreated, and updateList replaces its contents on every refresh.
     */
    private val productRecordAdapter = NodeTreeAdapter()
    var list:ArrayList<MultiItemEntity>?=null


    /**
     * 最小工资，为每日的最小保底工资
     */
    private var minWage: String = "0"
    /**
     * Total income of the current range, already formatted with grouping separators, or "0" when
     * the range has no records; setTabOneTitle shows it.
     */
    var sumMoney = "0"

    /**
     * Inclusive bounds, in epoch milliseconds, of the range on screen. Both stay 0 until
     * initStartEndDateTime finds a matching period, and updateList overwrites them with whatever
     * range it is given.
     */
    private var startDateTime: Long = 0
    private var endDateTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Message 1001 triggers a refresh over the current range. The listener is removed in
        // onDestroyView and added again here for each new view.
        UiMessageUtils.getInstance().addListener(1001) { messageEvent -> updateList(startDateTime, endDateTime) }
        //空出状态栏的高度
        val statusBar = requireView().findViewById<View>(R.id.statusbar)
        // Sizes the spacer view to the status bar height so the toolbar is not drawn underneath
        // it.
        statusBar?.layoutParams?.height = BarUtils.getStatusBarHeight()

        val itemDecoration = RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, R.drawable.divider_tab_home)
        requireView().findViewById<RecyclerView>(R.id.rv_record)?.addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rv_record)?.adapter = productRecordAdapter
        // The adapter shows this layout whenever its list is empty or set to null, which is what
        // updateList does for a range without records.
        productRecordAdapter.setEmptyView(R.layout.frgment_home_empty)
        // Emptyview的点击事件
        productRecordAdapter.emptyLayout?.setOnClickListener { requireView().findViewById<FloatingActionButton>(R.id.fab_add).performClick()}

        // Remembers the start-date setting in use so onStart can tell when another screen changed
        // it.
        startDate = SPUtils.getInstance().getInt(SpKey.START_DATE, 1)
        requireView().findViewById<Toolbar>(R.id.toolbar)?.inflateMenu(R.menu.home)
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.select_year_month) {
                    item.title = getNowDateStr() + ">"
                    // The callback both shows the picked range and makes it the current one,
                    // because updateList stores its arguments in startDateTime and endDateTime.
                    pickDateSegment(item, object : BaseFragment.PickDateSegmentCallBack {
                        override fun getDate(startDateTime: Long, endDateTime: Long) {
                            updateList(startDateTime, endDateTime)
                        }
                    })
                }
                // Returning false tells the Toolbar the click was not consumed.
                false
        }

        initEvent()
        // Sets the current range to the configured period containing now; onResume then loads the
        // list for it.
        initStartEndDateTime(TimeUtils.getNowMills())

        val selectYearMonth = requireView().findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.select_year_month)
        selectYearMonth?.title = getNowDateStr() + ">"

      //如果是周一，提示收入周报
        val weekday = TimeUtils.getChineseWeek(Date())
        if(weekday=="周一"){
            // An indefinite Snackbar stays up until it is dismissed or its action is tapped. The
            // action logs an analytics event before opening the weekly report.
            SnackbarUtils.with(requireView().findViewById<RecyclerView>(R.id.rv_record)).setMessage("收入周报新鲜出炉啦！").setDuration(SnackbarUtils.LENGTH_INDEFINITE).setAction("查看") {
                MobclickAgent.onEvent(activity, "check_weekly_income", "查看收入周报")
                startActivity(Intent(activity, WeeklyIncomeActivity::class.java))
            }.showError()
        }

    }

    override fun onResume() {
        super.onResume()
        minWage = SPUtils.getInstance().getString(SpKey.MINIMUM_WAGE_DAILY, "0")
        // Reloads on every resume, so records added in SelectProductActivity appear on return.
        updateList(startDateTime, endDateTime)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 1 with RESULT_OK and an intent, the range moves to the period
        // containing the returned timestamp, or to the one containing now if the extra is absent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            initStartEndDateTime(data.getLongExtra(IntentKey.TIMESTAMP, TimeUtils.getNowMills()))
            updateList(startDateTime, endDateTime)
        }
    }

    override fun onDestroyView() {
        UiMessageUtils.getInstance().removeListeners(1001)
        super.onDestroyView()
    }

    private var startDate = 1

    override fun onStart() {
        super.onStart()
        // A changed start-date setting moves the period boundaries, so the menu title is reset and
        // the range rebuilt around now.
        if (startDate != SPUtils.getInstance().getInt(SpKey.START_DATE, 1)) {
            startDate = SPUtils.getInstance().getInt(SpKey.START_DATE, 1)
            requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.select_year_month).title = getNowDateStr() + ">"
            initStartEndDateTime(TimeUtils.getNowMills())
            updateList(startDateTime, endDateTime)
        }

        // A wage setting edited elsewhere triggers one refresh with the new value.
        if (!TextUtils.equals(minWage, SPUtils.getInstance().getString(SpKey.MINIMUM_WAGE_DAILY, "0"))) {
            minWage = SPUtils.getInstance().getString(SpKey.MINIMUM_WAGE_DAILY, "0")
            updateList(startDateTime, endDateTime)
        }
    }

    private fun initEvent() {
        requireView().findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener {
            val selectProductIntent = Intent(activity, SelectProductActivity::class.java)
            // Passes today's date as a yyyy-MM-dd string.
            selectProductIntent.putExtra(IntentKey.YEAR_MONTH_DATE, DateUtil.getCustomFormatTime(TimeUtils.getNowMills(), "yyyy-MM-dd"))
            startActivity(selectProductIntent)
        }
    }
    fun updateList(startDate: Long, endDate: Long) {
        minWage = SPUtils.getInstance().getString(SpKey.MINIMUM_WAGE_DAILY, "0")
        this.startDateTime = startDate
        this.endDateTime = endDate
        //查询当前月份的数据
        val records = GreenDaoManager.getInstance().newSession.productRecordDao.queryBuilder().where(ProductRecordDao.Properties.TimeStamp.ge(startDate)).where(ProductRecordDao.Properties.TimeStamp.le(endDate)).orderDesc(ProductRecordDao.Properties.TimeStamp).list()
        //按照天来划分
        list=ArrayList()
        if (records.isNotEmpty()) {
            // Day strings covering the range, in reverse order. Each record is matched to a day by
            // formatting its timestamp as yyyy-MM-dd, so both sides must use that format. Days
            // without records get no group and no minimum wage.
            val days = DateUtil.betweenDays(startDate, endDate).asReversed()
            val data= ArrayList<BaseNode>()
            for ((i, dateTime) in days.withIndex()) {
                val childNodes = ArrayList<BaseNode>()
                val dayProductRecordList = records.filter { TimeUtils.millis2String(it.timeStamp, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)) == dateTime  }
                if(dayProductRecordList.isNotEmpty()){
                    var money = 0.0
                    for (productRecord in dayProductRecordList) {
                        childNodes.add(productRecord)
                        money += java.lang.Double.valueOf(productRecord.money)
                    }
                    val firstNode = FirstNode(childNodes, dateTime, money, minWage.toDouble())
                    // Only the first group added is expanded, unless the expand-all setting is on.
                    firstNode.isExpanded = SPUtils.getInstance().getBoolean(SpKey.SWITCH_EXPAND_ALL) || data.isEmpty()
                    data.add(firstNode)
                }
            }
            // 工作日收入
            var workDayIncome = 0.0
            // A day counts as the minimum wage unless its takings exceed it. With a wage of 100
            // and days of 80 and 150, income is 100 + 150 = 250.
            for (entity in data) {
                if (entity is FirstNode) {
                    //判断是否达到保底工资
                    if (entity.money > minWage.toDouble()) workDayIncome += entity.money else workDayIncome += minWage.toDouble()
                }
            }
            productRecordAdapter.setList(data)
            // Groups thousands and keeps up to two decimals without trailing zeros, so 1234.5
            // becomes "1,234.5".
            sumMoney = DecimalFormat("#,###.##").format(workDayIncome)
        } else {
            sumMoney = "0"
            productRecordAdapter.setList(null)
        }
        setTabOneTitle()
    }

    private fun setTabOneTitle() {
        // The title is only written while the fragment is attached to an activity.
        if (activity != null)
            requireView().findViewById<Toolbar>(R.id.toolbar).title = String.format("收入:%s元", sumMoney)
    }

    /**
     * Stores the bounds of the configured period that contains nowTime. Each period's end is
     * parsed as midnight and extended by DAY_IN_MILLIS - 1, i.e. 86,399,999 ms, so the whole last
     * day up to 23:59:59.999 counts. If no period matches, the previous range stays; if several
     * match, the last one wins. Periods whose dates fail to parse are skipped.
     */
    private fun initStartEndDateTime(nowTime: Long) {
        val keyValueForDate = DateUtil.getKeyValueForDate(SPUtils.getInstance().getInt(SpKey.START_DATE, 1))
        val dateForMonth = ArrayList<String>()
        for (index in keyValueForDate.indices) {
            val date = keyValueForDate[index]
            dateForMonth.add(date.startDate + "至" + date.endDate)
            try {
                val startTime = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.startDate)
                val endTime = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.endDate)
                if (nowTime >= startTime.time && nowTime <= endTime.time + DateUtils.DAY_IN_MILLIS - 1L) {
                    startDateTime = startTime.time
                    endDateTime = endTime.time + DateUtils.DAY_IN_MILLIS - 1L
                }
            } catch (e: ParseException) {
            }
        }
    }
}
