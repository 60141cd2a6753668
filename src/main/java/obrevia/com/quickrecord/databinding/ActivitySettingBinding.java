/*
 * Declares the typed view fields of the settings layout and the static ways to obtain them. Both
 * inflate paths end in inflateInternal with R.layout.activity_setting, and both bind paths end in
 * the superclass bind with that id. The component-less overloads supply
 * DataBindingUtil.getDefaultComponent(). The four final fields are assigned once by the protected
 * constructor, which a concrete subclass calls with views it located in the tree.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

/**
 * Binding for R.layout.activity_setting: one field per view id, in alphabetical order.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogoff;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final View llTitle;

  @NonNull
  public final TextView tvPhone;

  /**
   * Views are passed in field-name order, so btnLogoff precedes btnLogout; a subclass must cast
   * each one from its matching slot.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLogoff, Button btnLogout, View llTitle, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogoff = btnLogoff;
    this.btnLogout = btnLogout;
    this.llTitle = llTitle;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result to this type; the layout id selects which binding is created for the view.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
