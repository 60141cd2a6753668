/*
 * Gives typed access to the single RecyclerView of the fragment_child_date layout and offers the
 * ways to obtain it. Each inflate overload ends in inflateInternal with that layout id, and each
 * bind overload wraps a view tree that was already inflated from that layout. The overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads, so both paths build the same binding.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import obrevia.com.quickrecord.R;

public abstract class FragmentChildDateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvProductType;

  /**
   * The view is stored once here and stays fixed for the life of the binding; the concrete
   * subclass supplies it after finding it in the tree.
   */
  protected FragmentChildDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvProductType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductType = rvProductType;
  }

  @NonNull
  public static FragmentChildDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout parameters, and the caller must
    // add the returned root view itself.
    return (FragmentChildDateBinding)ViewDataBinding.<FragmentChildDateBinding>inflateInternal(inflater, R.layout.fragment_child_date, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentChildDateBinding)ViewDataBinding.<FragmentChildDateBinding>inflateInternal(inflater, R.layout.fragment_child_date, null, false, component);
  }

  public static FragmentChildDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_child_date inflation; the layout id selects which
    // binding type the lookup builds for it.
    return (FragmentChildDateBinding)bind(component, view, R.layout.fragment_child_date);
  }
}
