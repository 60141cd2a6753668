/*
 * Implements the "My" tab: it shows the account name, links to account-bound settings screens, an
 * optional switch back to the old version, and a banner ad. onViewCreated reads the local
 * product-type count to decide whether the old-version entries appear, wires the click handlers,
 * then starts the banner load. Taps are handled by two groups: one open to everyone, and one that
 * first sends logged-out users to LoginActivity. onResume refreshes the name line on every return
 * to the tab. onDestroyView clears the ad container and releases the banner while the binding is
 * still usable.
 */
package obrevia.com.quickrecord.newui.main

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.umeng.analytics.MobclickAgent
import com.brabevel.yesdk.ad.BannerAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.listener.BannerAdListener

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.databinding.FragmentNewMyBinding
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseFragment
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newui.ledger.LedgerListActivity
import obrevia.com.quickrecord.newui.login.LoginActivity
import obrevia.com.quickrecord.newui.other.ExportDataActivity
import obrevia.com.quickrecord.newui.other.MonthlyIncomeActivity
import obrevia.com.quickrecord.newui.other.SetPersonalInfoActivity
import obrevia.com.quickrecord.newui.other.SettingActivity
import obrevia.com.quickrecord.newui.product.ProductListActivity
import obrevia.com.quickrecord.ui.activity.ContactMeActivity
import obrevia.com.quickrecord.ui.activity.MainActivity
import obrevia.com.quickrecord.ui.activity.SetHomeActivity
import obrevia.com.quickrecord.ui.activity.SetNotificationActivity
import obrevia.com.quickrecord.ui.activity.WebviewActivity
import obrevia.com.quickrecord.util.extension.startActivity
import obrevia.com.quickrecord.util.extension.registerOnClickListener

class NewMyFragment : BaseFragment<BaseViewModel, FragmentNewMyBinding>() {
    override fun layoutId(): Int {
        return R.layout.fragment_new_my
    }
    /**
     * Created lazily on first use, which is normally loadBanner; onDestroyView destroys this same
     * instance.
     */
    private val bannerAd: BannerAd by lazy { BannerAd() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only delegates to the base class, which performs the inflation.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 产品种类的条数（用于控制 切换回老版本的提示不显示/显示）
     */
    private val productTypeSize: Long
        get() {
            // Opens a new DAO session on every read, so the count reflects the current local table
            // rather than a cached value.
            val session = GreenDaoManager.getInstance().newSession
            return session.productTypeDao.count()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Any locally stored product type, which the old version's data would supply, reveals
            // both the switch-back and sync entries; with zero rows they keep the visibility set
            // in the layout.
            if (productTypeSize > 0) {
                tvChange.visibility = View.VISIBLE
                tvSyncData.visibility = View.VISIBLE
            }
            tvVersion.text = String.format("版本号：v%s", "1.2.6")
        }
        // Handlers are wired before the banner load starts, so the tab is usable even if the ad
        // never arrives.
        initEvent(binding)
        //初始化ADs
        loadBanner()
    }

