/*
 * Gives typed access to the item_law_type layout. The static inflate methods build a new view tree
 * with its binding, and bind wraps a view already inflated from that layout. The binding exposes
 * tvType and holds a LawTypeSelectedModel in mM. The subclass implements setM and decides how the
 * model reaches the view, while this class only stores the model and returns it through getM.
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
import net.quarelin.hes.model.LawTypeSelectedModel;

/**
 * Binding for item_law_type: one law class; tvType shows its title.
 */
public abstract class ItemLawTypeBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the mapped view tree and never reassigned, so callers can
   * keep it for the life of the binding.
   */
  @NonNull
  public final TextView tvType;

  @Bindable
  protected LawTypeSelectedModel mM;

  protected ItemLawTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvType = tvType;
  }

  public abstract void setM(@Nullable LawTypeSelectedModel m);

  @Nullable
  public LawTypeSelectedModel getM() {
    return mM;
  }

  @NonNull
  public static ItemLawTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers that never register one get the same
    // result as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the returned root is not added to root and the caller attaches it,
    // but root still supplies layout parameters.
    return ViewDataBinding.<ItemLawTypeBinding>inflateInternal(inflater, R.layout.item_law_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLawTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so no parent layout parameters are applied to the inflated root.
    return ViewDataBinding.<ItemLawTypeBinding>inflateInternal(inflater, R.layout.item_law_type, null, false, component);
  }

  /**
   * The view must be inflated from item_law_type, otherwise the cast fails.
   */
  public static ItemLawTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLawTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLawTypeBinding)bind(component, view, R.layout.item_law_type);
  }
}
