/*
 * Binds the fragment_law_type views and makes the LawTypeFragment the click listener of the four
 * RelativeLayout backgrounds. The constructor collects 21 view slots from the root, hands them to
 * the parent, clears the tags of slots 0 to 4 and calls invalidateAll. setV stores the fragment
 * and sets dirty bit 0x1. executeBindings later takes and clears mDirtyFlags under the lock and,
 * if bit 0x1 or 0x2 was set, applies mV as the listener. Every read or write of mDirtyFlags
 * happens inside synchronized(this).
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

public class FragmentLawTypeBindingImpl extends FragmentLawTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 4 are not listed: the constructor reads the root FrameLayout from slot 0 and
        // the four backgrounds from slots 1 to 4, and these are the views whose tags it clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_type_tips, 5);
        sViewsWithIds.put(R.id.tv_type, 6);
        sViewsWithIds.put(R.id.iv_type_tips, 7);
        sViewsWithIds.put(R.id.tv_max_class_tips, 8);
        sViewsWithIds.put(R.id.tv_max_class, 9);
        sViewsWithIds.put(R.id.iv_max_class, 10);
        sViewsWithIds.put(R.id.tv_centre_class_tips, 11);
        sViewsWithIds.put(R.id.tv_centre_class, 12);
        sViewsWithIds.put(R.id.iv_centre_class, 13);
        sViewsWithIds.put(R.id.tv_min_class_tips, 14);
        sViewsWithIds.put(R.id.tv_min_class, 15);
        sViewsWithIds.put(R.id.iv_min_class, 16);
        sViewsWithIds.put(R.id.tv_total_size, 17);
        sViewsWithIds.put(R.id.page_refresh, 18);
        sViewsWithIds.put(R.id.recycleView, 19);
        sViewsWithIds.put(R.id.selected_recycleView, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentLawTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 sizes the bindings array for slots 0 to 20, the highest being selected_recycleView at
        // 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentLawTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, matching onFieldChange always returning false. Arguments follow
        // the parent's parameter order, not slot order; for example, ivCentreClass comes from slot
        // 13.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (com.drake.brv.PageRefreshLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlCentreClassBg.setTag(null);
        this.rlMaxClassBg.setTag(null);
        this.rlMinClassBg.setTag(null);
        this.rlTypeBg.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass attaches the listeners even if setV is never called; in
        // that case they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops any pending 0x1. Nothing is lost, because
                // 0x2 alone passes the 0x3 check in executeBindings.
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
        // 8 is the only variable id handled here. Any other id leaves the binding untouched and
        // returns false.
        if (8 == variableId) {
            setV((net.quarelin.hes.ui.fragment.LawTypeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setV(@Nullable net.quarelin.hes.ui.fragment.LawTypeFragment V) {
        this.mV = V;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a setV arriving mid-pass
        // sets a fresh bit instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.ui.fragment.LawTypeFragment v = mV;

        // 0x3 covers bit 0 from setV and bit 1 from invalidateAll. After construction dirtyFlags
        // is 0x2, and 0x2 & 0x3 = 0x2, so the listeners are set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rlCentreClassBg.setOnClickListener(v);
            this.rlMaxClassBg.setOnClickListener(v);
            this.rlMinClassBg.setOnClickListener(v);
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
