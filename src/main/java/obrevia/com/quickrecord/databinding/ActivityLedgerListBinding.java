/*
 * Gives typed access to the ledger list screen's create button, title view and RecyclerView. It
 * also provides static helpers to inflate R.layout.activity_ledger_list or bind to an existing
 * view. The non-deprecated helpers fetch DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated ones, so every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout id.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import obrevia.com.quickrecord.R;

/**
 * Binding for R.layout.activity_ledger_list: one field per view id, in alphabetical order.
 */
public abstract class ActivityLedgerListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLedgerCreate;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View llTitle;

  @NonNull
  public final RecyclerView rvLedger;

  /**
   * Subclasses pass the views already found in the layout; they are stored as is and never
   * reassigned.
   */
  protected ActivityLedgerListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLedgerCreate, View llTitle, RecyclerView rvLedger) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLedgerCreate = btnLedgerCreate;
    this.llTitle = llTitle;
    this.rvLedger = rvLedger;
  }

  @NonNull
  public static ActivityLedgerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLedgerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLedgerListBinding>inflateInternal(inflater, R.layout.activity_ledger_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLedgerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the layout's root gets no LayoutParams from a parent until
    // it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLedgerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLedgerListBinding>inflateInternal(inflater, R.layout.activity_ledger_list, null, false, component);
  }

  public static ActivityLedgerListBinding bind(@NonNull View view) {
    // Looks up the binding for a view from activity_ledger_list, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLedgerListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLedgerListBinding)bind(component, view, R.layout.activity_ledger_list);
  }
}