    /**
     * 设置点击事件
     */
    private fun initEvent(binding: FragmentNewMyBinding) {
        binding.apply {
            // These entries need no login; any id not matched below is ignored.
            registerOnClickListener(arrayOf(tvFindMe, llShareApp, llQa, tvChange, tvGoodReview)) {
                when (it.id) {
                    //分享APP
                    R.id.ll_share_app -> {
                        val intent = IntentUtils.getShareTextIntent("送你一个计件助手帮你计件，工资自动帮你算清楚，亲，快去下载试试吧！https://bpp.dfabu.com/AZBF")
                        startActivity(intent)
                    }
                    //问卷调查
                    R.id.ll_qa -> {
                        WebviewActivity.start(requireActivity(), "https://jinshuju.net/f/v1fvWx", "问卷调查")
                    }
                    //评价APP
                    R.id.tv_good_review -> startMarket(requireActivity(), "obrevia.com.quickrecord")
                    //点击返回老版本
                    R.id.tv_change -> {
                        AlertDialog.Builder(requireActivity())
                            .create().apply {
                                // One map is shared by both buttons, and each button overwrites
                                // the whichButton key before the event is sent, so each event
                                // carries only the chosen button.
                                val map = HashMap<String, String>()
                                setTitle("温馨提示")
                                setMessage("老版本的数据只保存手机本地，一旦丢失将无法找回。建议使用当前新版本，数据" +
                                        "将会保存在服务器，不会丢失！")
                                setButton(AlertDialog.BUTTON_POSITIVE, "继续使用新版本") { di, _ ->
                                    di.dismiss()
                                    map["whichButton"] = "继续使用新版本"
                                    MobclickAgent.onEventObject(requireActivity(), "tab_my_change_old_version", map)
                                }
                                setButton(AlertDialog.BUTTON_NEGATIVE, "切换到老版本") { di, _ ->
                                    di.dismiss()
                                    map["whichButton"] = "切换到老版本"
                                    MobclickAgent.onEventObject(requireActivity(), "tab_my_change_old_version", map)
                                    // Setting is_new_version to false, then opening MainActivity
                                    // and finishing the current activity, replaces the host screen
                                    // with the old UI. The preference write comes first so the
                                    // stored choice is already in place when MainActivity starts.
                                    SPUtils.getInstance()
                                            .put("is_new_version", false)
                                    startActivity(MainActivity::class.java)
                                    requireActivity().finish()
                                }
                            }.show()
                    }
                    //联系开发者
                    R.id.tv_find_me -> startActivity(ContactMeActivity::class.java)
                    else -> {
                    }
                }
            }
            //需要登录的功能
            registerOnClickListener(arrayOf(
                                    tvManagerProductType,
                                    tvSetMiniWage,
                                    tvSetNotification,
                                    tvExportExcel,
                                    tvModifyDatas,
                                    tvSetHome,
                                    tvName,
                                    tvSetting,
                                    tvSyncData)) {
                // Logged-out users get the login screen for every entry in this group, and no
                // target screen is opened.
                if (!UserInfoManager.isLogin()) {
                    startActivity(LoginActivity::class.java)
                    return@registerOnClickListener
                }
                // The targets come from the branch ids, not from the trailing comments. For
                // example, tv_set_mini_wage opens LedgerListActivity and tv_modify_datas opens
                // MonthlyIncomeActivity.
                when (it.id) {
                    //设置个人信息
                    R.id.tv_name -> startActivity(SetPersonalInfoActivity::class.java)//产品种类管理
                    R.id.tv_manager_product_type -> startActivity(ProductListActivity::class.java)//设置最低工资
                    R.id.tv_set_mini_wage -> startActivity(LedgerListActivity::class.java)//设置提醒
                    R.id.tv_set_notification -> startActivity(SetNotificationActivity::class.java)//导出Excel表格
                    R.id.tv_export_excel -> startActivity(ExportDataActivity::class.java)//account manager
                    R.id.tv_modify_datas -> startActivity(MonthlyIncomeActivity::class.java)//设置首页显示项目
                    R.id.tv_set_home -> startActivity(SetHomeActivity::class.java)
                    //同步旧版本数据保存到服务器
                    R.id.tv_sync_data -> {
                        // The sync_data flag is cleared before the type check, so it is written
                        // even when the host is not NMainActivity and no upload starts.
                        SPUtils.getInstance().put("sync_data", false)
                        // The upload is only triggered when this fragment is hosted by
                        // NMainActivity; any other host silently does nothing.
                        if (requireActivity() is NMainActivity) {
                            (requireActivity() as NMainActivity).uploadOldVersionData()
                        }
                    }
                    //我的设置
                    R.id.tv_setting -> startActivity(SettingActivity::class.java)
                    else -> {
                    }
                }
            }


        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a nickname changed in SetPersonalInfoActivity shows up as
        // soon as the user returns.
        if (UserInfoManager.isLogin()) {
            // With no nickname, the phone number plus a prompt is shown. Otherwise the nickname is
            // followed by a hint rendered at font size 12.
            if (TextUtils.isEmpty(UserInfoManager.getUserInfo().nickname)) {
                binding.tvName.text = UserInfoManager.getUserInfo().phone + "(点击设置昵称)"
            } else {
                SpanUtils.with(binding.tvName)
                    .append(UserInfoManager.getUserInfo().nickname)
                    .append("(点击修改)").setFontSize(12, true)
                    .create()
            }
        } else {
            // Logged-out users see the fixed welcome string instead of any account data.
            binding.tvName.setText(R.string.welcome_use_jjzs)
        }

    }

    override fun onDestroyView() {

        // The ad view is detached and the banner destroyed before super.onDestroyView, while
        // binding still points at the live layout.
        binding.flAdContainer.removeAllViews()
        bannerAd.destroy()
        super.onDestroyView()
    }

    //加载yeslike广告
    private fun loadBanner() {
        // The banner is requested at the full screen width in pixels with a height of 200, and
        // carousel mode is enabled.
        val screenWidth = ScreenUtils.getScreenWidth()

        val placement = AdPlacement.Builder().setAdId("0000000678")
            .setExpressViewAcceptedSize(screenWidth.toFloat(), 200f)
            .isCarousel(true)
            .build()
        // The configuration must be set before loadAdBanner, which then reports through the
        // listener below.
        bannerAd.setBannerConfig(requireActivity(), placement)
        bannerAd.loadAdBanner(object : BannerAdListener {
            override fun onClosed() {
                Log.e("OkHttp", "onClosed-------->")
                // Closing the ad empties the container, so no blank slot is left behind.
                binding.flAdContainer.removeAllViews()

            }

            override fun onDislikeCanceled() {
                Log.e("OkHttp", "onDislikeCanceled-------->")
            }

            override fun onDislikeSelected(code: Int, msg: String?) {
                Log.e("OkHttp", "onDislikeSelected-------->")
                // Both selecting a dislike reason and opening the dislike UI clear the container,
                // so the banner is removed as soon as dislike starts.
                binding.flAdContainer.removeAllViews()
            }

            override fun onDislikeShow() {
                Log.e("OkHttp", "onDislikeShow-------->")
                binding.flAdContainer.removeAllViews()
            }

            override fun onError(code: Int?, message: String?) {
                // On error only a log line is written; the container keeps whatever it already
                // holds.
                Log.e("OkHttp", "onError-------->")
            }

            override fun onLoaded(view: View?) {
                Log.e("OkHttp", "onLoaded-------->")
                // Clearing the container first means a repeated load, as in carousel mode,
                // replaces the old view instead of stacking views.
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.addView(view)
            }

            override fun onShow() {
                Log.e("OkHttp", "onShow-------->")
            }

            override fun onShowAdOverLay() {
                Log.e("OkHttp", "onShowAdOverLay-------->")
            }

            override fun onClicked() {
            }

            override fun onAdCloseOverLay() {
            }
        })
    }

}
