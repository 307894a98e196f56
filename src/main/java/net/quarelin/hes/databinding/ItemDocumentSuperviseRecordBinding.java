/*
 * Exposes the root LinearLayout of the item_document_supervise_record layout as a field, along
 * with one bindable ChecklistInformationModel.DataList, m. The static inflate overloads create the
 * view tree, and bind attaches to an existing one. Both go through ViewDataBinding, which chooses
 * the concrete subclass and supplies the root view to the constructor. The subclass decides how
 * the model reaches the views through its setM.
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
import net.quarelin.hes.model.ChecklistInformationModel;

public abstract class ItemDocumentSuperviseRecordBinding extends ViewDataBinding {
  /**
   * The only view passed to the constructor. Any other view in the layout must be reached through
   * it or through getRoot.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Returned by getM exactly as the field holds it; setM implementations decide when it is
   * written.
   */
  @Bindable
  protected ChecklistInformationModel.DataList mM;

  protected ItemDocumentSuperviseRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  /**
   * The abstract setter that subclasses implement to accept the row's model.
   */
  public abstract void setM(@Nullable ChecklistInformationModel.DataList m);

  @Nullable
  public ChecklistInformationModel.DataList getM() {
    return mM;
  }

  /**
   * Uses the default binding component. A parent lets the inflater apply the root's layout
   * parameters, and attachToRoot decides whether the root is also added to that parent.
   */
  @NonNull
  public static ItemDocumentSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocumentSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDocumentSuperviseRecordBinding>inflateInternal(inflater, R.layout.item_document_supervise_record, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place the root itself.
   */
  @NonNull
  public static ItemDocumentSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocumentSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDocumentSuperviseRecordBinding>inflateInternal(inflater, R.layout.item_document_supervise_record, null, false, component);
  }

  /**
   * Wraps an existing item_document_supervise_record root instead of inflating a new tree.
   */
  public static ItemDocumentSuperviseRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDocumentSuperviseRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemDocumentSuperviseRecordBinding)bind(component, view, R.layout.item_document_supervise_record);
  }
}
