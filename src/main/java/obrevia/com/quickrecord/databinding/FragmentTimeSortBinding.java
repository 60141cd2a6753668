/*
 * Gives typed access to the views of the fragment_time_sort layout. These are a search bar with a
 * ClearEditText and a cancel text, a result text, the RecyclerView for product types and an
 * add-type row. The inflate overloads create the tree and bind wraps an existing one. Both return
 * a FragmentTimeSortBindingImpl through ViewDataBinding, which fills the final fields once.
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

public abstract class FragmentTimeSortBinding extends ViewDataBinding {
  /**
   * cetSearch is held as a ClearEditText, so callers get that type's members without a cast.
   */
  @NonNull
  public final ClearEditText cetSearch;

  @NonNull
  public final LinearLayout llAddType;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvProductType;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvResult;

  /**
   * The fields are assigned in parameter order. A caller must pass the two LinearLayouts and the
   * two TextViews in the order listed, or they end up swapped.
   */
  protected FragmentTimeSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText cetSearch, LinearLayout llAddType, LinearLayout llSearch,
      RecyclerView rvProductType, TextView tvCancel, TextView tvResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetSearch = cetSearch;
    this.llAddType = llAddType;
    this.llSearch = llSearch;
    this.rvProductType = rvProductType;
    this.tvCancel = tvCancel;
    this.tvResult = tvResult;
  }

  @NonNull
  public static FragmentTimeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates. If attachToRoot is false, the tree is not added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeSortBinding>inflateInternal(inflater, R.layout.fragment_time_sort, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimeSortBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload without a parent yields a detached tree, because the call below passes a null
    // root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeSortBinding>inflateInternal(inflater, R.layout.fragment_time_sort, null, false, component);
  }

  public static FragmentTimeSortBinding bind(@NonNull View view) {
    // The view must be the root of fragment_time_sort for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimeSortBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTimeSortBinding)bind(component, view, R.layout.fragment_time_sort);
  }
}
