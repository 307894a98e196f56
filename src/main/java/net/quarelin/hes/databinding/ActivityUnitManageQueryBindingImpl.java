/*
 * Wires the unit management query layout to its activity. Whenever the activity variable changes,
 * or everything is invalidated, btnCompanyQuery and llNoQueryCompanyInfoIsAdd receive it as their
 * click listener. The other seven id'd views take slots 3 to 9 of a ten-slot array and are only
 * exposed as fields. Dirty bit 0x1 marks the activity and 0x2 a full invalidation. executeBindings
 * reads and clears the bits under the object lock.
 */
package net.quarelin.hes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quarelin.hes.R;

public class ActivityUnitManageQueryBindingImpl extends ActivityUnitManageQueryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 9 are views with ids but no expressions. Slot 0 is the root and slots 1 and 2
        // are the two views that get listeners.
        sViewsWithIds.put(R.id.et_company_name, 3);
        sViewsWithIds.put(R.id.tablayout, 4);
        sViewsWithIds.put(R.id.tv_total_size, 5);
        sViewsWithIds.put(R.id.imgve_tp, 6);
        sViewsWithIds.put(R.id.sinle_choice_item_name_list, 7);
        sViewsWithIds.put(R.id.page_refresh, 8);
        sViewsWithIds.put(R.id.recycleView, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUnitManageQueryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityUnitManageQueryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.drake.brv.PageRefreshLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.btnCompanyQuery.setTag(null);
        this.llNoQueryCompanyInfoIsAdd.setTag(null);
        // The root LinearLayout is held only so its tag can be cleared. No binding writes to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough because executeBindings tests the mask 0x3.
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
        // Only id 8 is accepted; any other id returns false. This is the same id used for v in the
        // supervision details binding.
        if (8 == variableId) {
            setV((net.quarelin.hes.ui.activity.UnitManageQueryActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setV(@Nullable net.quarelin.hes.ui.activity.UnitManageQueryActivity V) {
        this.mV = V;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.ui.activity.UnitManageQueryActivity v = mV;

        // For example, setV(activity) sets 0x1, 0x1 & 0x3 is non-zero, and both views get the
        // listener. A later setV(null) passes null, which removes the listener from both.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnCompanyQuery.setOnClickListener(v);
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
