/*
 * Gives typed access to the views of the fragment_new_count_product layout, including the date
 * row, the two sum fields, the only-me switch, the category tabs and the pager. Its static inflate
 * overloads create a new view tree, and its bind overloads wrap a tree that already exists. Both
 * paths go through ViewDataBinding and return a concrete subclass, which fills every final field
 * once in its constructor. Callers then read these fields to attach listeners and content.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import obrevia.com.quickrecord.R;

public abstract class FragmentNewCountProductBinding extends ViewDataBinding {
  /**
   * None of these fields changes after construction, so a binding instance always points at the
   * views of one inflated tree.
   */
  @NonNull
  public final LinearLayoutCompat llDate;

  @NonNull
  public final SwitchCompat scOnlyMe;

  @NonNull
  public final TabLayout tlCategory;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvSumMoney;

  @NonNull
  public final TextView tvSumNum;

  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * Each view argument is stored unchanged in its field. _localFieldCount tells the base class how
   * many observable fields it tracks, and FragmentNewCountProductBindingImpl passes 0.
   */
  protected FragmentNewCountProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat llDate, SwitchCompat scOnlyMe, TabLayout tlCategory, TextView tvEndDate,
      TextView tvStartDate, TextView tvSumMoney, TextView tvSumNum, ViewPager2 viewpager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDate = llDate;
    this.scOnlyMe = scOnlyMe;
    this.tlCategory = tlCategory;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
    this.tvSumMoney = tvSumMoney;
    this.tvSumNum = tvSumNum;
    this.viewpager2 = viewpager2;
  }

  @NonNull
  public static FragmentNewCountProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and defers to the four-argument overload, so both return
    // a binding for the same layout id. With attachToRoot false, root only supplies layout
    // parameters and the tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewCountProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding. The explicit type
    // argument lets the result be returned without a cast.
    return ViewDataBinding.<FragmentNewCountProductBinding>inflateInternal(inflater, R.layout.fragment_new_count_product, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewCountProductBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent. The overload below inflates with a null root and attachToRoot
    // false, so the new tree is left detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewCountProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewCountProductBinding>inflateInternal(inflater, R.layout.fragment_new_count_product, null, false, component);
  }

  public static FragmentNewCountProductBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated. The view is expected to be the root of
    // fragment_new_count_product, because the cast below assumes the binding returned for that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewCountProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentNewCountProductBinding)bind(component, view, R.layout.fragment_new_count_product);
  }
}
