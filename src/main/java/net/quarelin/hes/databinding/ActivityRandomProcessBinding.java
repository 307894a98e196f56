/*
 * Declares the typed binding for the activity_random_process layout. It holds the refresh layout,
 * list and number text as public final views, plus a bindable MessageModel reference. There is no
 * activity variable. The subclass implements setM and the binding pass, and the static inflate and
 * bind methods create or attach an instance, using the default component unless one is given.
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

public abstract class ActivityRandomProcessBinding extends ViewDataBinding {
  @NonNull
  public final PageRefreshLayout pager;

  @NonNull
  public final RecyclerView rvOption;

  @NonNull
  public final TextView tvNum;

  /**
   * Set by setM in a subclass and returned unchanged by getM. It is null until then.
   */
  @Bindable
  protected MessageModel mM;

  protected ActivityRandomProcessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageRefreshLayout pager, RecyclerView rvOption, TextView tvNum) {
    // _localFieldCount goes straight to the base class, and the three views are then stored as
    // given.
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.rvOption = rvOption;
    this.tvNum = tvNum;
  }

  public abstract void setM(@Nullable MessageModel m);

  @Nullable
  public MessageModel getM() {
    return mM;
  }

  @NonNull
  public static ActivityRandomProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRandomProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and adds it to root only when attachToRoot is true. Otherwise the caller
    // must add the view itself.
    return ViewDataBinding.<ActivityRandomProcessBinding>inflateInternal(inflater, R.layout.activity_random_process, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRandomProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRandomProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRandomProcessBinding>inflateInternal(inflater, R.layout.activity_random_process, null, false, component);
  }

  public static ActivityRandomProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRandomProcessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an activity_random_process tree.
    return (ActivityRandomProcessBinding)bind(component, view, R.layout.activity_random_process);
  }
}
