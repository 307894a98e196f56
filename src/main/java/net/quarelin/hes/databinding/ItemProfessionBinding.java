/*
 * Declares the typed view handle for the item_profession layout. It exposes the flMore frame and
 * the ivMore image, and holds the bound UnitDetilsModel.DataModel.ListModel in mM, while a
 * subclass supplies setM. The static inflate and bind factories create an instance from the layout
 * or from an existing view through ViewDataBinding. When none is given, they fall back to
 * DataBindingUtil's default component.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.model.UnitDetilsModel;

public abstract class ItemProfessionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final ImageView ivMore;

  /**
   * Set through setM and returned as is by getM; it stays null until a model is set.
   */
  @Bindable
  protected UnitDetilsModel.DataModel.ListModel mM;

  protected ItemProfessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMore, ImageView ivMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMore = flMore;
    this.ivMore = ivMore;
  }

  public abstract void setM(@Nullable UnitDetilsModel.DataModel.ListModel m);

  @Nullable
  public UnitDetilsModel.DataModel.ListModel getM() {
    return mM;
  }

  @NonNull
  public static ItemProfessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProfessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_profession with the given parent. When attachToRoot is false, the parent only
    // supplies layout parameters and the caller adds the view itself.
    return ViewDataBinding.<ItemProfessionBinding>inflateInternal(inflater, R.layout.item_profession, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProfessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProfessionBinding>inflateInternal(inflater, R.layout.item_profession, null, false, component);
  }

  @NonNull
  public static ItemProfessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProfessionBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from item_profession. The layout id selects
    // the binding class, and the result is cast to this type.
    return (ItemProfessionBinding)bind(component, view, R.layout.item_profession);
  }
}
