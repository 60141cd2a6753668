/*
 * A typed holder for the views of the add-member layout. Each view with an id is exposed as a
 * final field, and static factories either inflate the layout or bind a view tree that already
 * exists. The non-deprecated inflate and bind overloads pass the default binding component to the
 * deprecated ones. Those hand the layout resource to ViewDataBinding, which builds the concrete
 * implementation and fills these fields through the protected constructor.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import obrevia.com.quickrecord.R;

/**
 * Finding ViewHolder for layout file R.layout.activity_add_member.
 *
 * @see DataBindingUtil
 */
public abstract class ActivityAddMemberBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnInvite;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout llTip;

  /**
   * Typed only as View, so a caller must cast it before using any type-specific method.
   */
  @NonNull
  public final View llTitle;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvLedger;

  /**
   * Only a subclass calls this, passing views it has already found. Each one is stored once, and
   * the fields are final, so they never change for the life of the binding.
   */
  protected ActivityAddMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnInvite, MaterialButton btnSave, EditText etUsername, LinearLayout llTip,
      View llTitle, TextView tvContactUs, TextView tvLedger) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInvite = btnInvite;
    this.btnSave = btnSave;
    this.etUsername = etUsername;
    this.llTip = llTip;
    this.llTitle = llTitle;
    this.tvContactUs = tvContactUs;
    this.tvLedger = tvLedger;
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddMemberBinding>inflateInternal(inflater, R.layout.activity_add_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so no parent layout params are applied; the
    // caller must add the returned root itself.
    return ViewDataBinding.<ActivityAddMemberBinding>inflateInternal(inflater, R.layout.activity_add_member, null, false, component);
  }

  public static ActivityAddMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the matching implementation is built over a view tree already
    // inflated from it.
    return (ActivityAddMemberBinding)bind(component, view, R.layout.activity_add_member);
  }
}
