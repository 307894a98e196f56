/*
 * Holds typed references to the views of the fragment_doc_manage layout, plus one bindable
 * DocManageFragment reference. The constructor fills six public final view fields once, so callers
 * reach views without lookups. Each inflate overload passes R.layout.fragment_doc_manage to
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Each short
 * overload forwards to its Deprecated twin with DataBindingUtil's default component.
 * FragmentDocManageBindingImpl supplies setV.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.fragment.DocManageFragment;

public abstract class FragmentDocManageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgveTp;

  @NonNull
  public final LinearLayout llNoQueryCompanyInfoIsAdd;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView sinleChoiceItemNameList;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Returned by getV and assigned in FragmentDocManageBindingImpl.setV. It stays null until setV
   * is called with a non-null value.
   */
  @Bindable
  protected DocManageFragment mV;

  /**
   * Takes views the subclass has already pulled from its bindings array, in parameter order.
   * Swapping two arguments of the same type would silently point a field at the wrong view.
   */
  protected FragmentDocManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgveTp, LinearLayout llNoQueryCompanyInfoIsAdd, PageRefreshLayout pageRefresh,
      RecyclerView recycleView, TextView sinleChoiceItemNameList, TextView tvTotalSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgveTp = imgveTp;
    this.llNoQueryCompanyInfoIsAdd = llNoQueryCompanyInfoIsAdd;
    this.pageRefresh = pageRefresh;
    this.recycleView = recycleView;
    this.sinleChoiceItemNameList = sinleChoiceItemNameList;
    this.tvTotalSize = tvTotalSize;
  }

  /**
   * Abstract so the implementation can also mark its dirty flag and schedule a rebind when the
   * reference changes. Null is accepted.
   */
  public abstract void setV(@Nullable DocManageFragment v);

  @Nullable
  public DocManageFragment getV() {
    return mV;
  }

  @NonNull
  public static FragmentDocManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: with attachToRoot false, root only supplies layout params and
    // the new tree is not added to it.
    return ViewDataBinding.<FragmentDocManageBinding>inflateInternal(inflater, R.layout.fragment_doc_manage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the new root is detached and gets no layout params from a
    // container.
    return ViewDataBinding.<FragmentDocManageBinding>inflateInternal(inflater, R.layout.fragment_doc_manage, null, false, component);
  }

  public static FragmentDocManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocManageBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view using this layout's id, then narrows the result to
    // this type.
    return (FragmentDocManageBinding)bind(component, view, R.layout.fragment_doc_manage);
  }
}
