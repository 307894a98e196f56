/*
 * Gives the fragment_law_type layout a typed holder: one final field per view the layout exposes
 * by id, and one bindable LawTypeFragment kept in mV. Every static inflate and bind overload ends
 * in ViewDataBinding with R.layout.fragment_law_type. The object that comes back is a subclass,
 * which supplies the views through the protected constructor and implements setV. The view fields
 * are final and set only in that constructor, so they stay fixed for the life of the binding. mV
 * changes only through setV and is read back by getV.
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
import net.quarelin.hes.ui.fragment.LawTypeFragment;

public abstract class FragmentLawTypeBinding extends ViewDataBinding {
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
  public final RecyclerView selectedRecycleView;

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
   * May be null. The subclass hands it straight to setOnClickListener on the four background
   * layouts, so a null value leaves them with no click listener.
   */
  @Bindable
  protected LawTypeFragment mV;

  /**
   * Stores each view exactly as received, since the subclass has already cast them; the first
   * three arguments go unchanged to ViewDataBinding.
   */
  protected FragmentLawTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCentreClass, ImageView ivMaxClass, ImageView ivMinClass, ImageView ivTypeTips,
      PageRefreshLayout pageRefresh, RecyclerView recycleView, RelativeLayout rlCentreClassBg,
      RelativeLayout rlMaxClassBg, RelativeLayout rlMinClassBg, RelativeLayout rlTypeBg,
      RecyclerView selectedRecycleView, TextView tvCentreClass, TextView tvCentreClassTips,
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
    this.selectedRecycleView = selectedRecycleView;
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

  /**
   * Abstract so the concrete binding can record the change and schedule a new binding pass.
   */
  public abstract void setV(@Nullable LawTypeFragment v);

  @Nullable
  public LawTypeFragment getV() {
    return mV;
  }

  /**
   * Uses DataBindingUtil's default component. root and attachToRoot behave as in LayoutInflater,
   * so with attachToRoot true the inflated layout is added to root.
   */
  @NonNull
  public static FragmentLawTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLawTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLawTypeBinding>inflateInternal(inflater, R.layout.fragment_law_type, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
   * view itself.
   */
  @NonNull
  public static FragmentLawTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLawTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLawTypeBinding>inflateInternal(inflater, R.layout.fragment_law_type, null, false, component);
  }

  /**
   * Meant for a view already inflated from fragment_law_type, because the underlying bind is told
   * that layout id and the result is cast to this type.
   */
  public static FragmentLawTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLawTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLawTypeBinding)bind(component, view, R.layout.fragment_law_type);
  }
}
