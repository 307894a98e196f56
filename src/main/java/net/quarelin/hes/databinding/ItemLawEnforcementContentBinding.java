/*
 * Typed view access for item_law_enforcement_content: three final TextView fields cover the views
 * with ids tv_detection, tv_investigate and tv_investigate_and_deal, and the bindable mM is of
 * type UnitDetilsModel.DataModel.ListModel. The static inflate and bind methods hand the layout id
 * to ViewDataBinding so the matching subclass is built. That subclass implements setM and fills
 * the one bound text. Overloads without a component use DataBindingUtil.getDefaultComponent().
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
import net.quarelin.hes.model.UnitDetilsModel;

/**
 * Binding for item_law_enforcement_content: a profession of the unit with its check actions.
 */
public abstract class ItemLawEnforcementContentBinding extends ViewDataBinding {
  /**
   * The subclass writes no text to these three views. Anything shown on them or done with them is
   * set by the caller through these fields.
   */
  @NonNull
  public final TextView tvDetection;

  @NonNull
  public final TextView tvInvestigate;

  @NonNull
  public final TextView tvInvestigateAndDeal;

  /**
   * Assigned only by setM in the subclass; getM returns it as last set, which may be null.
   */
  @Bindable
  protected UnitDetilsModel.DataModel.ListModel mM;

  protected ItemLawEnforcementContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDetection,
      TextView tvInvestigate,
      TextView tvInvestigateAndDeal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetection = tvDetection;
    this.tvInvestigate = tvInvestigate;
    this.tvInvestigateAndDeal = tvInvestigateAndDeal;
  }

  public abstract void setM(@Nullable UnitDetilsModel.DataModel.ListModel m);

  @Nullable
  public UnitDetilsModel.DataModel.ListModel getM() {
    return mM;
  }

  @NonNull
  public static ItemLawEnforcementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false when a list adapter will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawEnforcementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLawEnforcementContentBinding>inflateInternal(inflater, R.layout.item_law_enforcement_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLawEnforcementContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawEnforcementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout_ attributes are not applied until the view is
    // added to a parent.
    return ViewDataBinding.<ItemLawEnforcementContentBinding>inflateInternal(inflater, R.layout.item_law_enforcement_content, null, false, component);
  }

  /**
   * The view must be inflated from item_law_enforcement_content, otherwise the cast fails.
   */
  public static ItemLawEnforcementContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLawEnforcementContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLawEnforcementContentBinding)bind(component, view, R.layout.item_law_enforcement_content);
  }
}
