/*
 * Abstract binding for dialog_edit_text. It exposes the EditText and the confirm TextView, and
 * holds the bindable variable v, an EditPasswordDialog whose setter the concrete subclass
 * supplies. The inflate overloads inflate that layout with or without a parent, using
 * DataBindingUtil's default component unless one is passed.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.fragment.dialog.EditPasswordDialog;

/**
 * Binding for dialog_edit_text: the text field and the confirm button, whose clicks go to v.
 */
public abstract class DialogEditTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Set through setV in the subclass and read back by getV; it may be null before setV runs.
   */
  @Bindable
  protected EditPasswordDialog mV;

  protected DialogEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etText,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.tvConfirm = tvConfirm;
  }

  /**
   * The implementation stores v, marks it dirty and requests a rebind, so the click listener
   * follows the new value.
   */
  public abstract void setV(@Nullable EditPasswordDialog v);

  @Nullable
  public EditPasswordDialog getV() {
    return mV;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditTextBinding>inflateInternal(inflater, R.layout.dialog_edit_text, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<DialogEditTextBinding>inflateInternal(inflater, R.layout.dialog_edit_text, null, false, component);
  }

  /**
   * The view must be inflated from dialog_edit_text, otherwise the cast fails.
   */
  public static DialogEditTextBinding bind(@NonNull View view) {
    // Uses the default component set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEditTextBinding)bind(component, view, R.layout.dialog_edit_text);
  }
}
