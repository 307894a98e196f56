/*
 * Declares the view holder for pop_major_type, a popup holding two RecyclerViews: recycleView for
 * professions and childRecycleView for the chosen profession's categories. The layout has no
 * binding variables, so callers only inflate or bind it and then fill both lists themselves. All
 * inflate and bind overloads share one layout id and fall back to
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for pop_major_type: the profession list and the list of its categories.
 */
public abstract class PopMajorTypeBinding extends ViewDataBinding {
  /**
   * Receives the view at binding slot 2 of the concrete binding.
   */
  @NonNull
  public final RecyclerView childRecycleView;

  /**
   * Receives the view at binding slot 1.
   */
  @NonNull
  public final RecyclerView recycleView;

  /**
   * The child list comes before the main list here, so the concrete binding passes slot 2 first
   * and slot 1 second.
   */
  protected PopMajorTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView childRecycleView,
      RecyclerView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childRecycleView = childRecycleView;
    this.recycleView = recycleView;
  }

  @NonNull
  public static PopMajorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopMajorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here with the same layout id; the other overload differs only in
    // passing no parent and attachToRoot false.
    return ViewDataBinding.<PopMajorTypeBinding>inflateInternal(inflater, R.layout.pop_major_type, root, attachToRoot, component);
  }

  @NonNull
  public static PopMajorTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopMajorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopMajorTypeBinding>inflateInternal(inflater, R.layout.pop_major_type, null, false, component);
  }

  /**
   * The view must be inflated from pop_major_type, otherwise the cast fails.
   */
  public static PopMajorTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopMajorTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException when the view was not inflated from pop_major_type.
    return (PopMajorTypeBinding)bind(component, view, R.layout.pop_major_type);
  }
}
