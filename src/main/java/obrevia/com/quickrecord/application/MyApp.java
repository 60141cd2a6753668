/*
 * Sets up the application process. It keeps itself in a static for getInstance and initializes
 * utilities and the ad SDK on the main thread. Toast styling, crash reporting, the database,
 * analytics and sharing config are set up on a separate thread. Last, it registers lifecycle
 * callbacks that show SplashAdActivity again when an activity resumes more than 30 minutes after
 * the previous pause or resume.
 */
package obrevia.com.quickrecord.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.brabevel.yesdk.YOUEAdSdk;
import com.brabevel.yesdk.business.YOUEAdManager;
import com.brabevel.yesdk.business.YOUECustomController;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.greendao.GreenDaoManager;
import obrevia.com.quickrecord.newui.SplashAdActivity;

public class MyApp extends Application {

    /**
     * Assigned in onCreate, so it is null before that.
     */
    private static MyApp mApp;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, i.e. 30 minutes.
     */
    private static final long OPEN_SPLASH_ACTIVITY_INTERVAL_TIME = 30 * 60 * 1000;
    /**
     * Time of the latest pause or resume. It stays 0 until the first one, which keeps the splash
     * check off at cold start.
     */
    private long preMillis;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance and the background thread see it.
        mApp = this;
        Utils.init(mApp);

        // This runs alongside the rest of onCreate, so nothing here is guaranteed ready when
        // onCreate returns.
        new Thread(() -> {
            if (NotificationUtils.areNotificationsEnabled()) {
                // Toasts are moved to the top only when notifications are enabled; colours are set
                // either way.
                ToastUtils.getDefaultMaker().setGravity(Gravity.TOP, 0, 400);
            }
            ToastUtils.getDefaultMaker().setBgColor(ColorUtils.getColor(R.color.bg_toast));
            ToastUtils.getDefaultMaker().setTextColor(ColorUtils.getColor(R.color.white));
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            GreenDaoManager.getInstance();
            //初始化友盟
            UMConfigure.preInit(mApp, "YOUR_UMENG_APP_KEY", "vivo");//预初始化
            // preInit is called before init, and the order is kept.
            UMConfigure.init(mApp, UMConfigure.DEVICE_TYPE_PHONE, null);//正式初始化
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
            UMConfigure.setLogEnabled(false);
            //配置第三方平台
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            PlatformConfig.setWXFileProvider("obrevia.com.quickrecord.fileprovider");
        }).start();

        //初始化广告sdk
        YOUEAdSdk.INSTANCE.initSDK(getApplicationContext(), new YOUEAdManager.Builder()
                .appId("YOUR_YOUE_APP_ID")
                .appName(getString(R.string.app_name))
                .deBug(false)
                .supportMultiProcess(false)
                .setChannel(2)
                .setCustomController(new YOUECustomController() {
                }).build());
        // The returned version is discarded.
        YOUEAdSdk.INSTANCE.getSDKVersion();

        //开启界面
        openSplashActivityAgain();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // before any initialization code needs them.
        super.attachBaseContext(base);
        //支持单个应用多dex问题
        MultiDex.install(base);
    }

    public static MyApp getInstance(){
        // Returns null if called before onCreate.
        return mApp;
    }

    private void openSplashActivityAgain() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume of any activity runs the elapsed-time check.
                checkNeedOpenSplashActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Each pause stamps the time; the next resume measures the gap from it.
                preMillis = System.currentTimeMillis();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void checkNeedOpenSplashActivity(Activity activity) {
       long nowMillis = System.currentTimeMillis();
        //每次启动超过指定时间，显示开屏界面;同时不是开屏界面，否则会一直堆栈启动
        if (preMillis > 0  && nowMillis - preMillis > OPEN_SPLASH_ACTIVITY_INTERVAL_TIME&& !(activity instanceof SplashAdActivity)) {
            Intent intent = new Intent(activity, SplashAdActivity.class);
            activity.startActivity(intent);
        }
        // Also updated on resume, so moving between activities keeps resetting the interval.
        preMillis = nowMillis;
    }
}
