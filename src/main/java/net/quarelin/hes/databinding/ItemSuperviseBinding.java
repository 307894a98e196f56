/*
 * Gives typed access to the item_supervise layout. The inflate overloads build the view tree, and
 * the bind overloads attach a binding to an existing one. Callers reach the inner LinearLayout
 * through root and hand the row's SuperviseModel.DataModel to setM. The subclass implements setM
 * and moves the model's values into the views, while this class keeps the model in mM for getM.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.model.SuperviseModel;

/**
 * Binding for item_supervise: one patrol supervision task.
 */
public abstract class ItemSuperviseBinding extends ViewDataBinding {
  /**
   * This is the inner LinearLayout found by its id, not the binding's outer root view. It is
   * assigned once in the constructor.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Holds the model last passed to setM, or null before any call; getM returns it unchanged.
   */
  @Bindable
  protected SuperviseModel.DataModel mM;

  protected ItemSuperviseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public abstract void setM(@Nullable SuperviseModel.DataModel m);

  @Nullable
  public SuperviseModel.DataModel getM() {
    return mM;
  }

  @NonNull
  public static ItemSuperviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a component set process-wide still applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuperviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot false leaves the new root for the caller to add, with root used only
    // for layout parameters.
    return ViewDataBinding.<ItemSuperviseBinding>inflateInternal(inflater, R.layout.item_supervise, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSuperviseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuperviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout parameters from one.
    return ViewDataBinding.<ItemSuperviseBinding>inflateInternal(inflater, R.layout.item_supervise, null, false, component);
  }

  /**
   * The view must be inflated from item_supervise, otherwise the cast fails.
   */
  public static ItemSuperviseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSuperviseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws when the view's tag belongs to another layout.
    return (ItemSuperviseBinding)bind(component, view, R.layout.item_supervise);
  }
}
