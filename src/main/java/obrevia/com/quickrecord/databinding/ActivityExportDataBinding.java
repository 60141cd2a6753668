/*
 * Abstract binding for the export-data layout that holds its seven views as final fields. The
 * static inflate and bind methods route through ViewDataBinding, with DataBindingUtil's default
 * component, to the generated implementation, which supplies the views to the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import obrevia.com.quickrecord.R;

/**
 * Binding for R.layout.activity_export_data: one field per view id, in alphabetical order.
 */
public abstract class ActivityExportDataBinding extends ViewDataBinding {
  @NonNull
  public final Button btnExportExcel;

  @NonNull
  public final View llTitle;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvLedger;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Views arrive already found and cast by the implementation; this only stores them.
   */
  protected ActivityExportDataBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnExportExcel, View llTitle, RecyclerView rvFile, SwipeRefreshLayout srl, TextView tvEndDate, TextView tvLedger, TextView tvStartDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExportExcel = btnExportExcel;
    this.llTitle = llTitle;
    this.rvFile = rvFile;
    this.srl = srl;
    this.tvEndDate = tvEndDate;
    this.tvLedger = tvLedger;
    this.tvStartDate = tvStartDate;
  }

  @NonNull
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated overload with the component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_export_data into root, attaching it only if attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<ActivityExportDataBinding>inflateInternal(inflater, R.layout.activity_export_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityExportDataBinding>inflateInternal(inflater, R.layout.activity_export_data, null, false, component);
  }

  /**
   * For a view that was already inflated from activity_export_data.
   */
  public static ActivityExportDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExportDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the existing view and casts it to this type.
    return (ActivityExportDataBinding)bind(component, view, R.layout.activity_export_data);
  }
}
