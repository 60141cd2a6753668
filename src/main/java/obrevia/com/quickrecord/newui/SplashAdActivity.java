/*
 * Launch screen that first gets privacy-policy consent, then loads a splash ad into a frame and
 * moves on to a main screen once the ad flow ends. Consent is kept in SPUtils, so the dialog
 * appears only until the user confirms, and declining finishes the activity. The ad's error,
 * timeout and cancel callbacks all call gotoMainActivity, which works with onResume and onPause
 * through the canJump flag, so the jump happens only while the activity is in the foreground.
 * jumpMain picks the new or old main activity from stored flags and the database, then finishes
 * this screen.
 */
package obrevia.com.quickrecord.newui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.yesdk.ad.SplashAd;
import com.brabevel.yesdk.business.AdPlacement;
import com.brabevel.yesdk.listener.SplashListener;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.greendao.GreenDaoManager;
import obrevia.com.quickrecord.newui.main.NMainActivity;
import obrevia.com.quickrecord.ui.activity.MainActivity;
import obrevia.com.quickrecord.view.PrivacyPolicyDialog;

import java.util.ArrayList;
import java.util.List;

public class SplashAdActivity extends AppCompatActivity {
    /**
     * SPUtils key for the stored consent flag; checkPrivacyPolicy reads it and confirming the
     * dialog sets it.
     */
    private static final String AGREE_PRIVACY_POLICY = "AGREE_PRIVACY_POLICY";
    private SplashAd splashAd;

    private FrameLayout flContainer;

    private List<String> permissionList = new ArrayList<>();
    /**
     * True only while the activity is resumed, or when an ad callback arrived during a pause and
     * the jump is waiting for the next onResume.
     */
    private boolean canJump = false;

    private static final int REQUEST_CODE = 7722;


    // 需要申请的权限
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);

        flContainer = findViewById(R.id.flContainer);
        checkPrivacyPolicy();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first onResume sees false and only arms the flag; if an ad callback came
        // during a pause, it set the flag, so this resume jumps straight on.
        if (canJump) {
            gotoMainActivity();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that an ad callback arriving while the user is away defers the jump instead
        // of starting another screen in the background.
        this.canJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        // Clears whatever the ad placed in the container once the ad has been released.
        flContainer.removeAllViews();
    }

    @Override
    public void onBackPressed() {
        // 开屏页不可以点击返回按钮
    }

    private void checkPrivacyPolicy() {
        // Defaults to false, so a fresh install or cleared storage shows the dialog.
        boolean agree = SPUtils.getInstance().getBoolean(AGREE_PRIVACY_POLICY,false);
        if (agree) {
            loadAd("YOUR_SPLASH_AD_ID");
        } else {
            showPrivacyPolicyDialog();
        }

    }

    private void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
        dialog.setOnResultCallback(new PrivacyPolicyDialog.OnResultCallback() {
            @Override
            public void onConfirm() {
                // Saved before loading, so later launches skip the dialog.
                SPUtils.getInstance().put(AGREE_PRIVACY_POLICY, true);
                loadAd("YOUR_SPLASH_AD_ID");
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        // Back presses and outside taps cannot dismiss the dialog, so the user must confirm or
        // cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void loadSplashAd() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CODE == requestCode) {
            loadSplashAd();
        }
    }

    private void jumpMain() {
        // Three routes, checked in order: the is_new_version flag, then an empty ProductType
        // table, else the old MainActivity; the first two both open NMainActivity and log the same
        // event.
        if(SPUtils.getInstance().getBoolean("is_new_version")){
            MobclickAgent.onEvent(this, "jjzs_new_version", "使用新版本启动次数");
            Intent intent = new Intent(this, NMainActivity.class);
            startActivity(intent);
        } else if (GreenDaoManager.getInstance().getNewSession().getProductTypeDao().count() == 0) {// 如果是之前的老版本升级。
            // The sync_data flag is set only on this route, when the ProductType table is empty.
            SPUtils.getInstance().put("sync_data", true);//同步老版本数据
            MobclickAgent.onEvent(this, "jjzs_new_version", "使用新版本启动次数");
            Intent intent = new Intent(this, NMainActivity.class);
            startActivity(intent);
        } else {
            MobclickAgent.onEvent(this, "jjzs_new_version", "使用旧版本启动次数");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        // Finishing takes the splash off the back stack in all three cases.
        finish();
    }

    private void gotoMainActivity() {
        // Example: an ad timeout while resumed jumps at once; a timeout while paused only sets
        // canJump, and onResume then performs the jump.
        if (canJump) {
            jumpMain();
        } else {
            canJump = true;
        }
    }

    /**
     * 拉取开屏广告。
     *
     * @param posId          广告位ID
     */
    private void loadAd(String posId) {
        // 1.创建SplashAd实例
        splashAd = new SplashAd();
        // 2.设置广告
        splashAd.setSplashConfig(this, new AdPlacement.Builder()
                .setAdId(posId)
                .setTimeOut(2000)
                .setSplashClickType(1) // 设置广告点击类型
                .openShake(true) // 开启摇一摇手势
                .build());
        // 3.加载开屏广告
        splashAd.loadSplashAd(flContainer, new SplashListener() {
            /**
             * 广告加载失败
             */
            @Override
            public void onError(Integer code, String msg) {
                // Error, timeout and close all lead to the same immediate-or-deferred jump;
                // onAdShow and onAdClicked do nothing, so leaving this screen depends on one of
                // these three.
                gotoMainActivity();
            }

            /**
             * 广告超时回调
             */
            @Override
            public void onTimeOut() {
                gotoMainActivity();
            }

            /**
             * 广告主动关闭回调
             */
            @Override
            public void onAdCanceled() {
                gotoMainActivity();
            }

            /**
             * 广告展示
             */
            @Override
            public void onAdShow() {
            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClicked() {
            }
        });
    }
}
