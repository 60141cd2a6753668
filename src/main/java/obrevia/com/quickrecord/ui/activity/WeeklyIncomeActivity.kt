/*
 * Builds a report of last week's income. It works out the Monday-to-Sunday range, loads the
 * product records in that range from GreenDao and groups them into expandable per-day nodes, each
 * ending with an add entry. A header shows the dates, the total money and the total count. A share
 * dialog sends a screenshot of the list joined to the QR code through Umeng or the system share
 * sheet. onCreate must assign the header views and minWage before updateList runs, because
 * updateList writes to and reads from them.
 */
package obrevia.com.quickrecord.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import obrevia.com.quickrecord.BuildConfig
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.record.NodeTreeAdapter
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.bean.tree.AddNode
import obrevia.com.quickrecord.bean.tree.FirstNode
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.gen.ProductRecordDao
import obrevia.com.quickrecord.ui.fragment.dialog.ShareDialogFragment
import obrevia.com.quickrecord.util.DateUtil
import obrevia.com.quickrecord.util.RecycleViewDivider
import obrevia.com.quickrecord.util.StatusBarUtil
import obrevia.com.quickrecord.util.extension.mosaicBitmapVertical
import obrevia.com.quickrecord.util.extension.shotRecyclerView
import obrevia.com.quickrecord.util.extension.shotView
import kotlinx.android.synthetic.main.activity_weekly_income.*
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Description : 上周的收入周报
 */
class WeeklyIncomeActivity : BaseActivity(), ShareDialogFragment.Listener {

