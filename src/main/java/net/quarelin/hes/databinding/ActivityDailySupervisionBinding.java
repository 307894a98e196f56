/*
 * Exposes the four views of the activity_daily_supervision layout (a radio group with two radio
 * buttons and a view pager) as typed final fields. Its static factories either inflate that layout
 * or attach to a hierarchy that is already inflated. Every factory ends in the data binding
 * library's inflateInternal or bind, which builds the generated subclass and fills these fields
 * through the protected constructor. The class declares no bindable variable, so it has no setter
 * or getter.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.quarelin.hes.R;

public abstract class ActivityDailySupervisionBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbProfessionDetails;

  @NonNull
  public final RadioButton rbSuperviseRecord;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Receives views the subclass has already looked up in the inflated tree. The fields are final,
   * so they point at the same views for the life of the binding.
   */
  protected ActivityDailySupervisionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioGroup radioGroup, RadioButton rbProfessionDetails,
      RadioButton rbSuperviseRecord, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
    this.rbProfessionDetails = rbProfessionDetails;
    this.rbSuperviseRecord = rbSuperviseRecord;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityDailySupervisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component held by DataBindingUtil, which stays null unless
    // one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailySupervisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned view is not
    // added to it.
    return ViewDataBinding.<ActivityDailySupervisionBinding>inflateInternal(inflater, R.layout.activity_daily_supervision, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailySupervisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailySupervisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false. Layout parameters that depend on a parent
    // are therefore not resolved until the caller adds the view somewhere.
    return ViewDataBinding.<ActivityDailySupervisionBinding>inflateInternal(inflater, R.layout.activity_daily_supervision, null, false, component);
  }

  @NonNull
  public static ActivityDailySupervisionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDailySupervisionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a hierarchy inflated from activity_daily_supervision, because the
    // cast assumes the library returns the binding for that layout.
    return (ActivityDailySupervisionBinding)bind(component, view, R.layout.activity_daily_supervision);
  }
}
