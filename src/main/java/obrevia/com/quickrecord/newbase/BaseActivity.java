/*
 * Gives each new-generation screen its layout, binding and view model in a fixed order in
 * onCreate: the layout and binding first, then the view model, then the loading-dialog observer,
 * then the subclass's onDataBinding, and last the default finish observer. The view model's class
 * comes from the subclass's first type argument. Its showDialog LiveData drives one
 * ProgressDialog, built on first use, which showLoading and dismissLoading also open to fragments.
 * The toolbar and alert helpers pass null as the last argument to the inherited overloads.
 */
package obrevia.com.quickrecord.newbase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the new generation's screens: sets the layout (binding is null when the layout is not a
 * data-binding layout), builds VM from the class's type argument, shows a loading dialog while the
 * VM asks for it and finishes on finishActivity unless onDataBinding observed that event itself.
 */
public abstract class BaseActivity<VM extends BaseViewModel, B extends ViewDataBinding> extends obrevia.com.quickrecord.base.BaseActivity {
    private VM viewModel;
    private B binding;
    private ProgressDialog loadingDialog;

    public abstract int getContentViewResId();

    public abstract void onDataBinding();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentViewResId());
        if (binding != null) {
            // A lifecycle owner lets LiveData bound in the layout update only while this activity
            // is active.
            binding.setLifecycleOwner(this);
        }
        viewModel = createViewModel();
        viewModel.getShowDialog().observe(this, show -> {
            if (show) showLoading(); else dismissLoading();
        });
        onDataBinding();
        if (!viewModel.getFinishActivity().hasObservers()) {
            viewModel.getFinishActivity().observe(this, o -> finish());
        }
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        // Works only for a class that extends this one directly with concrete type arguments;
        // index 0 is VM and index 1 is B.
        Class<VM> cls = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Scoped to this activity, so the same instance comes back after a configuration change.
        return new ViewModelProvider(this, new XViewModelFactory()).get(cls);
    }

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public void initToolBar(View titleView, String title) {
        initToolBar(titleView, title, null);
    }

    public void showAlertDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener positive) {
        showAlertDialog(activity, title, msg, positive, null);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // A call while the dialog is already showing does nothing, and no dialog is shown once the
        // activity is finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window goes away, so it does not outlive
        // the activity.
        dismissLoading();
        super.onDestroy();
    }
}
