/*
 * Hosts the main screen, where a bottom navigation bar switches a pager that cannot be swiped
 * between three fragments. Around that, the activity offers to upload legacy local records, shows
 * update prompts, and runs a reward video ad when the user leaves. onDataBinding starts
 * everything: it may show the upload prompt, loads the ad, builds the pager, then requests version
 * info and observes the two view-model results. The ad callbacks set isLoaded, and reward decides
 * whether closing or skipping the ad finishes the activity or reloads the ad.
 */
package obrevia.com.quickrecord.newui.main

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UiMessageUtils
import com.brabevel.yesdk.ad.RewardVideoAd
import com.brabevel.yesdk.ad.YOUEAdConstants
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.listener.RewardListener
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.ViewPagerAdapter
import obrevia.com.quickrecord.bean.other.UpdateVersionRes
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.databinding.ActivityNmainBinding
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.newui.login.LoginActivity
import obrevia.com.quickrecord.newui.statistic.NewCountProductFragment
import obrevia.com.quickrecord.util.extension.inflate
import obrevia.com.quickrecord.view.ExitAppDialog
import obrevia.com.quickrecord.view.NoScrollViewPager
import kotlinx.coroutines.delay

class NMainActivity : BaseActivity<MainVM, ActivityNmainBinding>() {
    /**
     * Holds the open legacy-upload prompt. While it is non-null, uploadOldVersionData will not
     * build a second prompt, and both of the prompt's buttons reset it to null.
     */
    private var alertDialog: AlertDialog? = null

    private var ad: RewardVideoAd? = null

    /**
     * onVideoCached sets this to true and onADLoaded sets it to false. adShow calls show() only
     * when it is true.
     */
    private var isLoaded = false

    /**
     * showExitAppDialog resets this to false before showing the ad. While it is false, closing or
     * skipping the ad finishes the activity, and completing the ad schedules closing every
     * activity.
     */
    private var reward = false

    /**
     * Assigned in setupViewPager, which onDataBinding runs before registering the upload-result
     * observer that calls clickLedger on it.
     */
    private lateinit var nHomeFragment: NHomeFragment

    /**
     * Kept so the upload-result observer can dismiss the spinner that showSysLoading opened.
     */
    private var sysLoadingDialog: Dialog? = null

