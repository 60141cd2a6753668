/*
 * Exposes the invite screen's four views as public final fields and offers static factories that
 * either inflate R.layout.activity_invite or wrap an already inflated view. Each factory without a
 * component argument fetches DataBindingUtil's default component and forwards to its deprecated
 * twin, which does the work through ViewDataBinding. The fields are set once by the protected
 * constructor, which a concrete subclass calls with views it has already looked up.
 */
package obrevia.com.quickrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import obrevia.com.quickrecord.R;

/**
 * Binding for R.layout.activity_invite: one field per view id, in alphabetical order.
 */
public abstract class ActivityInviteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInvite;

  @NonNull
  public final View llTitle;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; each view argument is stored unchanged
   * in the field of the same name.
   */
  protected ActivityInviteBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnInvite, View llTitle, ProgressBar pbLoad, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInvite = btnInvite;
    this.llTitle = llTitle;
    this.pbLoad = pbLoad;
    this.webView = webView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInviteBinding>inflateInternal(inflater, R.layout.activity_invite, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent the inflated root is not attached, so the caller must add binding.getRoot()
    // to a container itself.
    return ViewDataBinding.<ActivityInviteBinding>inflateInternal(inflater, R.layout.activity_invite, null, false, component);
  }

  public static ActivityInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInviteBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from R.layout.activity_invite; the cast holds only
    // for a view from that layout.
    return (ActivityInviteBinding)bind(component, view, R.layout.activity_invite);
  }
}
