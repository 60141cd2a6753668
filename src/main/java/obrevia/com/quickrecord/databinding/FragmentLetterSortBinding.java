/*
 * Exposes the nine views of the fragment_letter_sort layout as final fields: a ClearEditText, two
 * LinearLayouts, a RecyclerView, a SideIndexBar, a RoundTextView and three TextViews. It also
 * offers the ways to create or attach the binding. Every inflate overload reaches inflateInternal
 * with the fragment_letter_sort id, and the bind overloads wrap a tree already inflated from that
 * layout. The concrete subclass finds the views in the tree and hands them to the constructor,
 * which fixes the fields for the life of the binding.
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
import obrevia.com.quickrecord.view.RoundTextView;
import obrevia.com.quickrecord.view.SideIndexBar;

public abstract class FragmentLetterSortBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText cetSearch;

  @NonNull
  public final LinearLayout llAddType;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvProductType;

  @NonNull
  public final SideIndexBar sideIndexBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RoundTextView tvOverlay;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTip;

  /**
   * _localFieldCount is the number of observed fields; the subclass in this package passes 0. The
   * nine views arrive already cast and are stored in parameter order, which must match the order
   * the subclass passes them.
   */
  protected FragmentLetterSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText cetSearch, LinearLayout llAddType, LinearLayout llSearch,
      RecyclerView rvProductType, SideIndexBar sideIndexBar, TextView tvCancel,
      RoundTextView tvOverlay, TextView tvResult, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetSearch = cetSearch;
    this.llAddType = llAddType;
    this.llSearch = llSearch;
    this.rvProductType = rvProductType;
    this.sideIndexBar = sideIndexBar;
    this.tvCancel = tvCancel;
    this.tvOverlay = tvOverlay;
    this.tvResult = tvResult;
    this.tvTip = tvTip;
  }

  @NonNull
  public static FragmentLetterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so that most callers never touch the deprecated
    // component overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLetterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the caller must add the returned root to a parent itself; the
    // root argument then only provides layout parameters.
    return (FragmentLetterSortBinding)ViewDataBinding.<FragmentLetterSortBinding>inflateInternal(inflater, R.layout.fragment_letter_sort, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLetterSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLetterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentLetterSortBinding)ViewDataBinding.<FragmentLetterSortBinding>inflateInternal(inflater, R.layout.fragment_letter_sort, null, false, component);
  }

  public static FragmentLetterSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLetterSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_letter_sort inflation; the layout id passed along
    // decides which binding type is built.
    return (FragmentLetterSortBinding)bind(component, view, R.layout.fragment_letter_sort);
  }
}
