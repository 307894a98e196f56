/*
 * Declares the typed binding for the activity_logintokin layout. It exposes the submit view, input
 * container, background layout and two text fields as public final views, and holds a bindable
 * LoginTokin reference. A concrete subclass implements setV and the binding pass. The static
 * inflate and bind methods create or attach an instance, using the default component unless one is
 * given.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.activity.LoginTokin;

public abstract class ActivityLogintokinBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final LinearLayout edittextLinearlayout;

  @NonNull
  public final RelativeLayout loginBg;

  @NonNull
  public final EditText txtPWD;

  @NonNull
  public final EditText txtUser;

  /**
   * Stored by the subclass's setV and returned unchanged by getV. It is null before the first
   * setV.
   */
  @Bindable
  protected LoginTokin mV;

  protected ActivityLogintokinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSubmit, LinearLayout edittextLinearlayout, RelativeLayout loginBg,
      EditText txtPWD, EditText txtUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.edittextLinearlayout = edittextLinearlayout;
    this.loginBg = loginBg;
    this.txtPWD = txtPWD;
    this.txtUser = txtUser;
  }

  public abstract void setV(@Nullable LoginTokin v);

  @Nullable
  public LoginTokin getV() {
    return mV;
  }

  @NonNull
  public static ActivityLogintokinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogintokinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the view tree from the layout id and casts the result to this type. When attachToRoot
    // is true and root is non-null, the tree is also added to root.
    return ViewDataBinding.<ActivityLogintokinBinding>inflateInternal(inflater, R.layout.activity_logintokin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogintokinBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like passing a null parent without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogintokinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLogintokinBinding>inflateInternal(inflater, R.layout.activity_logintokin, null, false, component);
  }

  public static ActivityLogintokinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogintokinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view that is already inflated. The cast assumes view is the root of this
    // layout.
    return (ActivityLogintokinBinding)bind(component, view, R.layout.activity_logintokin);
  }
}
