/*
 * Abstract binding for the activity_main_page layout. It holds the content frame, the tab
 * RadioGroup and its five RadioButtons as final fields, set once by the subclass constructor. The
 * static inflate methods inflate that layout and return the concrete binding, and bind wraps a
 * view already inflated from it. Overloads without a component pass DataBindingUtil's default
 * component.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

/**
 * Binding for the activity_main_page layout; fields hold the views carrying ids, and the layout
 * declares no variables.
 */
public abstract class ActivityMainPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final RadioButton rbContact;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbMessage;

  @NonNull
  public final RadioButton rbMine;

  @NonNull
  public final RadioButton rbWorkbench;

  @NonNull
  public final RadioGroup rgTab;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the concrete
   * subclass passes 0.
   */
  protected ActivityMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, RadioButton rbContact, RadioButton rbHome, RadioButton rbMessage,
      RadioButton rbMine, RadioButton rbWorkbench, RadioGroup rgTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.rbContact = rbContact;
    this.rbHome = rbHome;
    this.rbMessage = rbMessage;
    this.rbMine = rbMine;
    this.rbWorkbench = rbWorkbench;
    this.rgTab = rgTab;
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainPageBinding>inflateInternal(inflater, R.layout.activity_main_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainPageBinding>inflateInternal(inflater, R.layout.activity_main_page, null, false, component);
  }

  public static ActivityMainPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainPageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from activity_main_page, or the result cannot be this type.
    return (ActivityMainPageBinding)bind(component, view, R.layout.activity_main_page);
  }
}
