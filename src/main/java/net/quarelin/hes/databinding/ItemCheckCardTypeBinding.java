/*
 * Exposes the type TextView of the item_check_card_type layout and one bindable String, m. The
 * static inflate and bind overloads obtain a concrete subclass through ViewDataBinding. That
 * subclass stores each value given to setM and writes it into tvType on its next bind pass, so
 * views are not updated at the moment setM is called.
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

public abstract class ItemCheckCardTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvType;

  /**
   * Holds the last value passed to setM. Both getM and the subclass's bind pass read this field.
   */
  @Bindable
  protected String mM;

  protected ItemCheckCardTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvType = tvType;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a bind rather than touching the
   * view directly.
   */
  public abstract void setM(@Nullable String m);

  @Nullable
  public String getM() {
    return mM;
  }

  @NonNull
  public static ItemCheckCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCheckCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCheckCardTypeBinding>inflateInternal(inflater, R.layout.item_check_card_type, root, attachToRoot, component);
  }

  /**
   * Parentless, unattached inflate; the caller places the returned root in a container.
   */
  @NonNull
  public static ItemCheckCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCheckCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCheckCardTypeBinding>inflateInternal(inflater, R.layout.item_check_card_type, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_check_card_type.
   */
  public static ItemCheckCardTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCheckCardTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCheckCardTypeBinding)bind(component, view, R.layout.item_check_card_type);
  }
}
