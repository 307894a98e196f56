/*
 * Holds typed references to the ten views of the fragment_law_key_word layout and one bindable
 * LawKeyWordFragment reference. The constructor sets each view field exactly once. It receives the
 * views in the order the subclass casts them from its bindings array. The static inflate overloads
 * all inflate R.layout.fragment_law_key_word through ViewDataBinding.inflateInternal, with or
 * without a parent. bind attaches to a view that is already inflated. The convenience forms supply
 * DataBindingUtil's default component to the Deprecated forms.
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
import net.quarelin.hes.ui.fragment.LawKeyWordFragment;

public abstract class FragmentLawKeyWordBinding extends ViewDataBinding {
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
  public final TextView tvTotalSize;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeTips;

  /**
   * Read by getV and written in FragmentLawKeyWordBindingImpl.setV. It is null until setV receives
   * a non-null value.
   */
  @Bindable
  protected LawKeyWordFragment mV;

  /**
   * Three parameters share type TextView and two share RecyclerView. The caller's order must match
   * exactly, or a field would hold a different view without any cast failing.
   */
  protected FragmentLawKeyWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCompanyQuery, EditText etLawKetWord, ImageView ivTypeTips,
      PageRefreshLayout pageRefresh, RecyclerView recycleView, RelativeLayout rlTypeBg,
      RecyclerView selectedRecycleView, TextView tvTotalSize, TextView tvType, TextView tvTypeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompanyQuery = btnCompanyQuery;
    this.etLawKetWord = etLawKetWord;
    this.ivTypeTips = ivTypeTips;
    this.pageRefresh = pageRefresh;
    this.recycleView = recycleView;
    this.rlTypeBg = rlTypeBg;
    this.selectedRecycleView = selectedRecycleView;
    this.tvTotalSize = tvTotalSize;
    this.tvType = tvType;
    this.tvTypeTips = tvTypeTips;
  }

  /**
   * Implemented in FragmentLawKeyWordBindingImpl, where it also sets dirty bit 0x1 and requests a
   * rebind.
   */
  public abstract void setV(@Nullable LawKeyWordFragment v);

  @Nullable
  public LawKeyWordFragment getV() {
    return mV;
  }

  @NonNull
  public static FragmentLawKeyWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLawKeyWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params, following LayoutInflater's rules.
    return ViewDataBinding.<FragmentLawKeyWordBinding>inflateInternal(inflater, R.layout.fragment_law_key_word, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLawKeyWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLawKeyWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No container is given, so the returned root is detached and has no parent-derived layout
    // params.
    return ViewDataBinding.<FragmentLawKeyWordBinding>inflateInternal(inflater, R.layout.fragment_law_key_word, null, false, component);
  }

  public static FragmentLawKeyWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLawKeyWordBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view by this layout id and casts the result to
    // this type.
    return (FragmentLawKeyWordBinding)bind(component, view, R.layout.fragment_law_key_word);
  }
}
