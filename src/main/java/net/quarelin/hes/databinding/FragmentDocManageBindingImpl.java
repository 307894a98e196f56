/*
 * Finds the seven indexed views of fragment_doc_manage and keeps one click binding current. All
 * shared state is mDirtyFlags, guarded by synchronized(this). setV and invalidateAll set bits and
 * call requestRebind. executeBindings takes and clears the bits in a single locked step. When bit
 * 0x1 (new mV) or 0x2 (full invalidation) is present, it installs mV as the click listener of
 * llNoQueryCompanyInfoIsAdd.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

public class FragmentDocManageBindingImpl extends FragmentDocManageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 2 to 6 are found by view id. Slots 0 (the root LinearLayout) and 1
    // (llNoQueryCompanyInfoIsAdd) are not in this map; they are the two views whose tags the
    // constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_total_size, 2);
    sViewsWithIds.put(R.id.imgve_tp, 3);
    sViewsWithIds.put(R.id.sinle_choice_item_name_list, 4);
    sViewsWithIds.put(R.id.page_refresh, 5);
    sViewsWithIds.put(R.id.recycleView, 6);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentDocManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the length of the bindings array, covering indices 0 through 6 that the private
    // constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentDocManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (com.drake.brv.PageRefreshLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Once the views are captured in fields, clears the tags on the two views that carry bindings.
    this.llNoQueryCompanyInfoIsAdd.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer has already set mDirtyFlags to all ones; this call replaces that with
    // 0x2. The first pass still matches, since 0x2 & 0x3 = 2, and installs whatever mV holds (null
    // if setV has not run).
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 8 is handled, the same id setV passes to notifyPropertyChanged. Any other
    // id changes nothing and returns false.
    if (8 == variableId) {
      setV((net.quarelin.hes.ui.fragment.DocManageFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setV(@Nullable net.quarelin.hes.ui.fragment.DocManageFragment V) {
    this.mV = V;
    synchronized(this) {
      // Example: after a pass has cleared the flags to 0, setV(f) makes them 0x1. Since 0x1 & 0x3
      // is nonzero, the next pass installs f.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field exists that could request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing under one lock means a setV that arrives mid-pass sets a fresh bit
      // for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    net.quarelin.hes.ui.fragment.DocManageFragment v = mV;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null v clears the listener. Passing v here requires DocManageFragment to implement
      // View.OnClickListener.
      this.llNoQueryCompanyInfoIsAdd.setOnClickListener(v);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): v
      flag 1 (0x2L): null
    flag mapping end*/
}
