/*
 * Declares the binding type for fragment_supervise_record, exposing the record list, the
 * StateLayout and the add button as public fields. The bindable v is the SuperviseRecordFragment
 * that the concrete subclass sets as the add button's click listener. setV is left abstract for
 * that subclass, and getV returns the last stored value. The static inflate and bind overloads all
 * resolve to the fragment_supervise_record resource; the shorter ones fill in the default
 * component.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.fragment.SuperviseRecordFragment;

public abstract class FragmentSuperviseRecordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final StateLayout state;

  @NonNull
  public final TextView tvAdd;

  /**
   * Set only through setV in the subclass; it stays null until then.
   */
  @Bindable
  protected SuperviseRecordFragment mV;

  /**
   * The subclass passes in the three views from its bindings array, with _localFieldCount set to
   * 0.
   */
  protected FragmentSuperviseRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvRecord, StateLayout state, TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecord = rvRecord;
    this.state = state;
    this.tvAdd = tvAdd;
  }

  public abstract void setV(@Nullable SuperviseRecordFragment v);

  @Nullable
  public SuperviseRecordFragment getV() {
    return mV;
  }

  @NonNull
  public static FragmentSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to it.
    return ViewDataBinding.<FragmentSuperviseRecordBinding>inflateInternal(inflater, R.layout.fragment_supervise_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuperviseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is neither attached nor given layout params from a
    // parent.
    return ViewDataBinding.<FragmentSuperviseRecordBinding>inflateInternal(inflater, R.layout.fragment_supervise_record, null, false, component);
  }

  public static FragmentSuperviseRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSuperviseRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_supervise_record.
    return (FragmentSuperviseRecordBinding)bind(component, view, R.layout.fragment_supervise_record);
  }
}
