/*
 * Declares the binding type for fragment_profession_details. It exposes the RecyclerView and the
 * StateLayout as public fields and holds the bindable model m. Static inflate and bind factories
 * all resolve to that layout resource. setM is left to a concrete subclass, which owns the dirty
 * tracking, and getM returns whatever was last stored in mM.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.model.UnitDetilsModel;

public abstract class FragmentProfessionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSupervisionType;

  @NonNull
  public final StateLayout state;

  /**
   * Written only through the subclass's setM; it stays null until then.
   */
  @Bindable
  protected UnitDetilsModel.DataModel mM;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the subclass
   * passes 0.
   */
  protected FragmentProfessionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvSupervisionType, StateLayout state) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSupervisionType = rvSupervisionType;
    this.state = state;
  }

  public abstract void setM(@Nullable UnitDetilsModel.DataModel m);

  @Nullable
  public UnitDetilsModel.DataModel getM() {
    return mM;
  }

  @NonNull
  public static FragmentProfessionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component, which is null when
    // none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfessionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<FragmentProfessionDetailsBinding>inflateInternal(inflater, R.layout.fragment_profession_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfessionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfessionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<FragmentProfessionDetailsBinding>inflateInternal(inflater, R.layout.fragment_profession_details, null, false, component);
  }

  public static FragmentProfessionDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfessionDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an already inflated view; the cast assumes the view was built from
    // fragment_profession_details.
    return (FragmentProfessionDetailsBinding)bind(component, view, R.layout.fragment_profession_details);
  }
}
