/*
 * Holds final references to eight views of the activity_product_list layout, among them a
 * ClearEditText, a RecyclerView, three TextViews and two LinearLayouts. Static factories inflate
 * the layout or bind an existing root. All of them reach ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_product_list. The overloads without a component add DataBindingUtil's
 * default component, and ActivityProductListBindingImpl performs the concrete construction.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.view.ClearEditText;

public abstract class ActivityProductListBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText cetSearch;

  @NonNull
  public final LinearLayout llAddType;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final View llTitle;

  @NonNull
  public final RecyclerView rvProductType;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLedger;

  @NonNull
  public final TextView tvResult;

  /**
   * The parameters are in alphabetical field order. A subclass must pass each view in its matching
   * position, since several parameters share the LinearLayout or TextView type and a swap would
   * still compile.
   */
  protected ActivityProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText cetSearch, LinearLayout llAddType, LinearLayout llSearch, View llTitle,
      RecyclerView rvProductType, TextView tvCancel, TextView tvLedger, TextView tvResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetSearch = cetSearch;
    this.llAddType = llAddType;
    this.llSearch = llSearch;
    this.llTitle = llTitle;
    this.rvProductType = rvProductType;
    this.tvCancel = tvCancel;
    this.tvLedger = tvLedger;
    this.tvResult = tvResult;
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated tree joins root only when attachToRoot is true.
    return ViewDataBinding.<ActivityProductListBinding>inflateInternal(inflater, R.layout.activity_product_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityProductListBinding>inflateInternal(inflater, R.layout.activity_product_list, null, false, component);
  }

  public static ActivityProductListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProductListBinding bind(@NonNull View view, @Nullable Object component) {
    // View should be the root of an activity_product_list layout, because the id is fixed here.
    return (ActivityProductListBinding)bind(component, view, R.layout.activity_product_list);
  }
}
