/*
 * Finds the eleven indexed views of fragment_law_key_word and binds LawKeyWordFragment as click
 * listener of btnCompanyQuery and rlTypeBg. Pending work is tracked in mDirtyFlags under
 * synchronized(this). setV sets bit 0x1 and invalidateAll sets bit 0x2, and both request a rebind.
 * executeBindings copies and zeroes the flags together, then installs mV on both views when either
 * bit was present.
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

public class FragmentLawKeyWordBindingImpl extends FragmentLawKeyWordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 3 to 10 are matched by view id. Indices 0, 1 and 2 (the root, btnCompanyQuery and
    // rlTypeBg) are absent here; they are the views whose tags the constructor clears.
    sViewsWithIds.put(R.id.et_law_ket_word, 3);
    sViewsWithIds.put(R.id.tv_type_tips, 4);
    sViewsWithIds.put(R.id.tv_type, 5);
    sViewsWithIds.put(R.id.iv_type_tips, 6);
    sViewsWithIds.put(R.id.tv_total_size, 7);
    sViewsWithIds.put(R.id.page_refresh, 8);
    sViewsWithIds.put(R.id.recycleView, 9);
    sViewsWithIds.put(R.id.selected_recycleView, 10);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentLawKeyWordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the bindings array length, one slot for each index 0 to 10 read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentLawKeyWordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.EditText) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (com.drake.brv.PageRefreshLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.RelativeLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the tags on the three views with bindings after they have been stored.
    this.btnCompanyQuery.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rlTypeBg.setTag(null);
    setRootTag(root);
    // This overwrites the all-ones initial flags with 0x2. The first executeBindings then finds
    // 0x2 & 0x3 = 2 and sets both listeners, to null if setV has not yet run.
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
    // Handles only variable id 8, matching the id given to notifyPropertyChanged in setV. Other
    // ids return false and leave the binding unchanged.
    if (8 == variableId) {
      setV((net.quarelin.hes.ui.fragment.LawKeyWordFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setV(@Nullable net.quarelin.hes.ui.fragment.LawKeyWordFragment V) {
    this.mV = V;
    synchronized(this) {
      // Example: with flags at 0 after a pass, setV(f) sets them to 0x1. The next executeBindings
      // sees 0x1 & 0x3 = 1 and attaches f to both views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no observable field is registered, so this never triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and zeroing the flags inside one lock keeps a concurrent setV from being erased;
      // its bit waits for the next pass.
      mDirtyFlags = 0;
    }
    net.quarelin.hes.ui.fragment.LawKeyWordFragment v = mV;

    if ((dirtyFlags & 0x3L) != 0) {
      // Both views get the same v, and a null v clears both listeners. Passing v here requires
      // LawKeyWordFragment to implement View.OnClickListener.
      this.btnCompanyQuery.setOnClickListener(v);
      this.rlTypeBg.setOnClickListener(v);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): v
      flag 1 (0x2L): null
    flag mapping end*/
}
