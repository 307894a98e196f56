/*
 * Declares the typed view handle for the item_major_type layout. It exposes the tvType text view
 * and holds the bound MajorTypeModel in mM, while a subclass supplies setM. The static inflate and
 * bind factories build an instance from the layout or from an existing view through
 * ViewDataBinding. When the caller passes no component, they use DataBindingUtil's default
 * component, so callers get a working subclass without naming it.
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
import net.quarelin.hes.model.MajorTypeModel;

public abstract class ItemMajorTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvType;

  /**
   * Set through setM and returned unchanged by getM, so it is null until a model has been set.
   */
  @Bindable
  protected MajorTypeModel mM;

  protected ItemMajorTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvType = tvType;
  }

  public abstract void setM(@Nullable MajorTypeModel m);

  @Nullable
  public MajorTypeModel getM() {
    return mM;
  }

  @NonNull
  public static ItemMajorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMajorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_major_type with root as the parent and casts the result to this type.
    // attachToRoot decides whether the new view is also added to root.
    return ViewDataBinding.<ItemMajorTypeBinding>inflateInternal(inflater, R.layout.item_major_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMajorTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMajorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMajorTypeBinding>inflateInternal(inflater, R.layout.item_major_type, null, false, component);
  }

  @NonNull
  public static ItemMajorTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMajorTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMajorTypeBinding)bind(component, view, R.layout.item_major_type);
  }
}
