/*
 * Declares the binding for the card type dialog layout. It exposes rvType and tvCancel and holds
 * the dialog object as the bindable variable mV. The constructor stores both views once. setV is
 * left to an implementing subclass, while getV returns the stored field. Static inflate and bind
 * methods create or attach a binding for dialog_check_card_type, and the overloads without a
 * component forward DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.fragment.dialog.CheckCardTypeDialog;

public abstract class DialogCheckCardTypeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvCancel;

  /**
   * Holds the dialog object that is bound to the layout. It is null until setV is called.
   */
  @Bindable
  protected CheckCardTypeDialog mV;

  /**
   * A subclass supplies the views already cast, together with its count of observable slots.
   */
  protected DialogCheckCardTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvType, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvType = rvType;
    this.tvCancel = tvCancel;
  }

  public abstract void setV(@Nullable CheckCardTypeDialog V);

  @Nullable
  public CheckCardTypeDialog getV() {
    return mV;
  }

  @NonNull
  public static DialogCheckCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view joins root or only takes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCheckCardTypeBinding>inflateInternal(inflater, R.layout.dialog_check_card_type, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCheckCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view stays detached.
    return ViewDataBinding.<DialogCheckCardTypeBinding>inflateInternal(inflater, R.layout.dialog_check_card_type, null, false, component);
  }

  public static DialogCheckCardTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCheckCardTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_check_card_type.
    return (DialogCheckCardTypeBinding)bind(component, view, R.layout.dialog_check_card_type);
  }
}
