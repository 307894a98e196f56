/*
 * Exposes the type TextView of the item_child_major_type layout and one bindable
 * MajorTypeModel.DataList, m. The static inflate and bind overloads reach a concrete subclass
 * through ViewDataBinding. That subclass stores each setM value and, on its next bind pass, shows
 * the model's city name in tvType. The model reference is kept as passed in, so later changes to
 * the same object show only after another setM or invalidateAll.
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

public abstract class ItemChildMajorTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvType;

  /**
   * Holds the last model passed to setM. It is read by getM and by the subclass's bind pass.
   */
  @Bindable
  protected MajorTypeModel.DataList mM;

  protected ItemChildMajorTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvType = tvType;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a bind; tvType is not written
   * during this call.
   */
  public abstract void setM(@Nullable MajorTypeModel.DataList m);

  @Nullable
  public MajorTypeModel.DataList getM() {
    return mM;
  }

  @NonNull
  public static ItemChildMajorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChildMajorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChildMajorTypeBinding>inflateInternal(inflater, R.layout.item_child_major_type, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds the root to a container.
   */
  @NonNull
  public static ItemChildMajorTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChildMajorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChildMajorTypeBinding>inflateInternal(inflater, R.layout.item_child_major_type, null, false, component);
  }

  /**
   * Wraps an existing root view of item_child_major_type instead of inflating.
   */
  public static ItemChildMajorTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChildMajorTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChildMajorTypeBinding)bind(component, view, R.layout.item_child_major_type);
  }
}
