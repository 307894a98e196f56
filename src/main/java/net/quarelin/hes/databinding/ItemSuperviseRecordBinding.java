/*
 * Gives typed access to the item_supervise_record layout, one row per TaskListModel.Info. inflate
 * creates the view tree and binding; bind wraps a view already inflated from this layout. The
 * inner LinearLayout is exposed as root. The row's model is held in mM; the subclass's setM fills
 * it and pushes its values to the views, and getM reads it back.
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
import net.quarelin.hes.model.TaskListModel;

/**
 * Binding for item_supervise_record: one supervision task of the unit.
 */
public abstract class ItemSuperviseRecordBinding extends ViewDataBinding {
  /**
   * Found by id in the layout and assigned once by the constructor; it is distinct from the outer
   * root view of the binding.
   */
  @NonNull
  public final LinearLayout root;

  @Bindable
  protected TaskListModel.Info mM;

  protected ItemSuperviseRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public abstract void setM(@Nullable TaskListModel.Info m);

  @Nullable
  public TaskListModel.Info getM() {
    return mM;
  }

  @NonNull
  public static ItemSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which matches the four-argument form with that
    // component passed in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the caller must add the returned root to its parent; root is still
    // used for layout parameters.
    return ViewDataBinding.<ItemSuperviseRecordBinding>inflateInternal(inflater, R.layout.item_supervise_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters from the layout are not resolved
    // against one.
    return ViewDataBinding.<ItemSuperviseRecordBinding>inflateInternal(inflater, R.layout.item_supervise_record, null, false, component);
  }

  /**
   * The view must be inflated from item_supervise_record, otherwise the cast fails.
   */
  public static ItemSuperviseRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSuperviseRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this looks up an already inflated view instead of creating one.
    return (ItemSuperviseRecordBinding)bind(component, view, R.layout.item_supervise_record);
  }
}
