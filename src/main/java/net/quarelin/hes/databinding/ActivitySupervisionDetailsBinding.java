/*
 * Declares typed view fields and three bindable variables for the supervision details layout, plus
 * static factories that inflate or bind that layout. The constructor assigns the ten view fields
 * once from views that a subclass finds. The variables are the activity used as click handler and
 * two ObservableField<String> values for organisation name and escort. They sit in protected
 * fields that only the abstract setters change, and the getters just read them. The inflate
 * overloads without a component pass DataBindingUtil's default component. The deprecated overloads
 * take an explicit component and go straight to the library.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.activity.SupervisionDetailsActivity;

public abstract class ActivitySupervisionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAllWrit;

  @NonNull
  public final LinearLayout llEntourageBg;

  @NonNull
  public final LinearLayout llInquiryNotes;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final LinearLayout llOpinion;

  @NonNull
  public final LinearLayout llPenalize;

  @NonNull
  public final RecyclerView rvCardsAdd;

  @NonNull
  public final StateLayout state;

  @NonNull
  public final TextView tvEntourage;

  @NonNull
  public final TextView tvUnitName;

  /**
   * Holds the activity that the implementation installs as click listener on the layout's
   * containers. It is null until setV is called.
   */
  @Bindable
  protected SupervisionDetailsActivity mV;

  /**
   * Observable wrapper for the unit name text. The implementation registers it, so a later set()
   * on the field marks tvUnitName for refresh.
   */
  @Bindable
  protected ObservableField<String> mOrgName;

  /**
   * Observable wrapper for the escort text. It is registered in the same way, so a set() on the
   * field refreshes tvEntourage.
   */
  @Bindable
  protected ObservableField<String> mEscort;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The implementation
   * passes 2, one for each ObservableField.
   */
  protected ActivitySupervisionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAllWrit, LinearLayout llEntourageBg, LinearLayout llInquiryNotes,
      LinearLayout llNotes, LinearLayout llOpinion, LinearLayout llPenalize,
      RecyclerView rvCardsAdd, StateLayout state, TextView tvEntourage, TextView tvUnitName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAllWrit = flAllWrit;
    this.llEntourageBg = llEntourageBg;
    this.llInquiryNotes = llInquiryNotes;
    this.llNotes = llNotes;
    this.llOpinion = llOpinion;
    this.llPenalize = llPenalize;
    this.rvCardsAdd = rvCardsAdd;
    this.state = state;
    this.tvEntourage = tvEntourage;
    this.tvUnitName = tvUnitName;
  }

  /**
   * The setter is abstract so the implementation can record a dirty bit and schedule a rebind
   * along with storing the value.
   */
  public abstract void setV(@Nullable SupervisionDetailsActivity V);

  @Nullable
  public SupervisionDetailsActivity getV() {
    return mV;
  }

  public abstract void setOrgName(@Nullable ObservableField<String> orgName);

  @Nullable
  public ObservableField<String> getOrgName() {
    return mOrgName;
  }

  public abstract void setEscort(@Nullable ObservableField<String> escort);

  @Nullable
  public ObservableField<String> getEscort() {
    return mEscort;
  }

  @NonNull
  public static ActivitySupervisionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupervisionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySupervisionDetailsBinding>inflateInternal(inflater, R.layout.activity_supervision_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySupervisionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupervisionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the layout's root parameters are not resolved against
    // any container.
    return ViewDataBinding.<ActivitySupervisionDetailsBinding>inflateInternal(inflater, R.layout.activity_supervision_details, null, false, component);
  }

  public static ActivitySupervisionDetailsBinding bind(@NonNull View view) {
    // Attaches a binding to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySupervisionDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_supervision_details.
    return (ActivitySupervisionDetailsBinding)bind(component, view, R.layout.activity_supervision_details);
  }
}