    override fun getContentViewResId() = R.layout.activity_nmain


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent, and an IS_LOGIN extra of true
        // offers the legacy-upload prompt again.
        setIntent(intent)
        intent?.let {
            if (it.getBooleanExtra(IntentKey.IS_LOGIN, false)) {
                uploadOldVersionData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is consumed here: it is cleared on every resume, so each time it is set the
        // refresh message is sent at most once, 400 ms after resuming.
        if (UserInfoManager.updateMainPage) {
            viewModel.launchUI {
                delay(400)
                // 1001: 通知首页刷新
                UiMessageUtils.getInstance().send(1001)
            }

        }
        UserInfoManager.updateMainPage = false
    }

    override fun onDataBinding() {
        uploadOldVersionData()
        loadRewardVideo("0000000682")
        binding.apply {
            viewpager.also {
                setupViewPager(it)
            }
            // The three menu items map to pager pages 0, 1 and 2. Returning true marks the tapped
            // item as selected.
            navigation.setOnItemSelectedListener {
                when (it.itemId) {
                    R.id.navigation_home -> {
                        binding.viewpager.currentItem = 0
                        setEvent(0)
                    }

                    R.id.navigation_statistic -> {
                        binding.viewpager.currentItem = 1
                        setEvent(1)
                    }


                    R.id.navigation_notifications -> {
                        binding.viewpager.currentItem = 2
                        setEvent(3)
                    }
                }
                true
            }

            viewModel.apply {

                // Starts the version request, whose result arrives through the updateVersionRes
                // observer below.
                updateVersion()

                uploadOldVersionData.observe(this@NMainActivity, Observer {
                    // This fires after viewModel.uploadOldVersionData completes. It closes the
                    // spinner and tells the user to switch to the old-data ledger, and the
                    // positive button opens that ledger through clickLedger.
                    sysLoadingDialog?.dismiss()

                    showAlertDialog(
                        this@NMainActivity,
                        "温馨提示",
                        "本地老数据已经同步上传到服务器，请切换到【老版本数据】账本查看",
                        { dialog, which ->
                            dialog.dismiss()
                            nHomeFragment.clickLedger()
                        },
                        { dialog, which ->
                            dialog.dismiss()
                        })
                })


                updateVersionRes.observe(this@NMainActivity, Observer {
                    if (it.isUpdate) {
                        // Joins the change lines one per line, so ["Fix A", "Fix B"] becomes "Fix
                        // A\nFix B\n". The same text is used in both the dialog and the
                        // notification.
                        val updateMsg = StringBuilder()
                        for (content in it.contents) {
                            updateMsg.append(content)
                            updateMsg.append("\n")
                        }
                        val title = "更新到最新版本V${it.versionName}"
                        var builder = AllenVersionChecker
                            .getInstance()
                            .downloadOnly(
                                UIData.create().setDownloadUrl(it.downloadUrl).setTitle(title)
                                    .setContent(updateMsg.toString())
                            )
                        // For forced updates, the force-update listener closes this activity.
                        if (it.forceUpdate) {
                            builder.setForceUpdateListener {
                                finish()
                            }
                        }

                        // Download progress goes to a notification rather than a dialog, and the
                        // toast shown on commit points the user there.
                        builder.setShowNotification(true)
                        builder.setNewestVersionCode(it.versionCode)
                            .setShowDownloadingDialog(false)

                            .setOnCancelListener {
                                // Inside this lambda, it is still the outer UpdateVersionRes, so
                                // the toast names the offered version.
                                ToastUtils.showShort("建议更新到最新版本V${it.versionName}")
                            }

                            .setReadyDownloadCommitClickListener {
                                ToastUtils.showLong("可在通知栏查看下载进度")
                            }
                            .setNotificationBuilder(
                                createCustomNotification(
                                    title,
                                    updateMsg.toString()
                                )
                            )
                            .executeMission(this@NMainActivity)

                    }
                })
            }

        }

    }

    fun uploadOldVersionData() {
        // The prompt appears only when all three hold: the sync_data preference is not true, the
        // legacy product-type table has at least one row, and no prompt is already open.
        if (!SPUtils.getInstance().getBoolean("sync_data") && GreenDaoManager.getInstance().newSession.productTypeDao.count() > 0 && alertDialog == null) {
            alertDialog = AlertDialog.Builder(this).create()
            alertDialog?.apply {
                setTitle("温馨提示")
                setMessage("发现本地存在老数据是否同步上传到服务器？上传后切换到账本【老版本数据】即可查看。如果上传过，请忽略。")

                setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    "确定",
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // Cleared before branching so the prompt can be offered again, for example
                        // from onNewIntent.
                        alertDialog = null
                        // A user who is not logged in is sent to LoginActivity, and no upload
                        // starts.
                        if (!UserInfoManager.isLogin()) {
                            ToastUtils.showShort("请先登录")
                            startActivity(Intent(this@NMainActivity, LoginActivity::class.java))
                        } else {
                            // The spinner opens before the upload so that the upload-result
                            // observer has something to dismiss.
                            showSysLoading()
                            viewModel.uploadOldVersionData()
                        }


                    })

                setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    "取消",
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        alertDialog = null
                    }
                )
                show()
            }

        }
    }

    /**
     * 设置自定义通知builder
     */
    private fun createCustomNotification(title: String, content: String): NotificationBuilder {
        return NotificationBuilder.create()
            .setRingtone(true)
            .setIcon(R.mipmap.ic_launcher)
            .setTicker("custom_ticker")
            .setContentTitle(title)
            .setContentText(content)
    }

    private fun showSysLoading() {
        // The dialog can be cancelled neither by Back nor by an outside touch, so only the
        // upload-result observer closes it.
        val v = inflate(R.layout.dialog_loading_sysn)
        val dialog: Dialog? = AlertDialog.Builder(this, R.style.LoadingDialog)
            .setView(v)
            .setCancelable(false).show()
        sysLoadingDialog = dialog
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun setupViewPager(viewPager: NoScrollViewPager) {
        nHomeFragment = NHomeFragment()
        val fragments = ArrayList<Fragment>()
        fragments.add(nHomeFragment)
        fragments.add(NewCountProductFragment())
        fragments.add(NewMyFragment())
        // Swiping is disabled, so pages change only through the navigation bar, which selects
        // pages by index in the order the fragments are added here.
        viewPager.setNoScroll(true)
        viewPager.adapter = ViewPagerAdapter(supportFragmentManager, fragments)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any version-check or download tasks still pending when the activity is
        // destroyed.
        AllenVersionChecker.getInstance().cancelAllMission();
    }

    override fun onBackPressed() {
        // Back never finishes directly; every exit goes through the exit dialog.
        showExitAppDialog()
    }

    private fun showExitAppDialog() {
        var exitAppDialog = ExitAppDialog(this)
        exitAppDialog.setOnResultCallback(object : ExitAppDialog.OnResultCallback {
            override fun onExit() {
                // The listeners for message 1001 are removed before finishing.
                UiMessageUtils.getInstance().removeListeners(1001)
                finish()
            }

            override fun onExitLater() {
                // Choosing to leave later shows the reward ad. Because isOnBackPressed is true,
                // the activity finishes at once if the ad is not ready.
                reward = false
                adShow(true)
            }

            override fun onCancel() {

            }

        })
        exitAppDialog.show()


    }

    private fun loadRewardVideo(adId: String) {
        // Each call builds a new RewardVideoAd and replaces the old one. The call from onClosed
        // reloads the ad after a rewarded viewing.
        ad = RewardVideoAd()
        var adPlacement: AdPlacement = AdPlacement.Builder()
            .setAdId(adId) //必填参数
            .setUserID(UserInfoManager.getUserInfo().userId) //选填参数，如果广告平台需要做服务器回调奖励，并希望知道不同用户的奖励信息，则为必填参数；在服务器回调时会回传给开发者服务器
            .setCustomData(UserInfoManager.getUserInfo().phone) //服务器回调携带的数据
            .setExpressViewAcceptedSize(500f, 500f) //必填参数
            .setScenes(YOUEAdConstants.RitScenes.CUSTOMIZE_SCENES, "scenes_1") //选填参数，分组上报时需要设置
            .setOrientation(Configuration.ORIENTATION_PORTRAIT) //竖屏
            .build()
        ad?.apply {
            // The placement must be set on the ad before it loads, because loading uses the
            // configuration passed here.
            setRewardConfig(this@NMainActivity, adPlacement)
            loadRewardVideo(object : RewardListener {
                override fun onADLoaded() {
                    // A loaded ad is not counted as ready yet; isLoaded only becomes true once
                    // onVideoCached reports the video cached.
                    this@NMainActivity.isLoaded = false
                    Log.e("OkHttp", "onADLoaded---------->")
                }

                override fun onVideoCached() {
                    Log.e("OkHttp", "onVideoCached---------->")
                    this@NMainActivity.isLoaded = true

                }

                override fun onADShow() {
                }

                // Only the error code and message are logged here, and nothing in this callback
                // changes reward or isLoaded.
                override fun onReward(
                    verify: Boolean?,
                    rewardAmount: Int?,
                    rewardName: String?,
                    errorCode: Int?,
                    errorMsg: String?,
                    map: MutableMap<String, Any>?
                ) {
                    Log.e("OkHttp", "onReward----errorCode------>${errorCode}")
                    Log.e("OkHttp", "onReward----errorMsg------>${errorMsg}")
                }

                override fun onVideoBarClick() {
                    Log.e("OkHttp", "onVideoBarClick---------->${Thread.currentThread().name}")
                }

                override fun onClosed() {
                    Log.e("OkHttp", "onClosed---------->${Thread.currentThread().name}")
                    // Without a reward, closing the ad ends the activity; otherwise a fresh ad is
                    // loaded for the next exit.
                    if (!reward) {
                        finish()
                    } else {
                        this@NMainActivity.loadRewardVideo("0000000682")
                    }
                }

                override fun onSKipVideo() {
                    Log.e("OkHttp", "onSKipVideo---------->${Thread.currentThread().name}")
                    // Skipping without a reward also finishes the activity, while a skip after a
                    // reward leaves it open.
                    if (!reward) {
                        finish()
                    }
                }

                override fun onADComplete() {
                    Log.e("OkHttp", "onADComplete---------->${Thread.currentThread().name}")
                    Log.e("OkHttp", "onADComplete------reward---->${reward}")
                    if (!reward) {
                        // Runs in the view model's scope and waits 4000 ms after completion before
                        // closing every activity in the app.
                        viewModel.launchUI {
                            delay(4000)
                            ActivityUtils.finishAllActivities()
                        }
                    }
                }

                override fun onError(errorCode: Int?, errorMsg: String?) {
                    // Errors are only logged and isLoaded is left as it was, so a later adShow
                    // depends on the previous caching state.
                    Log.e("OkHttp", "onError---------->")
                }
            })
        }
    }

    /**
     * isOnBackPressed decides whether an ad that is not ready still ends the activity after the
     * toast; the only caller passes true.
     */
    private fun adShow(isOnBackPressed: Boolean) {

        // The ad shows only when it is both created and cached, since either condition alone could
        // call show() on an ad with no video.
        if (isLoaded && ad != null) {
            ad?.show()
        } else {
            ToastUtils.showShort("广告未加载")
            if (isOnBackPressed)
                finish()
        }


    }

    private fun setEvent(position: Int) {
    }
}
