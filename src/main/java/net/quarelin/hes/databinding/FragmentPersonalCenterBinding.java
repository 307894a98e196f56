/*
 * Typed holder for fragment_personal_center. It holds the avatar ImageView, a ProgressBar and ten
 * TextViews that the layout exposes by id, plus six bindable variables. Each variable pairs an
 * abstract setter with a getter that returns its protected field. Values therefore change only
 * through the concrete subclass, and each getter returns null until its setter runs. Every inflate
 * and bind overload ends in ViewDataBinding with R.layout.fragment_personal_center.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.model.SupervisorPerformanceModel;
import net.quarelin.hes.ui.fragment.PersonalCenterFragment;

public abstract class FragmentPersonalCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView outputInfo;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvAuthorization;

  @NonNull
  public final TextView tvDlrdz;

  @NonNull
  public final TextView tvDlrxm;

  @NonNull
  public final TextView tvLogOff;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPersonalInfo;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSfzh;

  @NonNull
  public final TextView tvSignature;

  /**
   * The fragment instance; like the other five variables, it starts null and may be set back to
   * null.
   */
  @Bindable
  protected PersonalCenterFragment mV;

  @Bindable
  protected SupervisorPerformanceModel.DataJdy mM;

  @Bindable
  protected String mUserFullName;

  @Bindable
  protected String mJobNum;

  @Bindable
  protected String mOrgName;

  /**
   * Boxed, so besides true and false it can be null, which a caller must handle before unboxing.
   */
  @Bindable
  protected Boolean mIsShowPerformance;

  /**
   * Keeps each view as received; the first three arguments go unchanged to ViewDataBinding.
   */
  protected FragmentPersonalCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAvatar, TextView outputInfo, ProgressBar progressbar,
      TextView tvAuthorization, TextView tvDlrdz, TextView tvDlrxm, TextView tvLogOff,
      TextView tvPassword, TextView tvPersonalInfo, TextView tvPrivacyPolicy, TextView tvSfzh,
      TextView tvSignature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.outputInfo = outputInfo;
    this.progressbar = progressbar;
    this.tvAuthorization = tvAuthorization;
    this.tvDlrdz = tvDlrdz;
    this.tvDlrxm = tvDlrxm;
    this.tvLogOff = tvLogOff;
    this.tvPassword = tvPassword;
    this.tvPersonalInfo = tvPersonalInfo;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSfzh = tvSfzh;
    this.tvSignature = tvSignature;
  }

  public abstract void setV(@Nullable PersonalCenterFragment v);

  @Nullable
  public PersonalCenterFragment getV() {
    return mV;
  }

  /**
   * Typed as the nested DataJdy class of SupervisorPerformanceModel, not the outer model.
   */
  public abstract void setM(@Nullable SupervisorPerformanceModel.DataJdy m);

  @Nullable
  public SupervisorPerformanceModel.DataJdy getM() {
    return mM;
  }

  public abstract void setUserFullName(@Nullable String userFullName);

  @Nullable
  public String getUserFullName() {
    return mUserFullName;
  }

  public abstract void setJobNum(@Nullable String jobNum);

  @Nullable
  public String getJobNum() {
    return mJobNum;
  }

  public abstract void setOrgName(@Nullable String orgName);

  @Nullable
  public String getOrgName() {
    return mOrgName;
  }

  /**
   * Takes the boxed Boolean, so this signature accepts null as well as true and false.
   */
  public abstract void setIsShowPerformance(@Nullable Boolean isShowPerformance);

  @Nullable
  public Boolean getIsShowPerformance() {
    return mIsShowPerformance;
  }

  /**
   * Uses DataBindingUtil's default component; root and attachToRoot behave as in LayoutInflater,
   * so with attachToRoot true the layout is added to root.
   */
  @NonNull
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalCenterBinding>inflateInternal(inflater, R.layout.fragment_personal_center, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the returned root view
   * itself.
   */
  @NonNull
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalCenterBinding>inflateInternal(inflater, R.layout.fragment_personal_center, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_personal_center, because that layout id is what the
   * underlying bind receives and the result is cast to this type.
   */
  public static FragmentPersonalCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPersonalCenterBinding)bind(component, view, R.layout.fragment_personal_center);
  }
}
