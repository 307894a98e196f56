/*
 * Holds the LinearLayout of the item_workbench_option_child layout and the WorkbenchModel.Children
 * entry shown in it. The static inflate and bind methods pass that layout id to ViewDataBinding. A
 * subclass supplies setM, which stores the entry and refreshes the icon and label.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.model.WorkbenchModel;

/**
 * setM is abstract. The subclass stores the entry and schedules the rebind.
 */
public abstract class ItemWorkbenchOptionChildBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The child entry now bound, possibly null. The views reflect it after the next executeBindings.
   */
  @Bindable
  protected WorkbenchModel.Children mM;

  /**
   * root comes from slot 3 of the subclass's mapped array, where it was found by id.
   */
  protected ItemWorkbenchOptionChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public abstract void setM(@Nullable WorkbenchModel.Children m);

  @Nullable
  public WorkbenchModel.Children getM() {
    return mM;
  }

  /**
   * Uses the default component. With attachToRoot false, the parent only supplies layout params.
   */
  @NonNull
  public static ItemWorkbenchOptionChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemWorkbenchOptionChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWorkbenchOptionChildBinding>inflateInternal(inflater, R.layout.item_workbench_option_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkbenchOptionChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemWorkbenchOptionChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWorkbenchOptionChildBinding>inflateInternal(inflater, R.layout.item_workbench_option_child, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_workbench_option_child. The cast below assumes that
   * layout.
   */
  public static ItemWorkbenchOptionChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #bind(View)}.
   */
  @Deprecated
  public static ItemWorkbenchOptionChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemWorkbenchOptionChildBinding)bind(component, view, R.layout.item_workbench_option_child);
  }
}
