/*
 * Gives typed access to the twenty views of the fragment_new_my layout. These cover the header
 * images and name, the menu card and its rows, the share and Q&A rows, the ad container and the
 * version text. The static inflate overloads create a new tree from the layout, and the bind
 * overloads wrap an existing one. Both go through ViewDataBinding, and the concrete
 * FragmentNewMyBindingImpl fills every final field in its constructor. Callers read the fields
 * afterwards to set text, images and click handling.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

public abstract class FragmentNewMyBinding extends ViewDataBinding {
  /**
   * These fields are final and are set once by the constructor. They appear in alphabetical order,
   * which is also the order of the constructor parameters.
   */
  @NonNull
  public final CardView cvMenu;

  /**
   * This FrameLayout is a plain container, and this class puts nothing into it.
   */
  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * ivHead and ivHeadBg are two separate ImageViews. ivHeadBg comes first in the layout's id
   * table, at slot 1, and ivHead is at slot 2.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final LinearLayoutCompat llMenu;

  @NonNull
  public final LinearLayoutCompat llQa;

  @NonNull
  public final LinearLayoutCompat llShareApp;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvExportExcel;

  @NonNull
  public final TextView tvFindMe;

  @NonNull
  public final TextView tvGoodReview;

  @NonNull
  public final TextView tvManagerProductType;

  @NonNull
  public final TextView tvModifyDatas;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSetHome;

  @NonNull
  public final TextView tvSetMiniWage;

  @NonNull
  public final TextView tvSetNotification;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSyncData;

  @NonNull
  public final TextView tvVersion;

  /**
   * The constructor takes twenty views in the same order as the fields. A caller that passes them
   * out of order puts the wrong view into a field of the same type, because most of the parameters
   * are TextView.
   */
  protected FragmentNewMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvMenu, FrameLayout flAdContainer, ImageView ivHead, ImageView ivHeadBg,
      LinearLayoutCompat llMenu, LinearLayoutCompat llQa, LinearLayoutCompat llShareApp,
      TextView tvChange, TextView tvExportExcel, TextView tvFindMe, TextView tvGoodReview,
      TextView tvManagerProductType, TextView tvModifyDatas, TextView tvName, TextView tvSetHome,
      TextView tvSetMiniWage, TextView tvSetNotification, TextView tvSetting,
      TextView tvSyncData, TextView tvVersion) {
    // The base class receives the binding component, the root and the count of observable fields
    // it should watch. FragmentNewMyBindingImpl passes 0 for that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMenu = cvMenu;
    this.flAdContainer = flAdContainer;
    this.ivHead = ivHead;
    this.ivHeadBg = ivHeadBg;
    this.llMenu = llMenu;
    this.llQa = llQa;
    this.llShareApp = llShareApp;
    this.tvChange = tvChange;
    this.tvExportExcel = tvExportExcel;
    this.tvFindMe = tvFindMe;
    this.tvGoodReview = tvGoodReview;
    this.tvManagerProductType = tvManagerProductType;
    this.tvModifyDatas = tvModifyDatas;
    this.tvName = tvName;
    this.tvSetHome = tvSetHome;
    this.tvSetMiniWage = tvSetMiniWage;
    this.tvSetNotification = tvSetNotification;
    this.tvSetting = tvSetting;
    this.tvSyncData = tvSyncData;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static FragmentNewMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and delegates. When attachToRoot is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_new_my by id and returns the binding that ViewDataBinding creates for it.
    return ViewDataBinding.<FragmentNewMyBinding>inflateInternal(inflater, R.layout.fragment_new_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewMyBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the call below passes a null root and false, and the
    // returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewMyBinding>inflateInternal(inflater, R.layout.fragment_new_my, null, false, component);
  }

  public static FragmentNewMyBinding bind(@NonNull View view) {
    // Wraps a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of fragment_new_my. A view from another layout would
    // not produce a FragmentNewMyBinding.
    return (FragmentNewMyBinding)bind(component, view, R.layout.fragment_new_my);
  }
}
