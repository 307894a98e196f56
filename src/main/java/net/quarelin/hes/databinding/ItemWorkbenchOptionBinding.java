/*
 * Holds the RecyclerView of the item_workbench_option layout and the WorkbenchModel bound to it.
 * The static inflate and bind methods route to ViewDataBinding with that layout id. A subclass
 * implements setM to store the model and refresh the title view.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.model.WorkbenchModel;

/**
 * setM is abstract. The subclass stores the model and queues the rebind.
 */
public abstract class ItemWorkbenchOptionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvOptionChild;

  /**
   * The bound model, possibly null. Only its name is shown, and only after the next
   * executeBindings.
   */
  @Bindable
  protected WorkbenchModel mM;

  /**
   * rvOptionChild comes from slot 2 of the subclass's mapped array and is never reassigned.
   */
  protected ItemWorkbenchOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvOptionChild) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOptionChild = rvOptionChild;
  }

  public abstract void setM(@Nullable WorkbenchModel m);

  @Nullable
  public WorkbenchModel getM() {
    return mM;
  }

  /**
   * Uses the default component. With attachToRoot false, the parent only lends layout params.
   */
  @NonNull
  public static ItemWorkbenchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemWorkbenchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWorkbenchOptionBinding>inflateInternal(inflater, R.layout.item_workbench_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkbenchOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemWorkbenchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWorkbenchOptionBinding>inflateInternal(inflater, R.layout.item_workbench_option, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_workbench_option. The cast below assumes that layout.
   */
  public static ItemWorkbenchOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #bind(View)}.
   */
  @Deprecated
  public static ItemWorkbenchOptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemWorkbenchOptionBinding)bind(component, view, R.layout.item_workbench_option);
  }
}
