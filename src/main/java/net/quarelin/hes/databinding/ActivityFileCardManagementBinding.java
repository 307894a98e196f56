/*
 * Gives typed access to the views of the activity_file_card_management layout and holds two bound
 * values, a FileCardManagementActivity and a UnitDetilsModel.DataModel. Each inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_file_card_management. A concrete subclass fills the final view fields through
 * the protected constructor. setV and setM are abstract so the subclass can record which value
 * changed before a rebind, and the getters only return the stored fields.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.model.UnitDetilsModel;
import net.quarelin.hes.ui.activity.FileCardManagementActivity;

public abstract class ActivityFileCardManagementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBusinessLicense;

  @NonNull
  public final ImageView ivHealthPermits;

  @NonNull
  public final ImageView ivStorePhotos;

  @NonNull
  public final RecyclerView rvFileType;

  @NonNull
  public final StateLayout state;

  @Bindable
  protected FileCardManagementActivity mV;

  /**
   * Holds the model last passed to setM; the subclass fills five text views from its getters, and
   * the field stays null until it is set.
   */
  @Bindable
  protected UnitDetilsModel.DataModel mM;

  /**
   * The five views arrive in field order; a subclass must cast each one to its declared type, and
   * the final fields cannot be reassigned later.
   */
  protected ActivityFileCardManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBusinessLicense, ImageView ivHealthPermits,
      ImageView ivStorePhotos, RecyclerView rvFileType, StateLayout state) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBusinessLicense = ivBusinessLicense;
    this.ivHealthPermits = ivHealthPermits;
    this.ivStorePhotos = ivStorePhotos;
    this.rvFileType = rvFileType;
    this.state = state;
  }

  public abstract void setV(@Nullable FileCardManagementActivity v);

  @Nullable
  public FileCardManagementActivity getV() {
    return mV;
  }

  public abstract void setM(@Nullable UnitDetilsModel.DataModel m);

  @Nullable
  public UnitDetilsModel.DataModel getM() {
    return mM;
  }

  @NonNull
  public static ActivityFileCardManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFileCardManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFileCardManagementBinding>inflateInternal(inflater, R.layout.activity_file_card_management, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFileCardManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and false, so the root view is returned unattached and no parent layout
   * parameters are applied to it.
   */
  @NonNull
  @Deprecated
  public static ActivityFileCardManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFileCardManagementBinding>inflateInternal(inflater, R.layout.activity_file_card_management, null, false, component);
  }

  public static ActivityFileCardManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result, so the view must be the root of a tree inflated from
   * activity_file_card_management.
   */
  @Deprecated
  public static ActivityFileCardManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFileCardManagementBinding)bind(component, view, R.layout.activity_file_card_management);
  }
}
