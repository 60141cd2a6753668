/*
 * Holds final references to the nine views of the activity_product_detail layout, including two
 * MaterialButtons, three text inputs, a TextView and a view named line1. Static factories either
 * inflate that layout or bind an existing view to it. Each factory routes to
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_product_detail.
 * ActivityProductDetailBindingImpl makes the concrete constructor call and tracks pending
 * bindings.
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

public abstract class ActivityProductDetailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnModify;

  @NonNull
  public final AppCompatEditText etPrice;

  @NonNull
  public final EditText etProductType;

  @NonNull
  public final EditText etUnit;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final View llTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * etPrice is typed as AppCompatEditText, while etProductType and etUnit are plain EditText. The
   * parameters follow alphabetical field order, not the order of the views in the layout, and a
   * subclass must pass each view in the matching position. Swapping two views of the same type,
   * such as etProductType and etUnit, would still compile.
   */
  protected ActivityProductDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnDelete, MaterialButton btnModify,
      AppCompatEditText etPrice, EditText etProductType, EditText etUnit, View line1,
      LinearLayout llTip, View llTitle, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnModify = btnModify;
    this.etPrice = etPrice;
    this.etProductType = etProductType;
    this.etUnit = etUnit;
    this.line1 = line1;
    this.llTip = llTip;
    this.llTitle = llTitle;
    this.tvUnit = tvUnit;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the new tree to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityProductDetailBinding>inflateInternal(inflater, R.layout.activity_product_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityProductDetailBinding>inflateInternal(inflater, R.layout.activity_product_detail, null, false, component);
  }

  public static ActivityProductDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProductDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is fixed, so view must be the root of an activity_product_detail layout.
    return (ActivityProductDetailBinding)bind(component, view, R.layout.activity_product_detail);
  }
}
