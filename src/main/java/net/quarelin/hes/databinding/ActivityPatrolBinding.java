/*
 * Declares the typed binding for the activity_patrol layout. It holds the query button, name
 * field, refresh layout, list, tab layout and total-count text as public final views, plus two
 * bindable references: a PatrolSuperviseActivity and a SuperviseModel. The concrete subclass
 * implements both setters and the binding pass. The static inflate and bind methods create or
 * attach an instance, using the default component unless one is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.google.android.material.tabs.TabLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.model.SuperviseModel;
import net.quarelin.hes.ui.activity.PatrolSuperviseActivity;

public abstract class ActivityPatrolBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCompanyQuery;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Set by setV in the subclass and read back by getV.
   */
  @Bindable
  protected PatrolSuperviseActivity mV;

  /**
   * Set by setM in the subclass and read back by getM.
   */
  @Bindable
  protected SuperviseModel mM;

  protected ActivityPatrolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCompanyQuery, EditText etCompanyName, PageRefreshLayout pageRefresh,
      RecyclerView recycleView, TabLayout tablayout, TextView tvTotalSize) {
    // The view arguments are stored in the order of this signature. The subclass casts each one
    // from its slot before calling.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompanyQuery = btnCompanyQuery;
    this.etCompanyName = etCompanyName;
    this.pageRefresh = pageRefresh;
    this.recycleView = recycleView;
    this.tablayout = tablayout;
    this.tvTotalSize = tvTotalSize;
  }

  public abstract void setV(@Nullable PatrolSuperviseActivity v);

  @Nullable
  public PatrolSuperviseActivity getV() {
    return mV;
  }

  public abstract void setM(@Nullable SuperviseModel m);

  @Nullable
  public SuperviseModel getM() {
    return mM;
  }

  @NonNull
  public static ActivityPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_patrol, adds it to root when attachToRoot is true, and casts the result to
    // this type.
    return ViewDataBinding.<ActivityPatrolBinding>inflateInternal(inflater, R.layout.activity_patrol, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the caller must place the returned root itself.
    return ViewDataBinding.<ActivityPatrolBinding>inflateInternal(inflater, R.layout.activity_patrol, null, false, component);
  }

  public static ActivityPatrolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPatrolBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an activity_patrol tree.
    return (ActivityPatrolBinding)bind(component, view, R.layout.activity_patrol);
  }
}
