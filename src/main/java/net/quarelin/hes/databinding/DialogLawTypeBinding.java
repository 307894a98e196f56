/*
 * Gives typed access to the views of dialog_law_type and to the v variable. Every factory method
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.dialog_law_type. The subclass
 * supplies setV and the view updates that follow it.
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
import net.quarelin.hes.ui.fragment.dialog.LawTypeDialog;

/**
 * Binding for dialog_law_type: the class list and the cancel button, whose clicks go to v.
 */
public abstract class DialogLawTypeBinding extends ViewDataBinding {
  /**
   * List of classes; nothing is bound into it here, so callers attach its adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvType;

  /**
   * Cancel text view, and the only view that gets v, as its click listener, when bindings run.
   */
  @NonNull
  public final TextView tvCancel;

  @Bindable
  protected LawTypeDialog mV;

  protected DialogLawTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvType,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvType = rvType;
    this.tvCancel = tvCancel;
  }

  /**
   * Implementations store v, mark it dirty and schedule a rebind rather than changing views at
   * once.
   */
  public abstract void setV(@Nullable LawTypeDialog v);

  @Nullable
  public LawTypeDialog getV() {
    return mV;
  }

  @NonNull
  public static DialogLawTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need not supply one; with attachToRoot true the
    // inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLawTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLawTypeBinding>inflateInternal(inflater, R.layout.dialog_law_type, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout is inflated detached, so the layout_ attributes on its root are not
   * resolved against a parent.
   */
  @NonNull
  public static DialogLawTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLawTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLawTypeBinding>inflateInternal(inflater, R.layout.dialog_law_type, null, false, component);
  }

  /**
   * The view must be inflated from dialog_law_type, otherwise the cast fails.
   */
  public static DialogLawTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an existing view; the cast succeeds only for a view inflated from
   * R.layout.dialog_law_type.
   */
  @Deprecated
  public static DialogLawTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLawTypeBinding)bind(component, view, R.layout.dialog_law_type);
  }
}
