/*
 * Gives typed access to a card inflated from item_file_card, and holds the unit list entry it
 * shows. The factory methods inflate or bind that layout through ViewDataBinding. The subclass
 * implements setM and writes the entry into the card's text views.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.model.UnitDetilsModel;

/**
 * Binding for item_file_card: one daughter card of the unit; ivMore anchors its menu.
 */
public abstract class ItemFileCardBinding extends ViewDataBinding {
  /**
   * Overflow icon, exposed so callers can attach the menu or its click handling; no data is bound
   * into it.
   */
  @NonNull
  public final ImageView ivMore;

  @Bindable
  protected UnitDetilsModel.DataModel.ListModel mM;

  protected ItemFileCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
  }

  /**
   * Implementations store m, mark it dirty and schedule a rebind rather than changing views at
   * once.
   */
  public abstract void setM(@Nullable UnitDetilsModel.DataModel.ListModel m);

  @Nullable
  public UnitDetilsModel.DataModel.ListModel getM() {
    return mM;
  }

  @NonNull
  public static ItemFileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view
    // later, for example through a list adapter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFileCardBinding>inflateInternal(inflater, R.layout.item_file_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFileCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the inflated root are not resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFileCardBinding>inflateInternal(inflater, R.layout.item_file_card, null, false, component);
  }

  /**
   * The view must be inflated from item_file_card, otherwise the cast fails.
   */
  public static ItemFileCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only for a view inflated from R.layout.item_file_card.
   */
  @Deprecated
  public static ItemFileCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFileCardBinding)bind(component, view, R.layout.item_file_card);
  }
}
