/*
 * Holds the ledger detail screen's five views and the factories that create or attach a binding
 * for R.layout.activity_ledger_detail. Calls flow from the short inflate and bind overloads, which
 * supply DataBindingUtil's default component, into the deprecated overloads that hand the layout
 * id to ViewDataBinding. The protected constructor is the only place the fields are assigned, so
 * each binding instance keeps the same view references for its whole life.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

/**
 * Binding for R.layout.activity_ledger_detail: one field per view id, in alphabetical order.
 */
public abstract class ActivityLedgerDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final EditText etLedgerName;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final View llTitle;

  @NonNull
  public final TextView tvMembers;

  /**
   * etLedgerName and etRemark are both EditText, so a subclass must keep the argument order
   * straight; swapping them would compile but wire the wrong views.
   */
  protected ActivityLedgerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnDelete, EditText etLedgerName, EditText etRemark, View llTitle, TextView tvMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.etLedgerName = etLedgerName;
    this.etRemark = etRemark;
    this.llTitle = llTitle;
    this.tvMembers = tvMembers;
  }

  @NonNull
  public static ActivityLedgerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot only takes effect when root is non-null; it decides whether the inflated layout
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLedgerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLedgerDetailBinding>inflateInternal(inflater, R.layout.activity_ledger_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLedgerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLedgerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLedgerDetailBinding>inflateInternal(inflater, R.layout.activity_ledger_detail, null, false, component);
  }

  public static ActivityLedgerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLedgerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a layout inflated from activity_ledger_detail for the
    // cast to hold.
    return (ActivityLedgerDetailBinding)bind(component, view, R.layout.activity_ledger_detail);
  }
}
