/*
 * Abstract binding for dialog_handle_photo. It holds two text views, view and replace, and the
 * bindable variable v, a HandlePhotoDialog that receives both views' clicks once the subclass
 * binds it. Static inflate and bind methods create the concrete binding from a LayoutInflater or
 * from a view that is already inflated.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.fragment.dialog.HandlePhotoDialog;

/**
 * Binding for dialog_handle_photo: view and replace, whose clicks go to v.
 */
public abstract class DialogHandlePhotoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final TextView tvView;

  /**
   * Null until setV is called; getV returns it as is.
   */
  @Bindable
  protected HandlePhotoDialog mV;

  /**
   * Parameters follow field order, tvReplace before tvView.
   */
  protected DialogHandlePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvReplace,
      TextView tvView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReplace = tvReplace;
    this.tvView = tvView;
  }

  /**
   * The subclass keeps the new value, flags it and requests a rebind, so the listeners are set on
   * the next pass.
   */
  public abstract void setV(@Nullable HandlePhotoDialog v);

  @Nullable
  public HandlePhotoDialog getV() {
    return mV;
  }

  @NonNull
  public static DialogHandlePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHandlePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads accept an explicit component; the others pass the default.
    return ViewDataBinding.<DialogHandlePhotoBinding>inflateInternal(inflater, R.layout.dialog_handle_photo, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHandlePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHandlePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view.
    return ViewDataBinding.<DialogHandlePhotoBinding>inflateInternal(inflater, R.layout.dialog_handle_photo, null, false, component);
  }

  /**
   * The view must be inflated from dialog_handle_photo, otherwise the cast fails.
   */
  public static DialogHandlePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHandlePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogHandlePhotoBinding)bind(component, view, R.layout.dialog_handle_photo);
  }
}
