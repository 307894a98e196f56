/*
 * Gives typed access to the item_tablayout_unit_manage_query layout, whose only variable is a
 * plain String name, not a model. The inflate overloads create the tab view and the bind overloads
 * wrap an existing one. The binding exposes tvName. The subclass implements setName so that
 * storing the name also schedules the text update, while getName returns the stored value.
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

/**
 * Binding for item_tablayout_unit_manage_query: a filter tab; tvName shows name.
 */
public abstract class ItemTablayoutUnitManageQueryBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the mapped views and not reassigned.
   */
  @NonNull
  public final TextView tvName;

  @Bindable
  protected String mName;

  protected ItemTablayoutUnitManageQueryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  /**
   * Abstract so the subclass can flag the change and request a rebind along with storing it.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static ItemTablayoutUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so a process-wide component applies without the caller giving
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTablayoutUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the caller adds the returned view itself; root only provides layout
    // parameters.
    return ViewDataBinding.<ItemTablayoutUnitManageQueryBinding>inflateInternal(inflater, R.layout.item_tablayout_unit_manage_query, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTablayoutUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTablayoutUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no parent layout parameters.
    return ViewDataBinding.<ItemTablayoutUnitManageQueryBinding>inflateInternal(inflater, R.layout.item_tablayout_unit_manage_query, null, false, component);
  }

  /**
   * The view must be inflated from item_tablayout_unit_manage_query, otherwise the cast fails.
   */
  public static ItemTablayoutUnitManageQueryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTablayoutUnitManageQueryBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps an existing view rather than inflating; a view from another layout makes the cast
    // fail.
    return (ItemTablayoutUnitManageQueryBinding)bind(component, view, R.layout.item_tablayout_unit_manage_query);
  }
}
