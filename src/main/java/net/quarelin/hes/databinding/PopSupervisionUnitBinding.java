/*
 * Declares the view holder for pop_supervision_unit, a popup whose one named view is a
 * RecyclerView of options. The layout has no binding variables, so callers inflate it, fill
 * recycleView with an adapter of their own and show the root. The inflate and bind overloads all
 * pass the same layout id to ViewDataBinding, with DataBindingUtil.getDefaultComponent() as the
 * default component.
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
 * Binding for pop_supervision_unit: the option list.
 */
public abstract class PopSupervisionUnitBinding extends ViewDataBinding {
  /**
   * Set once from binding slot 1 in the concrete binding's constructor.
   */
  @NonNull
  public final RecyclerView recycleView;

  protected PopSupervisionUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView) {
    // The base class keeps the root and the component; this class adds only the list.
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
  }

  @NonNull
  public static PopSupervisionUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSupervisionUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopSupervisionUnitBinding>inflateInternal(inflater, R.layout.pop_supervision_unit, root, attachToRoot, component);
  }

  @NonNull
  public static PopSupervisionUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSupervisionUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout params from the root tag are not applied until the
    // caller attaches the view.
    return ViewDataBinding.<PopSupervisionUnitBinding>inflateInternal(inflater, R.layout.pop_supervision_unit, null, false, component);
  }

  /**
   * The view must be inflated from pop_supervision_unit, otherwise the cast fails.
   */
  public static PopSupervisionUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopSupervisionUnitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view does not belong to pop_supervision_unit.
    return (PopSupervisionUnitBinding)bind(component, view, R.layout.pop_supervision_unit);
  }
}
