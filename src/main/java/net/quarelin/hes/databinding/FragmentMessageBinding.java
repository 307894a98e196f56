/*
 * Typed holder for fragment_message. It holds the PageRefreshLayout, RecyclerView and total-size
 * TextView that the layout exposes by id, plus one bindable MessageModel in mM. Every inflate and
 * bind overload passes R.layout.fragment_message to ViewDataBinding, and the concrete subclass
 * supplies the views and implements setM.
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

import com.drake.brv.PageRefreshLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.model.MessageModel;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final PageRefreshLayout pager;

  @NonNull
  public final RecyclerView rvOption;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Only stored and read back by getM. The subclass's setM neither sets a dirty bit nor requests a
   * rebind, and no view is updated from it.
   */
  @Bindable
  protected MessageModel mM;

  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageRefreshLayout pager, RecyclerView rvOption, TextView tvTotalSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.rvOption = rvOption;
    this.tvTotalSize = tvTotalSize;
  }

  public abstract void setM(@Nullable MessageModel m);

  @Nullable
  public MessageModel getM() {
    return mM;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot true the inflated layout is added
   * to root.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to add the root view.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_message, since that layout id is what the underlying
   * bind is given.
   */
  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
