/*
 * Gives typed access to nineteen views of the activity_law_organization_add layout: four image
 * views, a PageRefreshLayout with a RecyclerView, four RelativeLayouts and nine text views, plus
 * one bound LawOrganizationAddActivity. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_law_organization_add. A concrete
 * subclass supplies all nineteen views through the protected constructor and implements setV,
 * while getV only reads the stored field.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.activity.LawOrganizationAddActivity;

public abstract class ActivityLawOrganizationAddBinding extends ViewDataBinding {
  /**
   * Fields are grouped by prefix: Type, MinClass, CentreClass and MaxClass each appear in one
   * ImageView, one RelativeLayout and two TextViews, and tvTotalSize stands alone.
   */
  @NonNull
  public final ImageView ivCentreClass;

  @NonNull
  public final ImageView ivMaxClass;

  @NonNull
  public final ImageView ivMinClass;

  @NonNull
  public final ImageView ivTypeTips;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeLayout rlCentreClassBg;

  @NonNull
  public final RelativeLayout rlMaxClassBg;

  @NonNull
  public final RelativeLayout rlMinClassBg;

  @NonNull
  public final RelativeLayout rlTypeBg;

  @NonNull
  public final TextView tvCentreClass;

  @NonNull
  public final TextView tvCentreClassTips;

  @NonNull
  public final TextView tvMaxClass;

  @NonNull
  public final TextView tvMaxClassTips;

  @NonNull
  public final TextView tvMinClass;

  @NonNull
  public final TextView tvMinClassTips;

  @NonNull
  public final TextView tvTotalSize;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeTips;

  /**
   * Stays null until setV is called; getV returns it unchanged.
   */
  @Bindable
  protected LawOrganizationAddActivity mV;

  /**
   * Takes the nineteen views in the order the fields are declared; a subclass must pass each one
   * cast to its declared type, and adding a view to the layout means adding a parameter here in
   * the matching position.
   */
  protected ActivityLawOrganizationAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCentreClass, ImageView ivMaxClass, ImageView ivMinClass,
      ImageView ivTypeTips, PageRefreshLayout pageRefresh, RecyclerView recycleView,
      RelativeLayout rlCentreClassBg, RelativeLayout rlMaxClassBg, RelativeLayout rlMinClassBg,
      RelativeLayout rlTypeBg, TextView tvCentreClass, TextView tvCentreClassTips,
      TextView tvMaxClass, TextView tvMaxClassTips, TextView tvMinClass, TextView tvMinClassTips,
      TextView tvTotalSize, TextView tvType, TextView tvTypeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCentreClass = ivCentreClass;
    this.ivMaxClass = ivMaxClass;
    this.ivMinClass = ivMinClass;
    this.ivTypeTips = ivTypeTips;
    this.pageRefresh = pageRefresh;
    this.recycleView = recycleView;
    this.rlCentreClassBg = rlCentreClassBg;
    this.rlMaxClassBg = rlMaxClassBg;
    this.rlMinClassBg = rlMinClassBg;
    this.rlTypeBg = rlTypeBg;
    this.tvCentreClass = tvCentreClass;
    this.tvCentreClassTips = tvCentreClassTips;
    this.tvMaxClass = tvMaxClass;
    this.tvMaxClassTips = tvMaxClassTips;
    this.tvMinClass = tvMinClass;
    this.tvMinClassTips = tvMinClassTips;
    this.tvTotalSize = tvTotalSize;
    this.tvType = tvType;
    this.tvTypeTips = tvTypeTips;
  }

  public abstract void setV(@Nullable LawOrganizationAddActivity v);

  @Nullable
  public LawOrganizationAddActivity getV() {
    return mV;
  }

  @NonNull
  public static ActivityLawOrganizationAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; when root is non-null, its
   * layout parameters are applied to the inflated root view.
   */
  @NonNull
  @Deprecated
  public static ActivityLawOrganizationAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLawOrganizationAddBinding>inflateInternal(inflater, R.layout.activity_law_organization_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLawOrganizationAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the caller receives an unattached root view and must add it
   * itself.
   */
  @NonNull
  @Deprecated
  public static ActivityLawOrganizationAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLawOrganizationAddBinding>inflateInternal(inflater, R.layout.activity_law_organization_add, null, false, component);
  }

  public static ActivityLawOrganizationAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must be the root of a tree inflated from
   * activity_law_organization_add.
   */
  @Deprecated
  public static ActivityLawOrganizationAddBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityLawOrganizationAddBinding)bind(component, view, R.layout.activity_law_organization_add);
  }
}
