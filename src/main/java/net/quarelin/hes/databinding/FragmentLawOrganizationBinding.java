/*
 * Holds typed references to the eleven views of the fragment_law_organization layout and one
 * bindable LawOrganizationFragment reference. The constructor sets each view field once, in the
 * order the subclass casts them from its bindings array. The static inflate overloads all inflate
 * R.layout.fragment_law_organization through ViewDataBinding.inflateInternal, either under a
 * parent or with none. bind attaches to a view that has already been inflated. The short forms
 * pass DataBindingUtil's default component to the Deprecated long forms.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import net.quarelin.hes.ui.fragment.LawOrganizationFragment;

public abstract class FragmentLawOrganizationBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCompanyQuery;

  @NonNull
  public final EditText etLawKetWord;

  @NonNull
  public final ImageView ivTypeTips;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeLayout rlTypeBg;

  @NonNull
  public final RecyclerView selectedRecycleView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTotalSize;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeTips;

  /**
   * Returned by getV and written in FragmentLawOrganizationBindingImpl.setV. It may be null before
   * setV is called.
   */
  @Bindable
  protected LawOrganizationFragment mV;

  /**
   * Five TextView parameters and two RecyclerView parameters share types. A change in the caller's
   * argument order would still compile and cast, but would bind fields to the wrong views, for
   * example tvAdd to the total-size view.
   */
  protected FragmentLawOrganizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCompanyQuery, EditText etLawKetWord, ImageView ivTypeTips,
      PageRefreshLayout pageRefresh, RecyclerView recycleView, RelativeLayout rlTypeBg,
      RecyclerView selectedRecycleView, TextView tvAdd, TextView tvTotalSize, TextView tvType,
      TextView tvTypeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompanyQuery = btnCompanyQuery;
    this.etLawKetWord = etLawKetWord;
    this.ivTypeTips = ivTypeTips;
    this.pageRefresh = pageRefresh;
    this.recycleView = recycleView;
    this.rlTypeBg = rlTypeBg;
    this.selectedRecycleView = selectedRecycleView;
    this.tvAdd = tvAdd;
    this.tvTotalSize = tvTotalSize;
    this.tvType = tvType;
    this.tvTypeTips = tvTypeTips;
  }

  /**
   * Implemented in FragmentLawOrganizationBindingImpl, which also sets dirty bit 0x1 and requests
   * a rebind. It accepts null.
   */
  public abstract void setV(@Nullable LawOrganizationFragment v);

  @Nullable
  public LawOrganizationFragment getV() {
    return mV;
  }

  @NonNull
  public static FragmentLawOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLawOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root supplies only layout params and the new tree stays
    // detached, as LayoutInflater defines.
    return ViewDataBinding.<FragmentLawOrganizationBinding>inflateInternal(inflater, R.layout.fragment_law_organization, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLawOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLawOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no container shapes the root's layout params.
    return ViewDataBinding.<FragmentLawOrganizationBinding>inflateInternal(inflater, R.layout.fragment_law_organization, null, false, component);
  }

  public static FragmentLawOrganizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLawOrganizationBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view by this layout's id and narrows the result
    // to this type.
    return (FragmentLawOrganizationBinding)bind(component, view, R.layout.fragment_law_organization);
  }
}
