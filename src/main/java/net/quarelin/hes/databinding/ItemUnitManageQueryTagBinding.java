/*
 * Holds the single TextView of the item_unit_manage_query_tag layout and the TagsList entry it
 * shows. The static inflate and bind methods pass that layout id to ViewDataBinding and return
 * this type. A subclass supplies setM, which stores the entry and schedules the refresh.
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
import net.quarelin.hes.model.UnitManageQueryModel;

/**
 * setM is abstract. The subclass both stores the entry and queues the rebind that updates tvTag.
 */
public abstract class ItemUnitManageQueryTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  /**
   * The tag entry now bound, possibly null. tvTag shows it only after the next executeBindings.
   */
  @Bindable
  protected UnitManageQueryModel.DataList.TagsList mM;

  /**
   * tvTag is stored once and never reassigned. The subclass takes it from slot 1 of its mapped
   * array.
   */
  protected ItemUnitManageQueryTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  public abstract void setM(@Nullable UnitManageQueryModel.DataList.TagsList m);

  @Nullable
  public UnitManageQueryModel.DataList.TagsList getM() {
    return mM;
  }

  /**
   * Uses the default component. With attachToRoot false, the parent only supplies layout params.
   */
  @NonNull
  public static ItemUnitManageQueryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemUnitManageQueryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUnitManageQueryTagBinding>inflateInternal(inflater, R.layout.item_unit_manage_query_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUnitManageQueryTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemUnitManageQueryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUnitManageQueryTagBinding>inflateInternal(inflater, R.layout.item_unit_manage_query_tag, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_unit_manage_query_tag. The cast below assumes that
   * layout.
   */
  public static ItemUnitManageQueryTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Instead use {@link #bind(View)}.
   */
  @Deprecated
  public static ItemUnitManageQueryTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUnitManageQueryTagBinding)bind(component, view, R.layout.item_unit_manage_query_tag);
  }
}
