/*
 * Summarizes product records saved between two dates. It shows one list row per distinct product
 * type and price with its summed quantity, plus the total money and the total quantity.
 * onViewCreated picks an initial period from the stored start day and binds the labels.
 * onActivityCreated wires the list, empty view and date pickers, which needs those labels already
 * bound. onResume, swipe refresh and every date pick go through updateList. updateList validates
 * the range, queries the database by timestamp, aggregates, and writes the labels and adapter.
 * startDateTime and endDateTime are the shared range that every path reads and updateList
 * rewrites.
 */
package obrevia.com.quickrecord.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.CountProductAdapter
import obrevia.com.quickrecord.base.BaseFragment
import obrevia.com.quickrecord.bean.CountProductNumber
import obrevia.com.quickrecord.bean.MyProductType
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.gen.ProductRecordDao
import obrevia.com.quickrecord.ui.activity.CountProductTypeActivity
import obrevia.com.quickrecord.ui.activity.SelectProductActivity
import obrevia.com.quickrecord.util.DateUtil
import obrevia.com.quickrecord.util.RecycleViewDivider

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CountProductFragment : BaseFragment() {

        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
                return inflater.inflate(R.layout.fragment_count_product, container, false)
        }

        /**
         * Runs before onActivityCreated and onResume, so the period and the lateinit labels are in
         * place before initAdapter and the first updateList use them.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                // Seeds startDateTime and endDateTime with the period containing the current time.
                // If no period matches, they keep their current values, which are 0 on a fresh
                // fragment.
                initStartEndDateTime(TimeUtils.getNowMills())
                tvSumMoney = view.findViewById(R.id.tv_sum_money)
                tvStartDate = view.findViewById(R.id.tv_start_date)
                tvEndDate = view.findViewById(R.id.tv_end_date)
                tvSumNum = view.findViewById(R.id.tv_sum_num)
        }

        /**
         * 将开始日期和结束日期进行处理
         */
        private fun initStartEndDateTime(curDateTime: Long) {
                // The preferred first day of each period comes from preferences, defaulting to 1.
                // DateUtil turns it into entries whose startDate and endDate are parsed here as
                // yyyy-MM-dd strings.
                val beginDay = SPUtils.getInstance().getInt(SpKey.START_DATE, 1)
                val keyValueForDate = DateUtil.getKeyValueForDate(beginDay)
                val dateDatas = ArrayList<String>()
                for (keyValue in keyValueForDate) {
                        dateDatas.add(keyValue.startDate + "至" + keyValue.endDate)

                        // A fresh SimpleDateFormat is built per parse. A string that fails to
                        // parse throws ParseException, and the empty catch just skips that entry.
                        try {
                                val startDate = SimpleDateFormat(
                                        "yyyy-MM-dd",
                                        Locale.CHINA
                                ).parse(keyValue.startDate)
                                val endDate = SimpleDateFormat(
                                        "yyyy-MM-dd",
                                        Locale.CHINA
                                ).parse(keyValue.endDate)
                                // Both bounds parse to midnight of their day, and the end bound
                                // gets 60 days of milliseconds added. A period ending on day D
                                // therefore matches any time up to midnight of D plus 60 days.
                                // When several entries match, the last one in iteration order
                                // wins.
                                if (curDateTime >= startDate.time && curDateTime <= endDate.time + 60L * 24 * 60 * 60 * 1000) {
                                        startDateTime = startDate.time
                                        endDateTime = endDate.time
                                }
                        } catch (e: ParseException) {
                        }

                }
        }

        /**
         * Needs the view and the date labels from onViewCreated, because initAdapter reads
         * tvStartDate and tvEndDate.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
                super.onActivityCreated(savedInstanceState)
                initAdapter()
                val srf = requireView().findViewById<SwipeRefreshLayout>(R.id.srf)
                // A swipe reloads the current range unchanged. updateList clears the spinner at
                // its end.
                srf?.setOnRefreshListener {
                        updateList(startDateTime, endDateTime)
                }
        }

        /**
         * Reloads on every return to the fragment, so records added in SelectProductActivity
         * appear when the user comes back.
         */
        override fun onResume() {
                super.onResume()
                updateList(startDateTime, endDateTime)
        }

        /**
         * Holds the rows built by updateList. It is null until initAdapter runs, hence the safe
         * calls.
         */
        private var countProductAdapter: CountProductAdapter? = null
        /**
         * Distinct type and price pairs from the last query, rebuilt from empty on each updateList
         * call.
         */
        private var productTypes: MutableList<MyProductType>? = null
        /**
         * Formatted money total from the last query, or "0" when nothing matched.
         */
        private var sumMoney: String? = null
        private lateinit var tvSumMoney: TextView
        private lateinit var tvSumNum: TextView

        /**
         * Range start in epoch milliseconds, stored as given, with no truncation to midnight.
         */
        private var startDateTime: Long = 0
        /**
         * After updateList this is the last millisecond of the chosen end day, so it is an
         * inclusive upper bound.
         */
        private var endDateTime: Long = 0

        private fun initAdapter() {
                requireView().findViewById<RecyclerView>(R.id.rv_product_type)
                        .layoutManager = LinearLayoutManager(activity)
                val itemDecoration =
                        RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, R.drawable.divider_tab_home)
                requireView().findViewById<RecyclerView>(R.id.rv_product_type)
                        .addItemDecoration(itemDecoration)
                countProductAdapter = CountProductAdapter(ArrayList())
                requireView().findViewById<RecyclerView>(R.id.rv_product_type)
                        .adapter = countProductAdapter
                // The empty view is inflated against the RecyclerView's parent only for layout
                // params and is not attached. The adapter shows it whenever setNewData gets an
                // empty list.
                val emptyView = layoutInflater.inflate(
                        R.layout.frgment_home_empty,
                        requireView().findViewById<RecyclerView>(R.id.rv_product_type).parent as ViewGroup,
                        false
                )
                val textView = emptyView.findViewById<TextView>(R.id.tv_add_to_record)
                textView.text = "点击此处，添加一笔记录"
                emptyView.setOnClickListener {
                        // Opens the record-adding screen preset to today's date in yyyy-MM-dd.
                        val intent = Intent(activity, SelectProductActivity::class.java)
                        intent.putExtra(
                                IntentKey.YEAR_MONTH_DATE,
                                DateUtil.getCustomFormatTime(TimeUtils.getNowMills(), "yyyy-MM-dd")
                        )
                        startActivity(intent)
                }
                countProductAdapter?.setEmptyView(emptyView)
                // Passes the current range and only the tapped row's product type. Its price is
                // not sent, so the next screen sees every price of that type.
                countProductAdapter?.setOnItemClickListener { adapter, view, position ->
                        val countProductNumber = this@CountProductFragment.countProductAdapter?.data?.get(position)
                        val productType = countProductNumber!!.productType
                        val intent = Intent(activity, CountProductTypeActivity::class.java)
                        intent.putExtra(IntentKey.STARTDATETIME, startDateTime)
                        intent.putExtra(IntentKey.ENDDATETIME, endDateTime)
                        intent.putExtra(IntentKey.PRODUCT_TYPE, productType)
                        startActivity(intent)
                }

                requireView().findViewById<RecyclerView>(R.id.rv_product_type)
                        .adapter = countProductAdapter

                tvStartDate.setOnClickListener {
                        // Reads back the label text that updateList wrote in yyyy.MM.dd, so the
                        // picker opens on the shown day. An empty label leaves the calendar at
                        // now.
                        val startDate = tvStartDate.text.toString()
                        Log.e("OkHttp", "startDate-------->$startDate")
                        val startCalendar = Calendar.getInstance()
                        if (!TextUtils.isEmpty(startDate)) {
                                val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
                                startCalendar.time =
                                        Date(TimeUtils.string2Millis(startDate, simpleDateFormat))
                        }
                        // The type array shows only year, month and day. The pick replaces just
                        // the start, and updateList validates it against the current end.
                        val timePickerView =
                                TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                                        updateList(date.time, endDateTime)
                                })
                                        .setType(booleanArrayOf(true, true, true, false, false, false))
                                        .setTitleText("选择开始时间")
                                        .setDate(startCalendar)
                                        .build()
                        timePickerView.show()
                }
                // Mirrors the start handler but replaces only the end. updateList then stretches
                // the picked day to its last millisecond.
                tvEndDate.setOnClickListener {
                        val endCalendar = Calendar.getInstance()
                        val endDate = tvEndDate.text.toString()
                        if (!TextUtils.isEmpty(endDate)) {
                                val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
                                endCalendar.time =
                                        Date(TimeUtils.string2Millis(endDate, simpleDateFormat))
                        }
                        val timePickerView =
                                TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                                        updateList(startDateTime, date.time)
                                })
                                        .setType(booleanArrayOf(true, true, true, false, false, false))
                                        .setTitleText("选择结束时间")
                                        .setDate(endCalendar)
                                        .build()
                        timePickerView.show()
                }

        }

        /**
         * Rejects an inverted range before touching any state. The previous range, labels and list
         * stay as they were.
         */
        private fun updateList(tempStartDateTime: Long, tempEndDateTime: Long) {
                if (tempEndDateTime < tempStartDateTime) {
                        ToastUtils.showLong("开始时间不能大于结束时间")
                        return
                }

                // Only the end is normalized. Formatting to yyyy.MM.dd and parsing back drops the
                // time of day and gives local midnight. Adding 86,400,000 and subtracting 1 then
                // gives 23:59:59.999 of that day.
                startDateTime = tempStartDateTime
                // End of the selected end day: 23:59:59.999
                endDateTime = TimeUtils.string2Millis(
                        TimeUtils.millis2String(
                                tempEndDateTime,
                                SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
                        ), SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
                ) + 24 * 60 * 60 * 1000 - 1
                Log.e("TAG", "startDateTime---2->${TimeUtils.millis2String(startDateTime)}")
                Log.e("TAG", "endDateTime---2->${TimeUtils.millis2String(endDateTime)}")
                // Reset on every call so types from an earlier range do not leak into this one.
                productTypes = ArrayList<MyProductType>()
                // 根据数据库查询起始时间和结束时间符合条件的产品类名
                val productRecordList = GreenDaoManager.getInstance().newSession.productRecordDao.queryBuilder()
                        .where(ProductRecordDao.Properties.TimeStamp.ge(startDateTime))
                        .where(ProductRecordDao.Properties.TimeStamp.le(endDateTime))
                        .orderAsc(ProductRecordDao.Properties.TimeStamp)
                        .list()

                // Sum of quantities across all rows. It stays 0.0 when nothing matched.
                var total = 0.0
                val countProductNumbers = ArrayList<CountProductNumber>()
                if (productRecordList != null && !productRecordList.isEmpty()) {
                        // Groups thousands and keeps at most two decimals, dropping trailing
                        // zeros. For example, a total of 1234.5 shows as "1,234.5".
                        val decimalFormat = DecimalFormat("#,###.##")
                        var sum: Double = 0.0
                        for (productRecord in productRecordList) {
                                // Money is summed over every record in range, including records
                                // whose productNum is empty.
                                sum += java.lang.Double.valueOf(productRecord.money)
                                val myProductType = MyProductType()
                                myProductType.productType = productRecord.productType
                                myProductType.productPrice = productRecord.productPrice
                                // The list is ordered by ascending timestamp, so distinct pairs
                                // keep the order in which they first appear. That order is the row
                                // order in the list.
                                if (!productTypes!!.contains(myProductType)) {
                                        productTypes!!.add(myProductType)
                                }
                        }
                        sumMoney = decimalFormat.format(sum)
                        // For each distinct pair, scans all records again and adds productNum
                        // where both type and price match. Records with an empty productNum are
                        // skipped. Example: (A, 5, 2), (A, 5, 3) and (A, 6, 1) give rows A@5=5 and
                        // A@6=1, for a total of 6.
                        for (myProductType in productTypes!!) {
                                val countProductNumber = CountProductNumber()
                                countProductNumber.productPrice = myProductType.productPrice
                                countProductNumber.productType = myProductType.productType
                                var number: Double = 0.0
                                for (productRecord in productRecordList) {
                                        if (!TextUtils.isEmpty(productRecord.productNum) && TextUtils.equals(
                                                        productRecord.productType,
                                                        myProductType.productType
                                                ) && TextUtils.equals(
                                                        productRecord.productPrice,
                                                        myProductType.productPrice
                                                )
                                        ) {
                                                number += productRecord.productNum.toDouble()
                                        }
                                }

                                countProductNumber.number = number
                                total += number
                                countProductNumbers.add(countProductNumber)
                        }

                } else {
                        // With no records, the money label reads "0", the quantity total stays 0,
                        // and the adapter gets an empty list, which brings up the empty view.
                        sumMoney = "0"
                }
                // Label writes are skipped while the fragment has no activity. The adapter and the
                // refresh spinner are still updated below.
                if (activity != null) {
                        tvSumMoney.text = sumMoney
                        // Unlike the money format, this pattern has no grouping separator. For
                        // example, 1234.5 shows as "1234.5".
                        tvSumNum.text = DecimalFormat("####.##").format(total)
                        // Written in yyyy.MM.dd, the same pattern the click handlers parse back
                        // when presetting their pickers.
                        tvStartDate.text = TimeUtils.millis2String(
                                startDateTime, SimpleDateFormat(
                                        "yyyy.MM.dd",
                                        Locale.CHINA
                                )
                        )
                        tvEndDate.text = TimeUtils.millis2String(
                                endDateTime, SimpleDateFormat(
                                        "yyyy.MM.dd",
                                        Locale.CHINA
                                )
                        )
                }
                // Replaces the whole list each time, so rows never accumulate across reloads.
                countProductAdapter?.setNewData(countProductNumbers)
                val srf = requireView().findViewById<SwipeRefreshLayout>(R.id.srf)
                // Cleared on every path through a successful load, whether or not a swipe started
                // it.
                srf?.isRefreshing = false
        }

        private lateinit var tvStartDate: TextView
        private lateinit var tvEndDate: TextView

        /**
         * Chooses the selected day and the allowed range from which label was passed. A view
         * matching neither id leaves the selection and both bounds at the current time.
         */
        private fun showTimePickerView(timePickerViewTitle: String?, view: TextView) {
                val selectedDate = Calendar.getInstance()
                val rangeStart = Calendar.getInstance()
                val rangeEnd = Calendar.getInstance()
                // For the start view, the range runs from 2017-01-01 up to the current end bound.
                // For the end view, it runs from the current start bound up
                // to now.
                when (view.id) {
                        R.id.tv_start_date -> {
                                selectedDate.time = TimeUtils.millis2Date(startDateTime)
                                rangeStart.set(2017, Calendar.JANUARY, 1)
                                rangeEnd.timeInMillis = endDateTime
                        }
                        R.id.tv_end_date -> {
                                selectedDate.time = TimeUtils.millis2Date(endDateTime)
                                rangeStart.timeInMillis = startDateTime
                                rangeEnd.timeInMillis = TimeUtils.getNowMills()
                        }
                        else -> {
                        }
                }
                if (rangeStart.timeInMillis > rangeEnd.timeInMillis) {
                        rangeStart.timeInMillis = rangeStart.timeInMillis - 60 * 24 * 60 * 60
                }
                // Writes the picked date into the bound that matches the view, then reloads
                // through updateList with both current bounds.
                val pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                        when (view.id) {
                                R.id.tv_start_date -> startDateTime = date.time
                                R.id.tv_end_date -> endDateTime = date.time
                                else -> {
                                }
                        }
                        updateList(startDateTime, endDateTime)
                })
                        .setType(booleanArrayOf(true, true, true, false, false, false))
                        .setRangDate(rangeStart, rangeEnd)
                        .setTitleText(timePickerViewTitle)
                        .build()

                // The selected date is applied after build, on the built picker, before it is
                // shown.
                pvTime.setDate(selectedDate)
                pvTime.show()
        }


}
