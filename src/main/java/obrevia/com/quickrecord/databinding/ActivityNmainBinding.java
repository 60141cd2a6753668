/*
 * Exposes the two views of the activity_nmain layout, a BottomNavigationView and a
 * NoScrollViewPager, as final fields. Static factories either inflate the layout or bind an
 * already inflated root. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the deprecated ones, which call the ViewDataBinding helpers with
 * R.layout.activity_nmain.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import obrevia.com.quickrecord.R;
import obrevia.com.quickrecord.view.NoScrollViewPager;

public abstract class ActivityNmainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final NoScrollViewPager viewpager;

  protected ActivityNmainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView navigation, NoScrollViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityNmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only when attachToRoot is true; with a null root nothing is
    // attached.
    return ViewDataBinding.<ActivityNmainBinding>inflateInternal(inflater, R.layout.activity_nmain, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNmainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a
    // hierarchy itself.
    return ViewDataBinding.<ActivityNmainBinding>inflateInternal(inflater, R.layout.activity_nmain, null, false, component);
  }

  public static ActivityNmainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNmainBinding bind(@NonNull View view, @Nullable Object component) {
    // View should be the root of an inflated activity_nmain layout, because the layout id is
    // fixed.
    return (ActivityNmainBinding)bind(component, view, R.layout.activity_nmain);
  }
}
