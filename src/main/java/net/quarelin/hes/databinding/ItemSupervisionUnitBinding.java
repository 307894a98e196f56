/*
 * Gives typed access to the item_supervision_unit layout, one row per SupervisionUnitModel. The
 * inflate overloads create the view tree and the bind overloads wrap an existing one. Both return
 * this abstract type. The binding exposes tvType and stores the model in mM. The subclass
 * implements setM to both store the model and refresh tvType from it.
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
import net.quarelin.hes.model.SupervisionUnitModel;

/**
 * Binding for item_supervision_unit: one supervision status; tvType shows it.
 */
public abstract class ItemSupervisionUnitBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the mapped views and never replaced.
   */
  @NonNull
  public final TextView tvType;

  @Bindable
  protected SupervisionUnitModel mM;

  protected ItemSupervisionUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvType = tvType;
  }

  /**
   * Abstract, because setting the model must also mark the binding dirty and schedule a rebind.
   */
  public abstract void setM(@Nullable SupervisionUnitModel m);

  @Nullable
  public SupervisionUnitModel getM() {
    return mM;
  }

  @NonNull
  public static ItemSupervisionUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a process-wide component applies without being
    // passed in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSupervisionUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // returned view.
    return ViewDataBinding.<ItemSupervisionUnitBinding>inflateInternal(inflater, R.layout.item_supervision_unit, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSupervisionUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSupervisionUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout parameters are applied.
    return ViewDataBinding.<ItemSupervisionUnitBinding>inflateInternal(inflater, R.layout.item_supervision_unit, null, false, component);
  }

  /**
   * The view must be inflated from item_supervision_unit, otherwise the cast fails.
   */
  public static ItemSupervisionUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSupervisionUnitBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from item_supervision_unit; the cast fails for any
    // other layout.
    return (ItemSupervisionUnitBinding)bind(component, view, R.layout.item_supervision_unit);
  }
}
