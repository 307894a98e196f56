/*
 * Typed view access for item_law_selected: the final field tvDelete exposes the TextView with id
 * tv_delete, and the bindable mM holds a LawModel.DataList. The static inflate and bind methods
 * give the layout id to ViewDataBinding, which builds the subclass for that layout. That subclass
 * implements setM and writes the one bound text. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import net.quarelin.hes.model.LawModel;

/**
 * Binding for item_law_selected: one chosen law item with its delete button.
 */
public abstract class ItemLawSelectedBinding extends ViewDataBinding {
  /**
   * No text is bound here. The caller sets up what this view does through this field.
   */
  @NonNull
  public final TextView tvDelete;

  /**
   * Assigned only by setM in the subclass. getM returns the last value given, which may be null.
   */
  @Bindable
  protected LawModel.DataList mM;

  protected ItemLawSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDelete = tvDelete;
  }

  public abstract void setM(@Nullable LawModel.DataList m);

  @Nullable
  public LawModel.DataList getM() {
    return mM;
  }

  @NonNull
  public static ItemLawSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use attachToRoot false with a parent when a list adapter adds the view itself; true would
    // add it at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLawSelectedBinding>inflateInternal(inflater, R.layout.item_law_selected, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLawSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLawSelectedBinding>inflateInternal(inflater, R.layout.item_law_selected, null, false, component);
  }

  /**
   * The view must be inflated from item_law_selected, otherwise the cast fails.
   */
  public static ItemLawSelectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLawSelectedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLawSelectedBinding)bind(component, view, R.layout.item_law_selected);
  }
}
