/*
 * Shows an income report for either the current statistics period or last week, rendered as
 * expandable date groups under a summary header. onDataBinding builds the adapter and header,
 * loads the monthly range, wires clicks and then observes productDateRes, which refills the header
 * and list on each result. startDateTime and endDateTime are set before every request and read
 * back when the result arrives, so the header shows the range last requested. The share dialog
 * calls back into onItemClicked, which stacks a capture of the list and the QR code view into one
 * image for sharing.
 */
package obrevia.com.quickrecord.newui.other

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.databinding.ActivityMonthlyIncomeBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.newui.record.SelectProductActivity
import obrevia.com.quickrecord.newui.statistic.provider.adapter.DateNodeTreeAdapter
import obrevia.com.quickrecord.newui.statistic.provider.node.DateFirstNode
import obrevia.com.quickrecord.ui.fragment.dialog.ShareDialogFragment
import obrevia.com.quickrecord.util.DataConvertUtils
import obrevia.com.quickrecord.util.DateUtil
import obrevia.com.quickrecord.util.RecycleViewDivider
import obrevia.com.quickrecord.util.extension.mosaicBitmapVertical
import obrevia.com.quickrecord.util.extension.registerOnClickListener
import obrevia.com.quickrecord.util.extension.shotRecyclerView
import obrevia.com.quickrecord.util.extension.shotView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonthlyIncomeActivity : BaseActivity<MonthlyIncomeVM, ActivityMonthlyIncomeBinding>(),
    ShareDialogFragment.Listener {
    /**
     * Holds the header and date groups; sharing screenshots this same adapter, so the image
     * matches what is on screen.
     */
    private val dateNodeTreeAdapter = DateNodeTreeAdapter()

    private lateinit var tvSumMoney: TextView

    private lateinit var tvStartDate: TextView

    private lateinit var tvEndDate: TextView

    private lateinit var tvSumNum: TextView

    /**
     * True while the monthly report is shown; the title bar's right button flips between monthly
     * and weekly.
     */
    private var isMonthlyIncome = true

    /**
     * Epoch millis of the range last requested; written before each request and read when the
     * result is delivered.
     */
    private var startDateTime: Long = 0

    private var endDateTime: Long = 0

    override fun onDataBinding() {
        val tvRight = binding.llTitle.findViewById<TextView>(R.id.tv_right)
        // Must run first because it assigns the lateinit header TextViews that the observer writes
        // to.
        initAdapter(binding)
        getMonthlyIncome(binding, tvRight)
        initEvent(binding, tvRight)

        viewModel.productDateRes.observe(this) {
            tvStartDate.text = TimeUtils.millis2String(startDateTime, "yyyy.MM.dd")
            tvEndDate.text = TimeUtils.millis2String(endDateTime, "yyyy.MM.dd")
            tvSumNum.text = DataConvertUtils.formatNumber(it.count)
            tvSumMoney.text = DataConvertUtils.formatNumber(it.total)

            val baseNodeArrayList = arrayListOf<BaseNode>()

            // Each date becomes a first-level node whose children are that day's records; only the
            // first group starts expanded.
            it.list.forEachIndexed { index, date ->
                val children = arrayListOf<BaseNode>()
                date.records.forEach {
                    children.add(it)
                }

                val node = DateFirstNode(children, date.date, date.total, 0.0)
                node.isExpanded = index == 0
                baseNodeArrayList.add(node)
            }
            dateNodeTreeAdapter.setList(baseNodeArrayList)
        }
    }


    private fun initEvent(binding: ActivityMonthlyIncomeBinding, tvRight: TextView) {
        registerOnClickListener(
            binding.btnShare,
            binding.btnPraise,
            tvRight
        ) {
            when (it.id) {
                R.id.btn_share -> {
                    val shareDialogFragment = ShareDialogFragment()
                    shareDialogFragment.show(supportFragmentManager, "ShareDialogFragment")
                }
                R.id.btn_praise -> {
                    startMarket(this)
                }
                R.id.tv_right -> {
                    if (isMonthlyIncome) {
                        isMonthlyIncome = false
                        initToolBar(binding.llTitle, "上周收入周报")
                        tvRight.text = "查看月报"
                        // Example: on a Wednesday, going back 7 days lands on the previous
                        // Wednesday; with Monday as the week start, setting DAY_OF_WEEK to MONDAY
                        // and then SUNDAY gives that week's Monday and the Sunday after it, i.e.
                        // last week.
                        val calendar = Calendar.getInstance()
                        calendar.firstDayOfWeek = Calendar.MONDAY
                        calendar.add(Calendar.DAY_OF_MONTH, -7)
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                        val firstDate = calendar.time
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                        val secondDate = calendar.time

                        // Both ends are normalised through DateUtil before being stored and
                        // requested.
                        startDateTime = DateUtil.getSomedayZero(firstDate.time)
                        endDateTime = DateUtil.getSomedayNight(secondDate.time)
                        viewModel.getMemberDateStatistic(startDateTime, endDateTime)
                    } else {
                        getMonthlyIncome(binding, tvRight)
                    }
                }
            }
        }

    }


    /**
     * Resets to monthly mode and requests the period containing now; used at start-up and when
     * switching back from weekly.
     */
    private fun getMonthlyIncome(binding: ActivityMonthlyIncomeBinding, tvRight: TextView) {
        isMonthlyIncome = true
        initToolBar(binding.llTitle, "收入月报")
        tvRight.text = "查看周报"

        // If no period matches, the range keeps its previous values, which are 0 on first load.
        initStartEndDateTime(TimeUtils.getNowMills())

        viewModel.getMemberDateStatistic(startDateTime, endDateTime)
    }


    private fun initAdapter(binding: ActivityMonthlyIncomeBinding) {
        val divider = RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_tab_home)
        binding.rvRecord.addItemDecoration(divider)

        // Inflated against the RecyclerView's parent only for layout params and not attached; the
        // adapter adds it as a header.
        val parent = binding.rvRecord.parent as ViewGroup
        val incomeHead = layoutInflater.inflate(R.layout.activity_weekly_income_header, parent, false)
        tvSumMoney = incomeHead.findViewById(R.id.tv_sum_money)
        tvStartDate = incomeHead.findViewById(R.id.tv_start_date)
        tvEndDate = incomeHead.findViewById(R.id.tv_end_date)
        tvSumNum = incomeHead.findViewById(R.id.tv_sum_num)
        dateNodeTreeAdapter.addHeaderView(incomeHead)

        binding.rvRecord.adapter = dateNodeTreeAdapter
        dateNodeTreeAdapter.setEmptyView(R.layout.frgment_home_empty)

        val emptyLayout = dateNodeTreeAdapter.emptyLayout
        // Tapping the empty view opens SelectProductActivity for today's date and closes this
        // screen.
        emptyLayout?.setOnClickListener {
            val intent = Intent(this, SelectProductActivity::class.java)
            UserInfoManager.yearMonthDate = DateUtil.getCustomFormatTime(TimeUtils.getNowMills(), "yyyy-MM-dd")
            intent.putExtra(IntentKey.YEAR_MONTH_DATE, UserInfoManager.yearMonthDate)
            startActivity(intent)
            finish()
        }
    }

    /**
     * 根据给定时间确定统计的起止时间
     */
    private fun initStartEndDateTime(time: Long) {
        // Periods come from the START_DATE setting, defaulting to 1 when unset.
        val dataList = DateUtil.getKeyValueForDate(SPUtils.getInstance().getInt(SpKey.START_DATE, 1))
        val dataArr = mutableListOf<String>()
        dataList.forEach {
            dataArr.add(it.startDate + "至" + it.endDate)
            try {
                val periodStart = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(it.startDate)
                val periodEnd = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(it.endDate)
                // A period matches when time lies from its start up to 5184000000 ms (60 days)
                // past its end; matches later in the list overwrite earlier ones, so the last
                // match wins.
                if (time < periodStart!!.time || time > periodEnd!!.time + 5184000000) {

                } else {
                    startDateTime = periodStart.time
                    endDateTime = periodEnd.time
                }
            } catch (e: ParseException) {
            }
        }
    }


    /**
     * Position 0 shares to WEIXIN, 1 to WEIXIN_CIRCLE, and 2 writes the image to a file and opens
     * the system share sheet.
     */
    override fun onItemClicked(position: Int) {
        when (position) {
            0 -> {
                share(SHARE_MEDIA.WEIXIN)
            }
            1 -> {
                share(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            2 -> {
                val bitmapList = mutableListOf<Bitmap>()
                // The whole list is captured, then the QR code view, and mosaicBitmapVertical
                // stacks them top to bottom.
                bitmapList.add(dateNodeTreeAdapter.shotRecyclerView(binding.rvRecord))
                bitmapList.add(shotView(binding.qrcode))
                val uMImage = UMImage(this, mosaicBitmapVertical(*bitmapList.toTypedArray())).asFileImage()
                if (uMImage != null) {
                    startActivity(IntentUtils.getShareImageIntent(uMImage))
                }
            }
        }
    }


    private fun share(platform: SHARE_MEDIA) {
        val shareBitmapList = mutableListOf<Bitmap>()

        shareBitmapList.add(dateNodeTreeAdapter.shotRecyclerView(binding.rvRecord))
        shareBitmapList.add(shotView(binding.qrcode))

        val uMImage = UMImage(this, mosaicBitmapVertical(*shareBitmapList.toTypedArray()))
        // The image is loaded compressed and also serves as its own thumbnail.
        uMImage.isLoadImgByCompress = true
        uMImage.setThumb(uMImage)

        ToastUtils.showShort("正在拉起微信，请稍等")
        ShareAction(this)
            .withMedia(uMImage)
            .setPlatform(platform)
            .share()
    }


    private fun startMarket(activity: Activity) {
        val uri: Uri = Uri.parse(String.format("market://details?id=%s", "obrevia.com.quickrecord"))
        if (isIntentSafe(activity, uri)) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the market app open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } else {
            ToastUtils.showLong("无法打开应用市场")
        }
    }


    private fun isIntentSafe(activity: Activity, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The intent is started only when at least one activity resolves it, which avoids
        // ActivityNotFoundException.
        val infos: List<ResolveInfo> = activity.packageManager.queryIntentActivities(intent, 0)
        return infos.size > 0
    }

    override fun getContentViewResId() = R.layout.activity_monthly_income
}
