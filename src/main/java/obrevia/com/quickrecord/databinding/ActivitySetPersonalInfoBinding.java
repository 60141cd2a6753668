/*
 * Holds final references to four views of the activity_set_personal_info layout: a MaterialButton,
 * an EditText, a TextView and a view named llTitle. Static factories inflate that layout or bind
 * an already inflated root. All factories reach ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_set_personal_info. The overloads without a component supply DataBindingUtil's
 * default component and delegate to the deprecated forms.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import obrevia.com.quickrecord.R;

public abstract class ActivitySetPersonalInfoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSetting;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final View llTitle;

  @NonNull
  public final TextView tvPhone;

  /**
   * Parameters follow alphabetical field order, and a subclass must pass each view in its matching
   * slot. _localFieldCount sizes the base class's observer slots for observable fields.
   */
  protected ActivitySetPersonalInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSetting, EditText etNickname, View llTitle,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetting = btnSetting;
    this.etNickname = etNickname;
    this.llTitle = llTitle;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static ActivitySetPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the global default component, which is null unless one was set, and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the tree to root only when attachToRoot is true; a null root means nothing is attached.
    return ViewDataBinding.<ActivitySetPersonalInfoBinding>inflateInternal(inflater, R.layout.activity_set_personal_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must attach
    // getRoot().
    return ViewDataBinding.<ActivitySetPersonalInfoBinding>inflateInternal(inflater, R.layout.activity_set_personal_info, null, false, component);
  }

  public static ActivitySetPersonalInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPersonalInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is fixed, so view must be the root of an activity_set_personal_info layout.
    return (ActivitySetPersonalInfoBinding)bind(component, view, R.layout.activity_set_personal_info);
  }
}
