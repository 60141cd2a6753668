/*
 * Shows a statistics screen: a date-range header, an "only me" switch and three tabs (dates,
 * products, members) whose child fragments show data loaded into CountProductVM. On view creation
 * it derives the default range from the stored period setting, then fills the date labels, builds
 * the pager and loads data. Every later change (picked dates, the switch, a changed default
 * ledger, UiMessage 1001) goes through updateList, which reads startDateTime, endDateTime and the
 * switch state. UiMessage callbacks for refresh, delete and edit are registered per view and
 * removed in onDestroyView.
 */
package obrevia.com.quickrecord.newui.statistic

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UiMessageUtils
import com.google.android.material.tabs.TabLayoutMediator
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.KeyValueForDate
import obrevia.com.quickrecord.bean.count.MemberStatisticRes
import obrevia.com.quickrecord.bean.count.ProductDateRes
import obrevia.com.quickrecord.bean.count.ProductStatisticRes
import obrevia.com.quickrecord.bean.record.RecordBean
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.databinding.FragmentNewCountProductBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseFragment
import obrevia.com.quickrecord.newui.login.LoginActivity
import obrevia.com.quickrecord.newui.record.NewRecordActivity
import obrevia.com.quickrecord.newui.record.SelectProductActivity
import obrevia.com.quickrecord.util.DataConvertUtils
import obrevia.com.quickrecord.util.DateUtil
import obrevia.com.quickrecord.util.extension.initFragment
import obrevia.com.quickrecord.util.extension.registerOnClickListener
import obrevia.com.quickrecord.util.extension.startActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 统计菜品
 */
class NewCountProductFragment : BaseFragment<CountProductVM, FragmentNewCountProductBinding>() {

    /**
     * Range bounds in epoch millis, read by updateList and updateTopDate; they stay 0 unless
     * initStartEndDateTime finds a period containing now or the user picks a date.
     */
    private var endDateTime: Long = 0
    private var startDateTime: Long = 0
    private val tabArray = arrayOf("日期统计", "产品统计", "成员统计")
    /**
     * Ledger id the data was last loaded for, so onResume reloads only after the user's default
     * ledger has changed.
     */
    private var defaultLedgerId = ""

    /**
     * The view's UiMessage listeners, added in initEvent and removed in onDestroyView.
     */
    private val messageListeners = HashMap<Int, UiMessageUtils.UiMessageCallback>()

    override fun layoutId(): Int {
        return R.layout.fragment_new_count_product
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the switch with login state, since the user may have logged in or out on
        // another screen.
        binding.scOnlyMe.isEnabled = UserInfoManager.isLogin()
        if (defaultLedgerId != UserInfoManager.getUserInfo().defaultLedgerId && UserInfoManager.isLogin()) {
            defaultLedgerId = UserInfoManager.getUserInfo().defaultLedgerId
            updateList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before updateTopDate and updateList, both of which read the range fields it
        // sets.
        initStartEndDateTime(TimeUtils.getNowMills())
        binding.apply {
            updateTopDate(this)
            initViewpager2(this)
        }
        updateList()
        initEvent(binding)
    }

    private fun initEvent(binding: FragmentNewCountProductBinding) {
        binding.apply {
            registerOnClickListener(arrayOf(tvStartDate, tvEndDate)) {
                // Logged-out users are sent to login instead of getting a picker, so the range
                // cannot change without a login.
                if (!UserInfoManager.isLogin()) {
                    startActivity(LoginActivity::class.java)
                    return@registerOnClickListener
                }
                when (it.id) {
                    // The picker's date replaces only the start bound; the label is reformatted
                    // and all statistics reload for the new range.
                    R.id.tv_start_date -> selectDate(tvStartDate, "选择开始时间") { date, v ->
                        startDateTime = date.time
                        updateTopDate(this@apply)
                        updateList()
                    }
                    R.id.tv_end_date -> selectDate(tvEndDate, "选择结束时间") { date, v ->
                        endDateTime = date.time
                        updateTopDate(this@apply)
                        updateList()
                    }
                }
            }
            scOnlyMe.isEnabled = UserInfoManager.isLogin()
            // Switching changes which query set updateList picks (member-scoped when checked,
            // ledger-scoped otherwise) and reloads at once.
            scOnlyMe.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {//只有本人
                    button.text = " 仅自己"
                } else {
                    button.text = "所有成员"
                }
                updateList()
            }
            //刷新列表
            UiMessageUtils.getInstance().addListener(1001, UiMessageUtils.UiMessageCallback {
                // Each callback is also stored in messageListeners through also, so onDestroyView
                // can remove exactly the instance that was added.
                updateList()
            }.also { messageListeners[1001] = it })
            //删除记录
            UiMessageUtils.getInstance()
                .addListener(1002, UiMessageUtils.UiMessageCallback {
                    // The message payload is turned into a string and handed to deleteRecord as
                    // its argument.
                    viewModel.deleteRecord(it.`object`.toString())
                }.also { messageListeners[1002] = it })
            //修改记录
            UiMessageUtils.getInstance().addListener(1003, UiMessageUtils.UiMessageCallback {
                // The payload is cast to RecordBean, so a 1003 message carrying any other object
                // throws ClassCastException here.
                val recordBean: RecordBean = it.`object` as RecordBean
                val intent = Intent(requireActivity(), NewRecordActivity::class.java)
                intent.putExtra("recordBean", recordBean)
                startActivity(intent)
            }.also { messageListeners[1003] = it })
        }
    }

