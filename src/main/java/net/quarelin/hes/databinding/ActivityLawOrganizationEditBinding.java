/*
 * Declares the typed binding for the activity_law_organization_edit layout: it exposes five views
 * as public final fields and holds a bindable activity reference. The concrete subclass supplies
 * setV and the binding pass. Callers get an instance through inflate, which builds the view tree,
 * or through bind, which attaches to a tree that is already inflated. Both use the default
 * component unless one is passed in.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.activity.LawOrganizationEditActivity;

public abstract class ActivityLawOrganizationEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText etScene;

  @NonNull
  public final EditText etSupervision;

  @NonNull
  public final LinearLayout llSceneBg;

  @NonNull
  public final LinearLayout llSupervisionBg;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Set by the subclass's setV and read back by getV. It is null until setV is called.
   */
  @Bindable
  protected LawOrganizationEditActivity mV;

  protected ActivityLawOrganizationEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etScene, EditText etSupervision, LinearLayout llSceneBg,
      LinearLayout llSupervisionBg, TextView tvSubmit) {
    // _localFieldCount tells the base class how many observable fields to track. The view
    // arguments are stored as given, with no null checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.etScene = etScene;
    this.etSupervision = etSupervision;
    this.llSceneBg = llSceneBg;
    this.llSupervisionBg = llSupervisionBg;
    this.tvSubmit = tvSubmit;
  }

  public abstract void setV(@Nullable LawOrganizationEditActivity v);

  @Nullable
  public LawOrganizationEditActivity getV() {
    return mV;
  }

  @NonNull
  public static ActivityLawOrganizationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLawOrganizationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLawOrganizationEditBinding>inflateInternal(inflater, R.layout.activity_law_organization_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLawOrganizationEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLawOrganizationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false. The returned root therefore has no parent, and
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityLawOrganizationEditBinding>inflateInternal(inflater, R.layout.activity_law_organization_edit, null, false, component);
  }

  public static ActivityLawOrganizationEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLawOrganizationEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from this layout.
    return (ActivityLawOrganizationEditBinding)bind(component, view, R.layout.activity_law_organization_edit);
  }
}
