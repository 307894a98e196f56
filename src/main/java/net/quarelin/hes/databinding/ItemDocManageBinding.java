/*
 * Exposes the views of the item_doc_manage layout: a RelativeLayout root and ten TextViews. The
 * TextViews are five value views, each paired with a Tips view of the same base name. It also
 * holds one bindable QueryConpanyEntityInfoModel.DataList, m. The static inflate and bind
 * overloads reach a concrete subclass through ViewDataBinding. That subclass passes the views into
 * this constructor, stores each setM value and, on its next bind pass, fills the five value
 * TextViews from the model. The Tips views receive no model data from that subclass.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.model.QueryConpanyEntityInfoModel;

public abstract class ItemDocManageBinding extends ViewDataBinding {
  /**
   * The subclass sets this from bindings[0], the same view the base class treats as the layout
   * root.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvCompanyAddress;

  @NonNull
  public final TextView tvCompanyAddressTips;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCompanyNameTips;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvCreateTimeTips;

  @NonNull
  public final TextView tvCreateUserName;

  @NonNull
  public final TextView tvCreateUserNameTips;

  @NonNull
  public final TextView tvEconomicType;

  @NonNull
  public final TextView tvEconomicTypeTips;

  /**
   * Holds the last model passed to setM. It is read by getM and by the subclass when it rebinds.
   */
  @Bindable
  protected QueryConpanyEntityInfoModel.DataList mM;

  /**
   * The parameter order is fixed, and the subclass relies on it by passing array slots in this
   * exact sequence. Reordering parameters here without changing the subclass would put views under
   * the wrong field names.
   */
  protected ItemDocManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, TextView tvCompanyAddress, TextView tvCompanyAddressTips,
      TextView tvCompanyName, TextView tvCompanyNameTips, TextView tvCreateTime,
      TextView tvCreateTimeTips, TextView tvCreateUserName, TextView tvCreateUserNameTips,
      TextView tvEconomicType, TextView tvEconomicTypeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.tvCompanyAddress = tvCompanyAddress;
    this.tvCompanyAddressTips = tvCompanyAddressTips;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyNameTips = tvCompanyNameTips;
    this.tvCreateTime = tvCreateTime;
    this.tvCreateTimeTips = tvCreateTimeTips;
    this.tvCreateUserName = tvCreateUserName;
    this.tvCreateUserNameTips = tvCreateUserNameTips;
    this.tvEconomicType = tvEconomicType;
    this.tvEconomicTypeTips = tvEconomicTypeTips;
  }

  /**
   * Implementations store the model and schedule a bind; the text views change only when that bind
   * runs.
   */
  public abstract void setM(@Nullable QueryConpanyEntityInfoModel.DataList m);

  @Nullable
  public QueryConpanyEntityInfoModel.DataList getM() {
    return mM;
  }

  @NonNull
  public static ItemDocManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDocManageBinding>inflateInternal(inflater, R.layout.item_doc_manage, root, attachToRoot, component);
  }

  /**
   * Parentless, unattached inflate; the returned root must be added to a container by the caller.
   */
  @NonNull
  public static ItemDocManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDocManageBinding>inflateInternal(inflater, R.layout.item_doc_manage, null, false, component);
  }

  /**
   * Wraps an existing item_doc_manage root instead of inflating a new tree.
   */
  public static ItemDocManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDocManageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDocManageBinding)bind(component, view, R.layout.item_doc_manage);
  }
}
