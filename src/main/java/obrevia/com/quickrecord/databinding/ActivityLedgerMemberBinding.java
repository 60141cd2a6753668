/*
 * Wraps the ledger member screen's add button, title view and member RecyclerView as final fields
 * and supplies the static ways to get a binding for R.layout.activity_ledger_member. Two overloads
 * inflate the layout and one binds an existing view. Each supplies DataBindingUtil's default
 * component to a deprecated overload that passes the layout id to ViewDataBinding.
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
 * Binding for R.layout.activity_ledger_member: one field per view id, in alphabetical order.
 */
public abstract class ActivityLedgerMemberBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final View llTitle;

  @NonNull
  public final RecyclerView rvMembers;

  /**
   * Fields are assigned here exactly once; the parameter order btnAdd, llTitle, rvMembers must
   * match what subclasses pass.
   */
  protected ActivityLedgerMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAdd, View llTitle, RecyclerView rvMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.llTitle = llTitle;
    this.rvMembers = rvMembers;
  }

  @NonNull
  public static ActivityLedgerMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLedgerMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With root null, attachToRoot has no effect and the layout is returned detached.
    return ViewDataBinding.<ActivityLedgerMemberBinding>inflateInternal(inflater, R.layout.activity_ledger_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLedgerMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLedgerMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLedgerMemberBinding>inflateInternal(inflater, R.layout.activity_ledger_member, null, false, component);
  }

  public static ActivityLedgerMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLedgerMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_ledger_member.
    return (ActivityLedgerMemberBinding)bind(component, view, R.layout.activity_ledger_member);
  }
}
