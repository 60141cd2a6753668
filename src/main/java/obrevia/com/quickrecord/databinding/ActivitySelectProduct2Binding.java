/*
 * Gives typed access to three views of the activity_select_product2 layout: a FrameLayout, a view
 * named llTitle and a TextView. Static factories either inflate that layout or bind an existing
 * root. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_select_product2, and the overloads without a component first fetch
 * DataBindingUtil's default component.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

public abstract class ActivitySelectProduct2Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View llTitle;

  @NonNull
  public final TextView tvLedger;

  /**
   * A subclass passes the three views in alphabetical field order, and the base class gets
   * _localFieldCount for its observer slots.
   */
  protected ActivitySelectProduct2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer, View llTitle, TextView tvLedger) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.llTitle = llTitle;
    this.tvLedger = tvLedger;
  }

  @NonNull
  public static ActivitySelectProduct2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the global default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectProduct2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The tree joins root only when attachToRoot is true.
    return ViewDataBinding.<ActivitySelectProduct2Binding>inflateInternal(inflater, R.layout.activity_select_product2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectProduct2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectProduct2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the root detached for the caller to attach.
    return ViewDataBinding.<ActivitySelectProduct2Binding>inflateInternal(inflater, R.layout.activity_select_product2, null, false, component);
  }

  public static ActivitySelectProduct2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectProduct2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // View should be the root of an activity_select_product2 layout, since the id is fixed.
    return (ActivitySelectProduct2Binding)bind(component, view, R.layout.activity_select_product2);
  }
}
