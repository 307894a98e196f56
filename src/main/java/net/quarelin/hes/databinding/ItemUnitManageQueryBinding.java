/*
 * Holds the views of the item_unit_manage_query row and the DataList item shown in it. The static
 * inflate and bind methods all end in ViewDataBinding with that layout id and return this type,
 * which a subclass implements. The subclass supplies setM, which stores the item and queues the
 * views to refresh.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.model.UnitManageQueryModel;

/**
 * setM is abstract. The subclass both stores the item in mM and marks the binding dirty so the
 * views catch up on the next pass.
 */
public abstract class ItemUnitManageQueryBinding extends ViewDataBinding {
  @NonNull
  public final TextView dkcxSbr;

  @NonNull
  public final TextView dkcxSbsj;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout shangbaorenanshangbaoshijian;

  @NonNull
  public final TextView tvCompanyAddress;

  @NonNull
  public final TextView tvCompanyName;

  /**
   * The row's current item, possibly null. getM returns it at once, but the views reflect it only
   * after a pending rebind has run.
   */
  @Bindable
  protected UnitManageQueryModel.DataList mM;

  /**
   * The subclass passes the located views in this fixed parameter order. Each argument must be
   * taken from the matching slot of its mapped array, or a view is stored under the wrong field.
   */
  protected ItemUnitManageQueryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dkcxSbr, TextView dkcxSbsj, ImageView image, RecyclerView recycleView,
      FrameLayout root, LinearLayout shangbaorenanshangbaoshijian, TextView tvCompanyAddress,
      TextView tvCompanyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dkcxSbr = dkcxSbr;
    this.dkcxSbsj = dkcxSbsj;
    this.image = image;
    this.recycleView = recycleView;
    this.root = root;
    this.shangbaorenanshangbaoshijian = shangbaorenanshangbaoshijian;
    this.tvCompanyAddress = tvCompanyAddress;
    this.tvCompanyName = tvCompanyName;
  }

  public abstract void setM(@Nullable UnitManageQueryModel.DataList m);

  @Nullable
  public UnitManageQueryModel.DataList getM() {
    return mM;
  }

  /**
   * Passes the app-wide default component. With a parent and attachToRoot false, LayoutInflater
   * gives the row the parent's layout params without adding it to the parent.
   */
  @NonNull
  public static ItemUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUnitManageQueryBinding>inflateInternal(inflater, R.layout.item_unit_manage_query, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static ItemUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUnitManageQueryBinding>inflateInternal(inflater, R.layout.item_unit_manage_query, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_unit_manage_query. The cast in the overload below
   * assumes the view came from that layout.
   */
  public static ItemUnitManageQueryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #bind(View)}.
   */
  @Deprecated
  public static ItemUnitManageQueryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUnitManageQueryBinding)bind(component, view, R.layout.item_unit_manage_query);
  }
}
