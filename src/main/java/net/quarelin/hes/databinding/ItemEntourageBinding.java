/*
 * Gives typed access to one inspector row inflated from item_entourage, and holds the m it shows.
 * The factory methods inflate or bind that layout through ViewDataBinding. The subclass implements
 * setM and writes m into the row's text views.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.model.EntourageModel;

/**
 * Binding for item_entourage: one inspector; root takes the row clicks.
 */
public abstract class ItemEntourageBinding extends ViewDataBinding {
  /**
   * Inner row container, exposed for click handling. It is not the same as the _root constructor
   * argument, which is the whole inflated view.
   */
  @NonNull
  public final LinearLayout root;

  @Bindable
  protected EntourageModel.DataList mM;

  protected ItemEntourageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  /**
   * Implementations store m, mark it dirty and schedule a rebind rather than changing views at
   * once.
   */
  public abstract void setM(@Nullable EntourageModel.DataList m);

  @Nullable
  public EntourageModel.DataList getM() {
    return mM;
  }

  @NonNull
  public static ItemEntourageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, as a list adapter typically passes, root only supplies layout
    // parameters, and the caller adds the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEntourageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEntourageBinding>inflateInternal(inflater, R.layout.item_entourage, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEntourageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the inflated root are not resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEntourageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEntourageBinding>inflateInternal(inflater, R.layout.item_entourage, null, false, component);
  }

  /**
   * The view must be inflated from item_entourage, otherwise the cast fails.
   */
  public static ItemEntourageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only for a view inflated from R.layout.item_entourage.
   */
  @Deprecated
  public static ItemEntourageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEntourageBinding)bind(component, view, R.layout.item_entourage);
  }
}
