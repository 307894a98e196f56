/*
 * Exposes the document supervision record layout's paging refresh container and its record list as
 * typed fields. Static factories inflate activity_document_supervision_record or bind to an
 * existing hierarchy through the data binding library, which builds the generated subclass and
 * fills the fields through the protected constructor. The class declares no bindable variable, so
 * screens populate the list through rvRecord and pageRefresh directly.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import net.quarelin.hes.R;

public abstract class ActivityDocumentSupervisionRecordBinding extends ViewDataBinding {
  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView rvRecord;

  /**
   * Receives views the subclass has already looked up. Both fields are final and fixed for the
   * life of the binding.
   */
  protected ActivityDocumentSupervisionRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PageRefreshLayout pageRefresh, RecyclerView rvRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageRefresh = pageRefresh;
    this.rvRecord = rvRecord;
  }

  @NonNull
  public static ActivityDocumentSupervisionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocumentSupervisionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned view is not
    // added to it.
    return ViewDataBinding.<ActivityDocumentSupervisionRecordBinding>inflateInternal(inflater, R.layout.activity_document_supervision_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocumentSupervisionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocumentSupervisionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters that depend on a parent are not resolved until
    // the caller adds the view.
    return ViewDataBinding.<ActivityDocumentSupervisionRecordBinding>inflateInternal(inflater, R.layout.activity_document_supervision_record, null, false, component);
  }

  @NonNull
  public static ActivityDocumentSupervisionRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocumentSupervisionRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a hierarchy inflated from activity_document_supervision_record for
    // the cast to hold.
    return (ActivityDocumentSupervisionRecordBinding)bind(component, view, R.layout.activity_document_supervision_record);
  }
}
