/*
 * A typed holder for the views of the create-ledger layout: a save button, name and remark fields,
 * a title view and a show-on-home switch. Static inflate and bind factories fill in the default
 * binding component and pass on to their deprecated overloads. Those give the layout resource to
 * ViewDataBinding, which builds the implementation. That implementation supplies the already-found
 * views to the protected constructor.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import obrevia.com.quickrecord.R;

/**
 * Finding ViewHolder for layout file R.layout.activity_create_ledger.
 *
 * @see DataBindingUtil
 */
public abstract class ActivityCreateLedgerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final AppCompatEditText etLedgerName;

  @NonNull
  public final AppCompatEditText etRemark;

  /**
   * Typed only as View, so a caller must cast it to reach anything more specific.
   */
  @NonNull
  public final View llTitle;

  @NonNull
  public final SwitchCompat scShowHome;

  /**
   * The subclass passes the views in this parameter order, and each one is stored once in a final
   * field.
   */
  protected ActivityCreateLedgerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSave, AppCompatEditText etLedgerName, AppCompatEditText etRemark,
      View llTitle, SwitchCompat scShowHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etLedgerName = etLedgerName;
    this.etRemark = etRemark;
    this.llTitle = llTitle;
    this.scShowHome = scShowHome;
  }

  @NonNull
  public static ActivityCreateLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which stays null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated root to the given parent only when attachToRoot is true; otherwise the
    // parent only supplies layout params.
    return ViewDataBinding.<ActivityCreateLedgerBinding>inflateInternal(inflater, R.layout.activity_create_ledger, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateLedgerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must place the returned root in a
    // container.
    return ViewDataBinding.<ActivityCreateLedgerBinding>inflateInternal(inflater, R.layout.activity_create_ledger, null, false, component);
  }

  public static ActivityCreateLedgerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateLedgerBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the matching implementation is built over the existing view tree.
    return (ActivityCreateLedgerBinding)bind(component, view, R.layout.activity_create_ledger);
  }
}
