package obrevia.com.quickrecord.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import obrevia.com.quickrecord.R;

/**
 * Base of the old generation's screens; subclasses set their own layout after super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    /**
     * Sets the title bar's text; its back button closes the screen.
     */
    protected void initToolbar(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    public void showAlertDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener positive,
                                DialogInterface.OnClickListener negative) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", positive);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", negative);
        dialog.show();
    }

    /**
     * Shows a dialog fragment under tag, or adds a plain fragment without a container.
     */
    public void showFragment(FragmentManager fm, Fragment fragment, String tag) {
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(fm, tag);
        } else {
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
    }
}
