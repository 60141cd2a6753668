/*
 * Keeps final references to six views of the activity_monthly_income layout, among them two
 * MaterialButtons, a LinearLayoutCompat and a RecyclerView. Static factories return an instance,
 * either by inflating that layout or by binding a view that already holds it. Every factory ends
 * in one of two androidx ViewDataBinding helpers, inflateInternal or bind, and always passes the
 * same layout id. Callers then reach the views through these fields instead of looking each one
 * up.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import obrevia.com.quickrecord.R;

public abstract class ActivityMonthlyIncomeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnPraise;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final View llTitle;

  @NonNull
  public final View qrcode;

  @NonNull
  public final RecyclerView rvRecord;

  /**
   * Only subclasses can call this. They pass views already found in the inflated tree, and
   * _localFieldCount goes to the base class, which sizes its observer slots for observable fields
   * from it.
   */
  protected ActivityMonthlyIncomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnPraise, MaterialButton btnShare, LinearLayoutCompat llBottom, View llTitle,
      View qrcode, RecyclerView rvRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPraise = btnPraise;
    this.btnShare = btnShare;
    this.llBottom = llBottom;
    this.llTitle = llTitle;
    this.qrcode = qrcode;
    this.rvRecord = rvRecord;
  }

  @NonNull
  public static ActivityMonthlyIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMonthlyIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. Root may be null, and then nothing
    // is attached.
    return ViewDataBinding.<ActivityMonthlyIncomeBinding>inflateInternal(inflater, R.layout.activity_monthly_income, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMonthlyIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMonthlyIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root view of the returned binding is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityMonthlyIncomeBinding>inflateInternal(inflater, R.layout.activity_monthly_income, null, false, component);
  }

  public static ActivityMonthlyIncomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMonthlyIncomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed here, so view should be the root of an inflated
    // activity_monthly_income layout.
    return (ActivityMonthlyIncomeBinding)bind(component, view, R.layout.activity_monthly_income);
  }
}
