/*
 * Exposes the doc manage layout's query button, company name input, tab layout and view pager as
 * typed fields, and holds one bindable variable, the DocManageActivity in mV. Static factories
 * inflate activity_doc_manage or bind to an existing hierarchy through the data binding library,
 * which builds the generated subclass. That subclass implements setV, and on rebind it installs
 * the activity as the query button's click listener.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.activity.DocManageActivity;

public abstract class ActivityDocManageBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCompanyQuery;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stays null until setV runs. The subclass writes it, and executeBindings reads it during the
   * rebind.
   */
  @Bindable
  protected DocManageActivity mV;

  /**
   * Receives views the subclass has already taken from its bindings array, in the order the fields
   * are declared here.
   */
  protected ActivityDocManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCompanyQuery, EditText etCompanyName, TabLayout tablayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompanyQuery = btnCompanyQuery;
    this.etCompanyName = etCompanyName;
    this.tablayout = tablayout;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the activity, mark it dirty and schedule a rebind. The views reflect the
   * new value only after that rebind runs.
   */
  public abstract void setV(@Nullable DocManageActivity v);

  @Nullable
  public DocManageActivity getV() {
    // Returns the last value passed to setV, or null if setV was never called.
    return mV;
  }

  @NonNull
  public static ActivityDocManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned view is not
    // added to it.
    return ViewDataBinding.<ActivityDocManageBinding>inflateInternal(inflater, R.layout.activity_doc_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters that depend on a parent are not resolved until
    // the caller adds the view.
    return ViewDataBinding.<ActivityDocManageBinding>inflateInternal(inflater, R.layout.activity_doc_manage, null, false, component);
  }

  @NonNull
  public static ActivityDocManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocManageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a hierarchy inflated from activity_doc_manage for the cast to hold.
    return (ActivityDocManageBinding)bind(component, view, R.layout.activity_doc_manage);
  }
}
