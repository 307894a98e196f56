/*
 * Declares the typed view handle for the item_screen_unit_manage_query layout. It exposes the
 * tvType text view and holds the bound LicensingUnitModel in mM, while a subclass supplies setM.
 * The static inflate and bind factories create an instance from the layout or from an existing
 * view through ViewDataBinding. When the caller passes no component, they use DataBindingUtil's
 * default component.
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
import net.quarelin.hes.model.LicensingUnitModel;

public abstract class ItemScreenUnitManageQueryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvType;

  /**
   * Set through setM and returned as is by getM; it is null until a model is set.
   */
  @Bindable
  protected LicensingUnitModel mM;

  protected ItemScreenUnitManageQueryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvType = tvType;
  }

  public abstract void setM(@Nullable LicensingUnitModel m);

  @Nullable
  public LicensingUnitModel getM() {
    return mM;
  }

  @NonNull
  public static ItemScreenUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScreenUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root and casts the result to this binding type. The view is added
    // to root only when attachToRoot is true.
    return ViewDataBinding.<ItemScreenUnitManageQueryBinding>inflateInternal(inflater, R.layout.item_screen_unit_manage_query, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScreenUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScreenUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScreenUnitManageQueryBinding>inflateInternal(inflater, R.layout.item_screen_unit_manage_query, null, false, component);
  }

  @NonNull
  public static ItemScreenUnitManageQueryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScreenUnitManageQueryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for an existing view of this layout. The layout id picks the binding
    // class, and the result is cast to this type.
    return (ItemScreenUnitManageQueryBinding)bind(component, view, R.layout.item_screen_unit_manage_query);
  }
}
