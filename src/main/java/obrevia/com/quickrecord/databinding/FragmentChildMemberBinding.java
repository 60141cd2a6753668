/*
 * Gives typed access to the single RecyclerView of the fragment_child_member layout, together with
 * factory methods. The inflate overloads create a new view tree from that layout through
 * inflateInternal, while the bind overloads attach to a tree that already exists. Overloads
 * without a component argument fill in DataBindingUtil's default component and then delegate, so
 * callers rarely need the deprecated forms.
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

public abstract class FragmentChildMemberBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvProductType;

  /**
   * The subclass passes the RecyclerView here already cast; the field is final, so a binding never
   * switches to another list view.
   */
  protected FragmentChildMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvProductType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductType = rvProductType;
  }

  @NonNull
  public static FragmentChildMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentChildMemberBinding)ViewDataBinding.<FragmentChildMemberBinding>inflateInternal(inflater, R.layout.fragment_child_member, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root gets no layout parameters from a container and stays unattached
    // until the caller adds it.
    return (FragmentChildMemberBinding)ViewDataBinding.<FragmentChildMemberBinding>inflateInternal(inflater, R.layout.fragment_child_member, null, false, component);
  }

  public static FragmentChildMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from fragment_child_member yields this type, because the layout id
    // passed along decides which binding is created.
    return (FragmentChildMemberBinding)bind(component, view, R.layout.fragment_child_member);
  }
}
