/*
 * Hosts the old-version main screen: a three-page pager driven by a bottom navigation bar, a
 * startup prompt urging users to move to the new-version screen, an update check whose result is
 * observed from the view model and handed to the version-check library as a download with a
 * notification, and an exit confirmation on back press. Navigation selections and page changes
 * both pass the page index to setEvent, so a tab click and a page change log the same analytics
 * event.
 */
package obrevia.com.quickrecord.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UiMessageUtils
import com.umeng.analytics.MobclickAgent
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.ViewPagerAdapter
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.newui.main.MainVM
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.ui.fragment.CountProductFragment
import obrevia.com.quickrecord.ui.fragment.HomeFragment
import obrevia.com.quickrecord.ui.fragment.MyFragment
import obrevia.com.quickrecord.ui.fragment.NewHomeFragment
import obrevia.com.quickrecord.util.StatusBarUtil
import obrevia.com.quickrecord.view.ExitAppDialog
import obrevia.com.quickrecord.view.NoScrollViewPager
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<MainVM, ViewDataBinding>() {

    /**
     * 检查版本更新，有新版本时弹出下载提示
     */
    override fun onDataBinding() {
        // The request is fired first and its result arrives through updateVersionRes; the observer
        // is tied to this activity's lifecycle and acts only when isUpdate is true.
        getViewModel().updateVersion()
        getViewModel().updateVersionRes.observe(this, Observer {
            if (it.isUpdate) {

                // Joins the change lines, each followed by a newline: ["Fix A", "Fix B"] gives
                // "Fix A\nFix B\n". The same text feeds both the update dialog and the
                // notification.
                val sb = StringBuilder()
                it.contents.forEach { content ->
                    sb.append(content)
                    sb.append("\n")
                }

                val title = "更新到最新版本V${it.versionName}"

                // downloadOnly takes the URL directly instead of running the library's own version
                // request; the UI data supplies the title and changelog shown to the user.
                val download = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                        UIData.create().setDownloadUrl(it.downloadUrl).setTitle(title).setContent(
                            sb.toString()
                        )
                    )

                // For forced updates the listener closes this screen, so refusing the update does
                // not leave the old build usable.
                if (it.forceUpdate) {
                    download.setForceUpdateListener {
                        finish()
                    }
                }
                download.setShowNotification(true)
                download.setNewestVersionCode(it.versionCode)
                // Progress goes to the notification instead of a dialog, which is why confirming
                // shows a toast pointing to the notification bar.
                download.setShowDownloadingDialog(false)
                download.setOnCancelListener {
                    ToastUtils.showShort("建议更新到最新版本V${it.versionName}")
                }
                download.setReadyDownloadCommitClickListener {
                    ToastUtils.showLong("可在通知栏查看下载进度")
                }
                download.notificationBuilder = createCustomNotification(title,sb.toString())
                // Every option above must be set before this call, which launches the download
                // flow.
                download.executeMission(this)

            }

        })
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_main
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this, true)
        val viewPager = findViewById<NoScrollViewPager>(R.id.viewpager)

        // The pages must exist before the listeners below map menu items to page indices 0 to 2.
        setupViewPager(viewPager)

        // Menu items do not map in the order they are declared here: home is page 0, statistics
        // page 1, notifications page 2, the last fragment added in setupViewPager.
        navigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_home -> {
                    viewpager.currentItem = 0
                    setEvent(0)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_notifications -> {
                    viewpager.currentItem = 2
                    setEvent(2)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_statistic -> {
                    viewpager.currentItem = 1
                    setEvent(1)
                    return@setOnNavigationItemSelectedListener true
                }
            }

            // Returning false leaves any unknown item unselected.
            return@setOnNavigationItemSelectedListener false
        }

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Checks the menu item at the same index as the page, which relies on the menu
                // order being home, statistics, notifications to match the pages.
                navigation.menu.getItem(position).isChecked = true
                setEvent(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

        })

        // The prompt appears on every launch until the user presses the neutral button, which
        // stores this flag.
        if (!SPUtils.getInstance().getBoolean("not_prompt_again")) {
            showVersionTip()
        }
    }

    /**
     * 提醒用户使用新版
     */
    private fun showVersionTip() {
        // One map is shared by the three buttons; each writes its own label under whichButton
        // before sending the same event, so the event carries the button pressed.
        val map = HashMap<String, String>()

        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle("温馨提示")
        dialog.setMessage("老版本的数据只保存手机本地，一旦丢失将无法找回。\n建议切换到新版本，数据将会保存在服务器，不会丢失！\n老版本数据依旧可以查看，但不建议继续使用老版本新建记录！")
        dialog.setButton(
            AlertDialog.BUTTON_NEUTRAL, "不再提示"
        ) { di: DialogInterface, which: Int ->
            map["whichButton"] = "不再提示"
            MobclickAgent.onEventObject(this, "old_version_main_change_version", map)
            di.dismiss()
            // Persisting this flag is what suppresses showVersionTip in later onCreate calls.
            SPUtils.getInstance().put("not_prompt_again", true)

        }
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE, "继续使用老版本"
        ) { di: DialogInterface, which: Int ->
            di.dismiss()
            map["whichButton"] = "继续使用老版本"
            MobclickAgent.onEventObject(this, "old_version_main_change_version", map)
        }
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE, "切换到新版本"
        ) { di: DialogInterface, which: Int ->
            map["whichButton"] = "切换到新版本"
            MobclickAgent.onEventObject(this, "old_version_main_change_version", map)

            ToastUtils.showShort("已进入新版本")
            di.dismiss()
            // Records the switch to the new version, then opens NMainActivity with IS_LOGIN set
            // and finishes this screen so back does not return here.
            SPUtils.getInstance().put("is_new_version", true)

            startActivity(
                Intent(
                    this,
                    NMainActivity::class.java
                ).putExtra(IntentKey.IS_LOGIN, true)
            )
            finish()
        }
        dialog.show()
    }


    // Maps a page index to a tab analytics event; indices outside 0 to 3 log nothing.
    private fun setEvent(position: Int) {
        when (position) {
            0 -> {
                MobclickAgent.onEvent(this, "tab_one", "计件tab")

            }
            1 -> {
                MobclickAgent.onEvent(this, "tab_two", "统计tab")

            }
            2 -> {
                MobclickAgent.onEvent(this, "tab_three", "惠购tab")

            }
            3 -> {
                MobclickAgent.onEvent(this, "tab_four", "我的tab")

            }
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // The order of adds defines page indices: 0 is the home page, 1 is CountProductFragment, 2
        // is MyFragment.
        val list = ArrayList<Fragment>(4)

        // SWITCH_HOME chooses HomeFragment when true and NewHomeFragment when false or never
        // stored, since SPUtils returns false for a missing boolean.
        if (SPUtils.getInstance().getBoolean(SpKey.SWITCH_HOME)) {
            list.add(HomeFragment())
        }else{
            list.add(NewHomeFragment())

        }
        list.add(CountProductFragment())
        list.add(MyFragment())

        viewPager.adapter = ViewPagerAdapter(supportFragmentManager, list)
    }

    // Back never closes the screen directly; it always goes through the exit dialog.
    override fun onBackPressed() {
        showExitAppDialog()
    }

    private fun showExitAppDialog() {
        val exitAppDialog = ExitAppDialog(this)
        exitAppDialog.setOnResultCallback(object : ExitAppDialog.OnResultCallback {
            override fun onExit() {
                // Drops the UiMessageUtils listeners registered under id 1001 before finishing.
                UiMessageUtils.getInstance().removeListeners(1001)
                finish()
            }

            override fun onCancel() {

            }

            override fun onExitLater() {
            }

        })

        // Neither back nor a touch outside dismisses the dialog, so the user must choose one of
        // its actions.
        exitAppDialog.setCancelable(false)
        exitAppDialog.setCanceledOnTouchOutside(false)
        exitAppDialog.show()
    }


    // Builds the download notification with a ringtone and the launcher icon, reusing the update
    // title and changelog text.
    private fun createCustomNotification(
        title: String,
        content: String
    ): NotificationBuilder {
        return NotificationBuilder.create()
            .setRingtone(true)
            .setIcon(R.mipmap.ic_launcher)
            .setTicker("custom_ticker")
            .setContentTitle(title)
            .setContentText(content)

    }


}
