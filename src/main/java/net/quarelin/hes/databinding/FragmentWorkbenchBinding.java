/*
 * Holds typed references to the views of the fragment_workbench layout: a PageRefreshLayout, two
 * RecyclerViews and a title TextView, each a final field set once in the constructor. Callers get
 * an instance in one of two ways. The inflate overloads create a new view tree, and bind attaches
 * to a root view that already exists. Both routes end in ViewDataBinding, which builds the
 * concrete subclass, finds the views in the tree and passes them to this constructor in parameter
 * order.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import net.quarelin.hes.R;

public abstract class FragmentWorkbenchBinding extends ViewDataBinding {
  @NonNull
  public final PageRefreshLayout pager;

  @NonNull
  public final RecyclerView rvOption;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views already located in the tree, and the subclass decides which view goes into each
   * parameter. A view passed to the wrong parameter would appear under the wrong field name with
   * no check here.
   */
  protected FragmentWorkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageRefreshLayout pager, RecyclerView rvOption, RecyclerView rvTop, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.rvOption = rvOption;
    this.rvTop = rvTop;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default binding component. Giving a parent lets the inflater size the root with that
   * parent's layout parameters, and attachToRoot decides whether the root is also added to that
   * parent.
   */
  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_workbench, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_workbench, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout's root instead of inflating a new copy.
   */
  public static FragmentWorkbenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkbenchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWorkbenchBinding)bind(component, view, R.layout.fragment_workbench);
  }
}