    override fun onDestroyView() {
        // Removes the listeners before the view is torn down, so no callback touches the binding
        // of a destroyed view.
        messageListeners.forEach { (id, listener) -> UiMessageUtils.getInstance().removeListener(id, listener) }
        messageListeners.clear()
        super.onDestroyView()
    }

    private fun initViewpager2(binding: FragmentNewCountProductBinding) {
        binding.apply {
            // Child order must match tabArray and the positions in onPageSelected: 0 is dates, 1
            // is products, 2 is members.
            viewpager2.initFragment(
                this@NewCountProductFragment, arrayListOf<Fragment>(
                    ChildDateFragment(),
                    ChildProductFragment(),
                    ChildMemberFragment()
                )
            )
            // The default value (-1) leaves page caching to the RecyclerView instead of keeping a
            // fixed number of offscreen pages.
            viewpager2.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            setViewpager2ScrollingTouchSlop(viewpager2)
            TabLayoutMediator(tlCategory, viewpager2) { tab, position ->
                tab.text = tabArray[position]
            }.attach()
            viewpager2.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Copies the selected tab's totals into the header; onObserve only watches the
                // date totals, so product and member totals reach the header only here.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {//日期统计
                            updateTopData(
                                viewModel.dateTotalAmount.value, viewModel.dateTotalMoney.value
                            )
                        }
                        1 -> {//产品统计
                            updateTopData(
                                viewModel.productTotalAmount.value, viewModel.productTotalMoney.value
                            )
                        }
                        2 -> {//成员统计
                            updateTopData(
                                viewModel.memberTotalAmount.value, viewModel.memberTotalMoney.value
                            )
                        }
                    }
                }

                private fun updateTopData(
                    totalAmount: Double?,
                    totalMoney: Double?
                ) {
                    // A null total leaves the previous header text in place rather than clearing
                    // it.
                    totalAmount?.let {
                        binding.tvSumNum.text = DataConvertUtils.formatNumber(it)
                    }
                    totalMoney?.let {
                        binding.tvSumMoney.text = DataConvertUtils.formatNumber(it)
                    }
                }
            })
        }
    }

    /**
     * Uses reflection on ViewPager2's private RecyclerView to triple its touch slop, for example 8
     * px to 24 px, so a swipe must travel further before the pager takes it.
     */
    private fun setViewpager2ScrollingTouchSlop(viewpager2: ViewPager2) {
        try {
            val recyclerViewField =
                ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView =
                recyclerViewField[viewpager2]
            val touchSlopField =
                RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField[recyclerView] as Int
            touchSlopField[recyclerView] = touchSlop * 3
        } catch (e: Exception) {
        }
    }

    /**
     * Logged in, date and product statistics come from member or ledger queries depending on the
     * switch, while member statistics are requested either way.
     */
    private fun updateList() {
        if (UserInfoManager.isLogin()) {
            if (binding.scOnlyMe.isChecked) {//只有自己
                viewModel.getMemberDateStatistic(startDateTime, endDateTime)
                viewModel.getMemberProductStatistic(startDateTime, endDateTime)
            } else {
                viewModel.getLedgerDateStatistic(startDateTime, endDateTime)
                viewModel.getLedgerProductStatistic(startDateTime, endDateTime)
            }
            viewModel.getMemberStatistic(startDateTime, endDateTime)
        } else {
            // Logged out, empty result objects are posted so the child tabs clear instead of
            // showing stale data.
            viewModel.productDateRes.postValue(ProductDateRes())
            viewModel.productStatisticRes.postValue(ProductStatisticRes())
            viewModel.memberStatisticRes.postValue(MemberStatisticRes())
        }
    }

    override fun isShare(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any activity result, whatever its request or result code, broadcasts 1001, which this
        // fragment's own listener turns into updateList.
        UiMessageUtils.getInstance().send(1001)
    }

    override fun onObserve() {
        super.onObserve()
        viewModel.apply {
            // Date totals overwrite the header whenever they arrive, even while the product or
            // member tab is showing.
            dateTotalAmount.observe(this@NewCountProductFragment) {
                binding.tvSumNum.text = DataConvertUtils.formatNumber(it)
            }
            dateTotalMoney.observe(this@NewCountProductFragment) {
                binding.tvSumMoney.text = DataConvertUtils.formatNumber(it)
            }
        }
    }

    private fun selectDate(
        tvDate: TextView,
        title: String,
        listener: OnTimeSelectListener
    ) {
        val selectedDate = Calendar.getInstance()
        val dateString: String = tvDate.text.toString()
        // The label is parsed with the same yyyy.MM.dd pattern updateTopDate writes, so the picker
        // opens on the shown date; an empty label leaves it at the current time.
        if (!TextUtils.isEmpty(dateString)) {
            val dateFormat =
                SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
            val date = Date(TimeUtils.string2Millis(dateString, dateFormat))
            selectedDate.time = date
        }
        // The type flags show year, month and day wheels and hide hour, minute and second.
        val pvTime = TimePickerBuilder(activity, listener)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setTitleText(title)
            .setDate(selectedDate)
            .build()
        pvTime.show()
    }

    private fun updateTopDate(binding: FragmentNewCountProductBinding) {
        binding.apply {
            // Both labels use the yyyy.MM.dd pattern that selectDate parses back.
            tvStartDate.text = TimeUtils.millis2String(
                startDateTime,
                SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
            )
            tvEndDate.text = TimeUtils.millis2String(
                endDateTime,
                SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
            )
        }
    }

    private fun initStartEndDateTime(timeMills: Long) {
        // Builds accounting periods from the stored start-day setting, defaulting to 1 when none
        // is saved.
        val keyValueForDate = DateUtil.getKeyValueForDate(
            SPUtils.getInstance().getInt(SpKey.START_DATE, 1)
        )
        val list = ArrayList<String>()
        // Every period is checked, so when several contain the timestamp the last match wins; if
        // none match, both fields keep their previous values.
        for (i in 0 until keyValueForDate.size) {
            val dateBean: KeyValueForDate = keyValueForDate[i]
            val startDate = dateBean.startDate
            val endDate = dateBean.endDate
            list.add("${startDate}至$endDate")
            try {
                //今天的日期是否在开发日期范围内
                val periodStart =
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(
                        startDate
                    )
                val periodEnd =
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endDate)
                // Parsed yyyy-MM-dd strings give midnight, so the stored end is the start of the
                // period's last day.
                if (timeMills >= periodStart.time && timeMills <= periodEnd.time + 24L * 60 * 60 * 1000 * 60) {
                    this.startDateTime = periodStart.time
                    this.endDateTime = periodEnd.time
                }
            } catch (e: ParseException) {
            }
        }
    }

    /**
     * Public entry point for the product picker; logged-out users are routed to login instead.
     */
    fun goSelectProductActivity() {
        if (!UserInfoManager.isLogin()) {
            startActivity(LoginActivity::class.java)
            return
        }
        //跳转到产品列表
        val time =
            DateUtil.getCustomFormatTime(TimeUtils.getNowMills(), "yyyy-MM-dd")
        // Stores today's date as yyyy-MM-dd in UserInfoManager.yearMonthDate before
        // SelectProductActivity starts.
        UserInfoManager.yearMonthDate = time
        startActivity(Intent(activity, SelectProductActivity::class.java))
    }

}
