/*
 * Typed view access for item_law_organization_add: final fields expose the LinearLayout with id
 * root and the TextView tv_edit, and the bindable mM holds a LawModel.DataList. The static inflate
 * and bind methods pass the layout id to ViewDataBinding so the matching subclass is built. setM
 * is abstract and implemented there, where the two other TextViews get their text. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.model.LawModel;

/**
 * Binding for item_law_organization_add: one law item with its edit button.
 */
public abstract class ItemLawOrganizationAddBinding extends ViewDataBinding {
  /**
   * A child LinearLayout with id root; the binding's own root view, from getRoot(), is a
   * different, outer view.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Carries no bound text. Callers set up its behaviour through this field.
   */
  @NonNull
  public final TextView tvEdit;

  /**
   * Only setM assigns this. A direct assignment would not mark the binding dirty, so the texts
   * would not refresh.
   */
  @Bindable
  protected LawModel.DataList mM;

  protected ItemLawOrganizationAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root,
      TextView tvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.tvEdit = tvEdit;
  }

  public abstract void setM(@Nullable LawModel.DataList m);

  @Nullable
  public LawModel.DataList getM() {
    return mM;
  }

  @NonNull
  public static ItemLawOrganizationAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass a parent with attachToRoot false to get its layout params without adding the view, as a
    // list adapter does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawOrganizationAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLawOrganizationAddBinding>inflateInternal(inflater, R.layout.item_law_organization_add, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLawOrganizationAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawOrganizationAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLawOrganizationAddBinding>inflateInternal(inflater, R.layout.item_law_organization_add, null, false, component);
  }

  /**
   * The view must be inflated from item_law_organization_add, otherwise the cast fails.
   */
  public static ItemLawOrganizationAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLawOrganizationAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLawOrganizationAddBinding)bind(component, view, R.layout.item_law_organization_add);
  }
}
