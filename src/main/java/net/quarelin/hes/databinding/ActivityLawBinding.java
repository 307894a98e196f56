/*
 * Gives typed access to the tab layout, view pager and two text views of the activity_law layout,
 * plus one bound LawActivity. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_law. A concrete subclass supplies
 * the views through the protected constructor and implements setV to schedule a rebind.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.activity.LawActivity;

public abstract class ActivityLawBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stays null until setV is called; getV returns it unchanged.
   */
  @Bindable
  protected LawActivity mV;

  /**
   * The arguments follow field order, and the final fields are set only here.
   */
  protected ActivityLawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tablayout, TextView tvCancel, TextView tvSave, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tablayout = tablayout;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.viewPager = viewPager;
  }

  public abstract void setV(@Nullable LawActivity v);

  @Nullable
  public LawActivity getV() {
    return mV;
  }

  @NonNull
  public static ActivityLawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLawBinding>inflateInternal(inflater, R.layout.activity_law, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and false, the root view comes back unattached and gets no layout
   * parameters from a parent.
   */
  @NonNull
  @Deprecated
  public static ActivityLawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLawBinding>inflateInternal(inflater, R.layout.activity_law, null, false, component);
  }

  public static ActivityLawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from activity_law, because the result is cast to
   * this type.
   */
  @Deprecated
  public static ActivityLawBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLawBinding)bind(component, view, R.layout.activity_law);
  }
}
