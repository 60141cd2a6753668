/*
 * Exposes six views of the fragment_n_home layout as final fields: a FloatingActionButton, a
 * RecyclerView and four TextViews. It also provides the entry points for creating the binding. The
 * inflate overloads build a new tree through inflateInternal with the fragment_n_home id, while
 * the bind overloads wrap a tree that already exists. Overloads without a component argument pass
 * DataBindingUtil's default component and forward to the deprecated overloads, so every path
 * shares one implementation.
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

public abstract class FragmentNHomeBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLedger;

  @NonNull
  public final TextView tvSumMoney;

  @NonNull
  public final TextView tvSumNum;

  /**
   * Receives the views already cast by a concrete subclass and stores them unchanged. The
   * parameter order fabAdd, rvRecord, tvDate, tvLedger, tvSumMoney, tvSumNum must match the order
   * the subclass passes them.
   */
  protected FragmentNHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAdd, RecyclerView rvRecord, TextView tvDate, TextView tvLedger,
      TextView tvSumMoney, TextView tvSumNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
    this.rvRecord = rvRecord;
    this.tvDate = tvDate;
    this.tvLedger = tvLedger;
    this.tvSumMoney = tvSumMoney;
    this.tvSumNum = tvSumNum;
  }

  @NonNull
  public static FragmentNHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters, and the caller attaches
    // the returned root view itself.
    return (FragmentNHomeBinding)ViewDataBinding.<FragmentNHomeBinding>inflateInternal(inflater, R.layout.fragment_n_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root without container layout parameters and unattached until it is
    // added somewhere.
    return (FragmentNHomeBinding)ViewDataBinding.<FragmentNHomeBinding>inflateInternal(inflater, R.layout.fragment_n_home, null, false, component);
  }

  public static FragmentNHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_n_home inflation; the layout id determines which
    // binding type is created for it.
    return (FragmentNHomeBinding)bind(component, view, R.layout.fragment_n_home);
  }
}
