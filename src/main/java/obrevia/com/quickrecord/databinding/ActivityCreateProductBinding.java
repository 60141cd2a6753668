/*
 * A typed holder for the views of the create-product layout: two save buttons, price, product-type
 * and unit fields, a divider line, a tip row, a title view and a unit label. Static inflate and
 * bind factories add the default binding component and pass on to their deprecated overloads.
 * Those overloads hand the layout resource to ViewDataBinding, which builds the concrete
 * implementation. That implementation then fills these final fields through the protected
 * constructor.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import obrevia.com.quickrecord.R;

/**
 * Finding ViewHolder for layout file R.layout.activity_create_product.
 *
 * @see DataBindingUtil
 */
public abstract class ActivityCreateProductBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnSaveAgain;

  @NonNull
  public final AppCompatEditText etPrice;

  /**
   * A plain EditText, unlike etPrice, which is an AppCompatEditText; code that casts or styles
   * these fields must respect each declared type.
   */
  @NonNull
  public final EditText etProductType;

  @NonNull
  public final EditText etUnit;

  /**
   * Typed only as View, so it has no widget methods without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final View llTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * The implementation passes its found views in exactly this parameter order. Each one is
   * assigned once to a final field, so reordering the parameters would put views into the wrong
   * fields.
   */
  protected ActivityCreateProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSave, MaterialButton btnSaveAgain, AppCompatEditText etPrice,
      EditText etProductType, EditText etUnit, View line1, LinearLayout llTip, View llTitle,
      TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.btnSaveAgain = btnSaveAgain;
    this.etPrice = etPrice;
    this.etProductType = etProductType;
    this.etUnit = etUnit;
    this.line1 = line1;
    this.llTip = llTip;
    this.llTitle = llTitle;
    this.tvUnit = tvUnit;
  }

  @NonNull
  public static ActivityCreateProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which stays null unless it was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the parent to size the root, and attaches the root to the parent only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityCreateProductBinding>inflateInternal(inflater, R.layout.activity_create_product, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<ActivityCreateProductBinding>inflateInternal(inflater, R.layout.activity_create_product, null, false, component);
  }

  public static ActivityCreateProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the matching implementation is built over a view tree already
    // inflated from this layout.
    return (ActivityCreateProductBinding)bind(component, view, R.layout.activity_create_product);
  }
}
