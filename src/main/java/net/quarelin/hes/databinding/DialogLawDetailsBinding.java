/*
 * Gives typed access to the views of dialog_law_details and to the v variable. Every factory
 * method ends in ViewDataBinding.inflateInternal or bind with R.layout.dialog_law_details. The
 * subclass supplies setV and the view updates that follow it.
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
import net.quarelin.hes.ui.fragment.dialog.LawDetailsDialog;

/**
 * Binding for dialog_law_details: the text shown and the cancel button, whose clicks go to v.
 */
public abstract class DialogLawDetailsBinding extends ViewDataBinding {
  /**
   * Cancel text view, and the only view that gets v, as its click listener, when bindings run.
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * Body text view; no binding expression writes to it, so callers set its text themselves.
   */
  @NonNull
  public final TextView tvContent;

  @Bindable
  protected LawDetailsDialog mV;

  protected DialogLawDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
  }

  /**
   * Implementations store v, mark it dirty and schedule a rebind rather than changing views at
   * once.
   */
  public abstract void setV(@Nullable LawDetailsDialog v);

  @Nullable
  public LawDetailsDialog getV() {
    return mV;
  }

  @NonNull
  public static DialogLawDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need not supply one; with attachToRoot true the
    // inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLawDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLawDetailsBinding>inflateInternal(inflater, R.layout.dialog_law_details, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout is inflated detached, so the layout_ attributes on its root are not
   * resolved against a parent.
   */
  @NonNull
  public static DialogLawDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLawDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLawDetailsBinding>inflateInternal(inflater, R.layout.dialog_law_details, null, false, component);
  }

  /**
   * The view must be inflated from dialog_law_details, otherwise the cast fails.
   */
  public static DialogLawDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an existing view; the cast succeeds only for a view inflated from
   * R.layout.dialog_law_details.
   */
  @Deprecated
  public static DialogLawDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLawDetailsBinding)bind(component, view, R.layout.dialog_law_details);
  }
}
