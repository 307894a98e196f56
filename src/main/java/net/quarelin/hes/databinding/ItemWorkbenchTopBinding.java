/*
 * Declares the view holder for item_workbench_top, an image view plus a bindable
 * WorkbenchModel.Children. Every inflate and bind overload passes the same layout id down to
 * ViewDataBinding, which builds the concrete binding. Callers then hand the item to setM, and getM
 * returns whatever was last set. Without a component argument, the overloads fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.model.WorkbenchModel;

/**
 * Binding for item_workbench_top: one entry of the top strip; ivBg carries its coloured background.
 */
public abstract class ItemWorkbenchTopBinding extends ViewDataBinding {
  /**
   * Bound by the concrete binding's constructor, which passes it the view at slot 1 of its
   * bindings array, and never reassigned.
   */
  @NonNull
  public final ImageView ivBg;

  /**
   * Written only through setM in the concrete binding and read back by getM; null until an item is
   * set.
   */
  @Bindable
  protected WorkbenchModel.Children mM;

  protected ItemWorkbenchTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
  }

  /**
   * Must also mark the binding dirty so the icon and name are refreshed on the next bind pass.
   */
  public abstract void setM(@Nullable WorkbenchModel.Children m);

  @Nullable
  public WorkbenchModel.Children getM() {
    return mM;
  }

  /**
   * Picks up the default component and delegates to the four-argument overload below.
   */
  @NonNull
  public static ItemWorkbenchTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkbenchTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout id is used by every overload, so all of them produce the same view tree.
    return ViewDataBinding.<ItemWorkbenchTopBinding>inflateInternal(inflater, R.layout.item_workbench_top, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkbenchTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkbenchTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWorkbenchTopBinding>inflateInternal(inflater, R.layout.item_workbench_top, null, false, component);
  }

  /**
   * The view must be inflated from item_workbench_top, otherwise the cast fails.
   */
  public static ItemWorkbenchTopBinding bind(@NonNull View view) {
    // Goes through the default component; the cast in the overload below throws ClassCastException
    // if the view came from another layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorkbenchTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up for this layout id; the cast narrows it to this type.
    return (ItemWorkbenchTopBinding)bind(component, view, R.layout.item_workbench_top);
  }
}
