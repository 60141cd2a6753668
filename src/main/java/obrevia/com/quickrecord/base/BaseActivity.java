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
        // Assigned after super.onCreate, so it is still null in anything super.onCreate calls back
        // into.
        mActivity = this;
    }

    /**
     * Sets the title bar's text; its back button closes the screen.
     */
    protected void initToolbar(String title) {
        // Searches the whole window, so the layout must contain toolbar_title and iv_back.
        initToolBar(getWindow().getDecorView(), title, null);
    }

    /**
     * Sets the title of the included title bar; its back button runs onBack (if any), then closes.
     */
    public void initToolBar(View titleView, String title, @Nullable Runnable onBack) {
        ((TextView) titleView.findViewById(R.id.toolbar_title)).setText(title);
        titleView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            // onBack runs before finish(), while the activity is still open.
            if (onBack != null) onBack.run();
            finish();
        });
    }

    public void showAlertDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener positive,
                                DialogInterface.OnClickListener negative) {
        // A null listener still closes the dialog when its button is tapped.
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", positive);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", negative);
        dialog.show();
    }

    public void showFragment(FragmentManager fm, DialogFragment fragment, String tag) {
        // show() throws IllegalStateException once the activity has saved its state.
        fragment.show(fm, tag);
    }
}
