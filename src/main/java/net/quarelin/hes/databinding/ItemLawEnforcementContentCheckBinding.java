/*
 * Typed view access for item_law_enforcement_content_check: final fields hold the TextViews with
 * ids tv_detection, tv_investigate and tv_investigate_and_deal, and the bindable mM holds a
 * TaskRecordDetailsModel.Dwlx. The static inflate and bind methods give the layout id to
 * ViewDataBinding, which builds the subclass for that layout. That subclass implements setM,
 * storing the value and scheduling the text update. Overloads without a component fall back to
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
import net.quarelin.hes.model.TaskRecordDetailsModel;

/**
 * Binding for item_law_enforcement_content_check: a checked profession of the task with its check actions.
 */
public abstract class ItemLawEnforcementContentCheckBinding extends ViewDataBinding {
  /**
   * No text is bound to these three views. Callers set up whatever they show or do through these
   * fields.
   */
  @NonNull
  public final TextView tvDetection;

  @NonNull
  public final TextView tvInvestigate;

  @NonNull
  public final TextView tvInvestigateAndDeal;

  /**
   * Set only through setM. getM hands back the last value given, or null before any setM or after
   * setM(null).
   */
  @Bindable
  protected TaskRecordDetailsModel.Dwlx mM;

  protected ItemLawEnforcementContentCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDetection,
      TextView tvInvestigate,
      TextView tvInvestigateAndDeal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetection = tvDetection;
    this.tvInvestigate = tvInvestigate;
    this.tvInvestigateAndDeal = tvInvestigateAndDeal;
  }

  public abstract void setM(@Nullable TaskRecordDetailsModel.Dwlx m);

  @Nullable
  public TaskRecordDetailsModel.Dwlx getM() {
    return mM;
  }

  @NonNull
  public static ItemLawEnforcementContentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false when the view will be added by a list adapter, so it is not added
    // twice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawEnforcementContentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLawEnforcementContentCheckBinding>inflateInternal(inflater, R.layout.item_law_enforcement_content_check, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLawEnforcementContentCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLawEnforcementContentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout params from the layout's root element wait until the view is
    // added somewhere.
    return ViewDataBinding.<ItemLawEnforcementContentCheckBinding>inflateInternal(inflater, R.layout.item_law_enforcement_content_check, null, false, component);
  }

  /**
   * The view must be inflated from item_law_enforcement_content_check, otherwise the cast fails.
   */
  public static ItemLawEnforcementContentCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLawEnforcementContentCheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLawEnforcementContentCheckBinding)bind(component, view, R.layout.item_law_enforcement_content_check);
  }
}
