/*
 * Holds references to the nine views of the unit management query layout and one bindable
 * variable, the activity, which the implementation installs as click listener. The constructor
 * assigns the view fields once. setV is abstract so the implementation can flag the change and
 * rebind, and getV just returns the stored field. Static inflate and bind overloads create or
 * attach a binding for activity_unit_manage_query. The overloads without a component forward
 * DataBindingUtil's default component.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.google.android.material.tabs.TabLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.activity.UnitManageQueryActivity;

public abstract class ActivityUnitManageQueryBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCompanyQuery;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final ImageView imgveTp;

  @NonNull
  public final LinearLayout llNoQueryCompanyInfoIsAdd;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView sinleChoiceItemNameList;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * The activity used as click listener. It is null until setV is called.
   */
  @Bindable
  protected UnitManageQueryActivity mV;

  /**
   * The views arrive already cast by the subclass. _localFieldCount is 0 there because the layout
   * has no observable variables.
   */
  protected ActivityUnitManageQueryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCompanyQuery, EditText etCompanyName, ImageView imgveTp,
      LinearLayout llNoQueryCompanyInfoIsAdd, PageRefreshLayout pageRefresh,
      RecyclerView recycleView, TextView sinleChoiceItemNameList, TabLayout tablayout,
      TextView tvTotalSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompanyQuery = btnCompanyQuery;
    this.etCompanyName = etCompanyName;
    this.imgveTp = imgveTp;
    this.llNoQueryCompanyInfoIsAdd = llNoQueryCompanyInfoIsAdd;
    this.pageRefresh = pageRefresh;
    this.recycleView = recycleView;
    this.sinleChoiceItemNameList = sinleChoiceItemNameList;
    this.tablayout = tablayout;
    this.tvTotalSize = tvTotalSize;
  }

  /**
   * Left abstract so that setting the activity also records a dirty bit and schedules a rebind.
   */
  public abstract void setV(@Nullable UnitManageQueryActivity V);

  @Nullable
  public UnitManageQueryActivity getV() {
    return mV;
  }

  @NonNull
  public static ActivityUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only uses its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUnitManageQueryBinding>inflateInternal(inflater, R.layout.activity_unit_manage_query, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnitManageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached.
    return ViewDataBinding.<ActivityUnitManageQueryBinding>inflateInternal(inflater, R.layout.activity_unit_manage_query, null, false, component);
  }

  public static ActivityUnitManageQueryBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUnitManageQueryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_unit_manage_query.
    return (ActivityUnitManageQueryBinding)bind(component, view, R.layout.activity_unit_manage_query);
  }
}
