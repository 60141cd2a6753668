/*
 * Declares the typed view fields of the registration layout and the static ways to obtain them.
 * Every inflate variant ends in inflateInternal with R.layout.activity_register, and bind ends in
 * the superclass bind with the same layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once by the protected
 * constructor, which a concrete subclass calls with views it found in the inflated tree.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

/**
 * Binding for R.layout.activity_register: one field per view id, in alphabetical order.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPassword1;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final View llTitle;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Parameters arrive in field-name order and are stored unchanged; _localFieldCount counts
   * observed local fields, and the subclass shown passes 0.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnRegister, CheckBox cbAgreement, EditText etPassword, EditText etPassword1, EditText etUsername, View llTitle, TextView tvAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.cbAgreement = cbAgreement;
    this.etPassword = etPassword;
    this.etPassword1 = etPassword1;
    this.etUsername = etUsername;
    this.llTitle = llTitle;
    this.tvAgreement = tvAgreement;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component; attachToRoot decides whether the
    // new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root's layout_ attributes become no layout parameters and nothing is
    // attached, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a view that was already inflated from this layout, looked up by the
    // layout id, and casts it to this type.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
