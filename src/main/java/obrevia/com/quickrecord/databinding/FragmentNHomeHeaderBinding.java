/*
 * Exposes five views of the fragment_n_home_header layout as final fields: a FloatingActionButton,
 * a RecyclerView and three TextViews. It also offers the entry points for getting the binding.
 * Each inflate overload ends in inflateInternal with the fragment_n_home_header id, and each bind
 * overload wraps a tree already inflated from that layout. The overloads without a component
 * argument supply DataBindingUtil's default component before delegating, so the deprecated
 * overloads hold the actual calls.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import obrevia.com.quickrecord.R;

public abstract class FragmentNHomeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvSumMoney;

  @NonNull
  public final TextView tvSumNum;

  /**
   * The subclass FragmentNHomeHeaderBindingImpl passes 0 for _localFieldCount and the five views
   * in the order fabAdd, rvRecord, tvEndDate, tvSumMoney, tvSumNum. Each field is set once and is
   * final.
   */
  protected FragmentNHomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAdd, RecyclerView rvRecord, TextView tvEndDate, TextView tvSumMoney,
      TextView tvSumNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
    this.rvRecord = rvRecord;
    this.tvEndDate = tvEndDate;
    this.tvSumMoney = tvSumMoney;
    this.tvSumNum = tvSumNum;
  }

  @NonNull
  public static FragmentNHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view joins the given parent; when it is false, the
    // parent only provides layout parameters.
    return (FragmentNHomeHeaderBinding)ViewDataBinding.<FragmentNHomeHeaderBinding>inflateInternal(inflater, R.layout.fragment_n_home_header, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller receives a detached root that it must add to a
    // container itself.
    return (FragmentNHomeHeaderBinding)ViewDataBinding.<FragmentNHomeHeaderBinding>inflateInternal(inflater, R.layout.fragment_n_home_header, null, false, component);
  }

  public static FragmentNHomeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNHomeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a root view inflated from fragment_n_home_header works here, because the layout id
    // selects the binding that is built.
    return (FragmentNHomeHeaderBinding)bind(component, view, R.layout.fragment_n_home_header);
  }
}
