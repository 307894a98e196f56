/*
 * Gives typed access to the views of the activity_entourage layout and to one bound
 * EntourageActivity. Instances are built either by inflating that layout or by attaching to a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_entourage, and a concrete subclass fills the final view fields through the
 * protected constructor. setV stays abstract so a subclass can record the change and schedule a
 * rebind, while getV only reads the stored field.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.activity.EntourageActivity;

public abstract class ActivityEntourageBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCompanyQuery;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Holds the activity last passed to setV; it is null until then, and getV returns whatever is
   * stored here.
   */
  @Bindable
  protected EntourageActivity mV;

  /**
   * The views arrive in field order, not in layout order; a subclass must pass each one already
   * cast, and the fields cannot be reassigned afterwards.
   */
  protected ActivityEntourageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCompanyQuery, EditText etCompanyName, PageRefreshLayout pageRefresh,
      RecyclerView recycleView, TextView tvTotalSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompanyQuery = btnCompanyQuery;
    this.etCompanyName = etCompanyName;
    this.pageRefresh = pageRefresh;
    this.recycleView = recycleView;
    this.tvTotalSize = tvTotalSize;
  }

  public abstract void setV(@Nullable EntourageActivity v);

  @Nullable
  public EntourageActivity getV() {
    return mV;
  }

  @NonNull
  public static ActivityEntourageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntourageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEntourageBinding>inflateInternal(inflater, R.layout.activity_entourage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEntourageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the inflated tree is attached nowhere and the caller must
   * add the root view itself.
   */
  @NonNull
  @Deprecated
  public static ActivityEntourageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEntourageBinding>inflateInternal(inflater, R.layout.activity_entourage, null, false, component);
  }

  /**
   * The result is cast to this type, so the view must be the root of a tree inflated from
   * activity_entourage.
   */
  public static ActivityEntourageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEntourageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEntourageBinding)bind(component, view, R.layout.activity_entourage);
  }
}
