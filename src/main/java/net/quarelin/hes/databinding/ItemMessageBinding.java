/*
 * Declares the typed view handle for the item_message layout. It exposes three text views,
 * messageAdapterCssj, tvBohui and tvTongyi, and holds the bound MessageModel.DataModel in mM,
 * while a subclass supplies setM. The static inflate and bind factories build an instance from the
 * layout or from an existing view through ViewDataBinding. When none is passed, they use
 * DataBindingUtil's default component.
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

import net.quarelin.hes.R;
import net.quarelin.hes.model.MessageModel;

public abstract class ItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageAdapterCssj;

  @NonNull
  public final TextView tvBohui;

  @NonNull
  public final TextView tvTongyi;

  /**
   * Set through setM and returned unchanged by getM; it is null until a model is set.
   */
  @Bindable
  protected MessageModel.DataModel mM;

  protected ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageAdapterCssj, TextView tvBohui, TextView tvTongyi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageAdapterCssj = messageAdapterCssj;
    this.tvBohui = tvBohui;
    this.tvTongyi = tvTongyi;
  }

  public abstract void setM(@Nullable MessageModel.DataModel m);

  @Nullable
  public MessageModel.DataModel getM() {
    return mM;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, null, false, component);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_message. The layout id tells ViewDataBinding which
    // binding class to build for the view, and the result is cast to this type.
    return (ItemMessageBinding)bind(component, view, R.layout.item_message);
  }
}