	private lateinit var tvSumMoney: TextView
	private lateinit var tvStartDate: TextView
	private lateinit var tvEndDate: TextView
	private lateinit var tvSumNum: TextView
	private var startDateTime: Long = 0
	private var endDateTime: Long = 0
	/**
	 * Running sum of productNum over every record that updateList iterates; shown in the header.
	 */
	private var sumNum = 0.0 //总个数
	private var minWage: String = "0" //最低日工资
	private val productRecordAdapter = NodeTreeAdapter()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_weekly_income)
		StatusBarUtil.setStatusBarLightMode(this, true)
		initToolbar("上周收入周报")
		minWage = SPUtils.getInstance().getString(SpKey.MINIMUM_WAGE_DAILY, "0")
		//recycleView相关设置
		rv_record.layoutManager = LinearLayoutManager(mActivity)
		//添加分割器
		val divider = RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, R.drawable.divider_tab_home)
		rv_record.addItemDecoration(divider)
		//添加标题头
		val header = layoutInflater.inflate(R.layout.activity_weekly_income_header, rv_record.parent as ViewGroup, false)
		// These lateinit fields must be set before updateList is called, otherwise assigning their
		// text throws.
		tvSumMoney = header.findViewById<TextView>(R.id.tv_sum_money)
		tvStartDate = header.findViewById<TextView>(R.id.tv_start_date)
		tvEndDate = header.findViewById<TextView>(R.id.tv_end_date)
		tvSumNum = header.findViewById<TextView>(R.id.tv_sum_num)
		productRecordAdapter.addHeaderView(header)
		//recycleView绑定
		rv_record.adapter = productRecordAdapter
		productRecordAdapter.setEmptyView(R.layout.frgment_home_empty)
		// Tapping the empty state opens product selection for today's date and closes this report.
		productRecordAdapter.emptyLayout?.setOnClickListener {
			val intent = Intent(mActivity, SelectProductActivity::class.java)
			intent.putExtra(IntentKey.YEAR_MONTH_DATE, DateUtil.getCustomFormatTime(TimeUtils.getNowMills(), "yyyy-MM-dd"))
			startActivity(intent)
			finish()
		}

		val cal = Calendar.getInstance() //now
		// The first day of the week is set before the DAY_OF_WEEK calls so they resolve within a
		// Monday-based week. Example: on Sunday the 14th, going back 7 days gives Sunday the 7th,
		// which belongs to the week of Monday the 1st, so the range is the 1st to the 7th.
		cal.firstDayOfWeek = Calendar.MONDAY
		cal.add(Calendar.DATE, -7)  //上周

		// With Monday as first day of week, setting Sunday moves forward to the end of that week, so
		// the range runs Monday to the following Sunday.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
		val monday = cal.time
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
		val sunday = cal.time

		//查询
		this.updateList(DateUtil.getSomedayZero(monday.time), DateUtil.getSomedayNight(sunday.time))

		//分享按钮事件
		btn_share.setOnClickListener {
			//友盟自定义事件，统计分享数
			MobclickAgent.onEvent(mActivity, "share_weekly_income", "收入周报分享")
			showFragment(supportFragmentManager, ShareDialogFragment(), "ShareDialogFragment")
		}

		btn_praise.setOnClickListener {
			//友盟自定义事件，统计好评数
			MobclickAgent.onEvent(mActivity, "praise_weekly_income", "收入周报好评")
			startMarket(mActivity)
		}

	}

	/**
	 * Records the range, writes the header dates, and queries records whose timeStamp lies inside
	 * the range, inclusive at both ends, newest first. These records become the adapter's nodes
	 * and the header totals.
	 */
	private fun updateList(startTime: Long, endTime: Long) {
		startDateTime = startTime
		endDateTime = endTime
		//设置起始结束时间
		tvStartDate.text = TimeUtils.millis2String(startTime, SimpleDateFormat("yyyy.MM.dd", Locale.CHINA))
		tvEndDate.text = TimeUtils.millis2String(endTime, SimpleDateFormat("yyyy.MM.dd", Locale.CHINA))

		//数据库查询数据
		val productRecordDao = GreenDaoManager.getInstance().newSession.productRecordDao
		val productRecordList = productRecordDao.queryBuilder()
				.where(ProductRecordDao.Properties.TimeStamp.ge(startTime)) // >=
				.where(ProductRecordDao.Properties.TimeStamp.le(endTime)) // <=
				.orderDesc(ProductRecordDao.Properties.TimeStamp).list()
		//数据不为空时，则构造数据
		if (productRecordList.isNotEmpty()) {
			var childNodes: MutableList<BaseNode>
			val beanList = ArrayList<BaseNode>()
			// Each day value is compared to a record's yyyy-MM-dd string. The list is reversed so
			// that the newest day comes first, matching the descending query order.
			val betweenDays = DateUtil.betweenDays(startTime, endTime)
			var index = 0 //计数器
			betweenDays.reversed().forEach { day ->
				childNodes = ArrayList()
				var daySumMoney = 0.0
				// Days without records produce no node. index still advances at the end of each
				// pass, so `index == 0` expands the first day of the reversed list only if that
				// day has records.
				val dayProductRecordList = productRecordList.filter {
					TimeUtils.millis2String(it.timeStamp, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)) == day
				}
				if (dayProductRecordList.isNotEmpty()) {
					dayProductRecordList.forEach {
						childNodes.add(it)
						sumNum += it.productNum.toDouble()
						// money is held as a string and parsed here; a non-numeric value throws.
						daySumMoney += java.lang.Double.valueOf(it.money)
					}
					//添加增加按钮
					childNodes.add(AddNode(day))
					//将整个数据放入beanList
					val firstNode = FirstNode(childNodes, day, daySumMoney, minWage.toDouble())
					//展开全部参数设置
					firstNode.isExpanded = SPUtils.getInstance().getBoolean(SpKey.SWITCH_EXPAND_ALL) || index == 0
					// The expand state comes from the SWITCH_EXPAND_ALL preference, or is forced
					// open for the first day.
					beanList.add(firstNode)
				}
				index++
			}
			productRecordAdapter.setList(beanList)
			//合计赋值
			var saveSumMoney = 0.0
			beanList.forEach {
				if (it is FirstNode) {
					// Each day counts as at least the minimum wage. With a minimum of 100 and days
					// of 80 and 150, the total is 100 + 150 = 250.
					saveSumMoney += if (it.money > minWage.toDouble()) it.money else minWage.toDouble()
				}
			}
			// This pattern groups thousands and shows at most two decimals, so 1234.5 becomes
			// "1,234.5".
			sumMoney = DecimalFormat("#,###.##").format(saveSumMoney)
		} else {
			sumMoney = "0"
		}
		tvSumMoney.text = sumMoney
		// This pattern has no grouping separator; the count keeps at most two decimals, so 12.0 is
		// shown as "12".
		tvSumNum.text = DecimalFormat("####.##").format(sumNum)
		//如果数据未空，则隐藏bottom
		if (productRecordList.isEmpty()) {
			// The bottom bar holding the share and praise buttons is hidden when nothing was
			// recorded. Nothing here shows it again.
			ll_bottom.visibility = View.GONE
		}
	}

	/**
	 * Holds the last formatted total written to the header.
	 */
	private var sumMoney: String = "0"

	/**
	 * Positions are those of the share dialog: 0 is WeChat, 1 is WeChat Moments, and 2 is the
	 * system share sheet.
	 */
	override fun onItemClicked(position: Int) {
		when (position) {
			0 -> this.share(SHARE_MEDIA.WEIXIN)
			1 -> this.share(SHARE_MEDIA.WEIXIN_CIRCLE)
			2 -> {
				val listViewBitmap = productRecordAdapter.shotRecyclerView(rv_record)
				// The captured list is stacked above a capture of the QR code view to form one
				// image.
				val imageBitmap = mosaicBitmapVertical(listViewBitmap, shotView(qrcode))
				val localImage = UMImage(mActivity, imageBitmap)
				// When no file can be produced, the tap does nothing.
				localImage.asFileImage()?.let {
					startActivity(IntentUtils.getShareImageIntent(it))
				}
			}
		}
	}

	private fun share(shareMedia: SHARE_MEDIA) {
		//截屏
		val listViewBitmap = productRecordAdapter.shotRecyclerView(rv_record)
		val imageBitmap = mosaicBitmapVertical(listViewBitmap, shotView(qrcode))
		val localImage = UMImage(mActivity, imageBitmap)
		// The image is loaded compressed and reused as its own thumbnail for the share card.
		localImage.isLoadImgByCompress = true
		localImage.setThumb(localImage)
		//分享
		ShareAction(mActivity).withMedia(localImage).setPlatform(shareMedia).setCallback(object : UMShareListener {
			override fun onStart(share_media: SHARE_MEDIA) {}
			// Only successful shares are counted here. Errors and cancellations also show a toast.
			override fun onResult(share_media: SHARE_MEDIA) {
				//友盟自定义事件，统计分享成功数
				MobclickAgent.onEvent(mActivity, "share_weekly_income_success", "收入周报分享成功")
			}
			override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
				ToastUtils.showLong("分享失败${throwable.message}")
				//友盟自定义事件，统计分享失败数量
				MobclickAgent.onEvent(mActivity, "share_weekly_income_error", "收入周报分享失败")
			}
			override fun onCancel(share_media: SHARE_MEDIA) {
				ToastUtils.showLong("分享取消")
				//友盟自定义事件，统计分享取消数量
				MobclickAgent.onEvent(mActivity, "share_weekly_income_cancel", "收入周报分享取消")
			}
		}).share()
	}

	/**
	 * 检查一个意图是否可以被安全的应用
	 *
	 * @param context
	 * @param uri     uri
	 * @return 是否可安全应用
	 */
	private fun isIntentSafe(context: Activity, uri: Uri): Boolean {
		val intent = Intent(Intent.ACTION_VIEW, uri)
		val packageManager = context.packageManager
		val activities = packageManager.queryIntentActivities(intent, 0)
		// Returns true when at least one activity can handle a VIEW intent for the uri. This lets
		// startMarket avoid an ActivityNotFoundException.
		return activities.size > 0
	}

	/**
	 * 启动到应用商店app详情界面
	 *
	 * @param context 上下文
	 */
	private fun startMarket(context: Activity) {
		// The market URI points to this app's own package, taken from BuildConfig.
		val uri = Uri.parse(String.format("market://details?id=%s", BuildConfig.APPLICATION_ID))
		if (isIntentSafe(context, uri)) {
			val intent = Intent(Intent.ACTION_VIEW, uri)
			// The market app is started in a new task rather than on top of this report.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			context.startActivity(intent)
		} else {
			// Shown when no installed app can open market links.
			ToastUtils.showLong("无法打开应用市场")
		}
	}
}
