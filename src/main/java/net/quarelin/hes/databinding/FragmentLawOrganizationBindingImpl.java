/*
 * Finds the twelve indexed views of fragment_law_organization and binds LawOrganizationFragment as
 * click listener of btnCompanyQuery, rlTypeBg and tvAdd. The only shared state is mDirtyFlags,
 * guarded by synchronized(this). setV sets bit 0x1 and invalidateAll sets 0x2, and each then
 * requests a rebind. executeBindings copies and zeroes the flags in one locked step, then installs
 * mV on all three views when either bit was set.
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

public class FragmentLawOrganizationBindingImpl extends FragmentLawOrganizationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 4 to 11 are matched by view id. Indices 0 to 3 (the root, btnCompanyQuery, rlTypeBg
    // and tvAdd) are absent from this map; they are the views whose tags the constructor clears.
    sViewsWithIds.put(R.id.et_law_ket_word, 4);
    sViewsWithIds.put(R.id.tv_type_tips, 5);
    sViewsWithIds.put(R.id.tv_type, 6);
    sViewsWithIds.put(R.id.iv_type_tips, 7);
    sViewsWithIds.put(R.id.tv_total_size, 8);
    sViewsWithIds.put(R.id.page_refresh, 9);
    sViewsWithIds.put(R.id.recycleView, 10);
    sViewsWithIds.put(R.id.selected_recycleView, 11);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentLawOrganizationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the bindings array length, covering indices 0 to 11 that the private constructor
    // reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentLawOrganizationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.EditText) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (com.drake.brv.PageRefreshLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.RelativeLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tags on the four views with bindings after each one has been stored in its field.
    this.btnCompanyQuery.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rlTypeBg.setTag(null);
    this.tvAdd.setTag(null);
    setRootTag(root);
    // Replaces the all-ones value from the field initializer with 0x2. The first pass sees 0x2 &
    // 0x3 = 2 and sets all three listeners, to null when setV has not yet run.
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
    // Only variable id 8 is accepted, the same id setV reports through notifyPropertyChanged.
    // Every other id returns false without touching state.
    if (8 == variableId) {
      setV((net.quarelin.hes.ui.fragment.LawOrganizationFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setV(@Nullable net.quarelin.hes.ui.fragment.LawOrganizationFragment V) {
    this.mV = V;
    synchronized(this) {
      // Example: once a pass has zeroed the flags, setV(f) sets them to 0x1. The next pass
      // computes 0x1 & 0x3 = 1 and attaches f to all three views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields and this always reports no
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under one lock means a setV arriving during the pass keeps its bit
      // for the following pass.
      mDirtyFlags = 0;
    }
    net.quarelin.hes.ui.fragment.LawOrganizationFragment v = mV;

    if ((dirtyFlags & 0x3L) != 0) {
      // All three views share one v, and a null v clears all three listeners. Passing v here
      // requires LawOrganizationFragment to implement View.OnClickListener.
      this.btnCompanyQuery.setOnClickListener(v);
      this.rlTypeBg.setOnClickListener(v);
      this.tvAdd.setOnClickListener(v);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): v
      flag 1 (0x2L): null
    flag mapping end*/
}
