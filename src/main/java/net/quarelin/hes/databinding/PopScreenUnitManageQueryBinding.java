/*
 * Declares the view holder for pop_screen_unit_manage_query, a popup whose only named view is one
 * RecyclerView of options. There are no binding variables, so callers inflate or bind the layout
 * and set up the list adapter directly. Every overload resolves to ViewDataBinding with the same
 * layout id, using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;

/**
 * Binding for pop_screen_unit_manage_query: the option list.
 */
public abstract class PopScreenUnitManageQueryBinding extends ViewDataBinding {
  /**
   * Receives the view at binding slot 1 from the concrete binding and stays fixed after that.
   */
  @NonNull
  public final RecyclerView recycleView;

  protected PopScreenUnitManageQueryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView) {
    // The local field count the concrete binding passes is 0, because nothing observable is bound.
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
  }

  @NonNull
  public static PopScreenUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the overload taking a component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopScreenUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopScreenUnitManageQueryBinding>inflateInternal(inflater, R.layout.pop_screen_unit_manage_query, root, attachToRoot, component);
  }

  @NonNull
  public static PopScreenUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopScreenUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and the caller adds it
    // to a popup or window.
    return ViewDataBinding.<PopScreenUnitManageQueryBinding>inflateInternal(inflater, R.layout.pop_screen_unit_manage_query, null, false, component);
  }

  /**
   * The view must be inflated from pop_screen_unit_manage_query, otherwise the cast fails.
   */
  public static PopScreenUnitManageQueryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopScreenUnitManageQueryBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view was inflated from another layout, this cast throws ClassCastException.
    return (PopScreenUnitManageQueryBinding)bind(component, view, R.layout.pop_screen_unit_manage_query);
  }
}
