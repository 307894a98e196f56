/*
 * Shows getWFXW() of the LawModel.DataList given to setM in the TextView at binding slot 1, under
 * a LinearLayout root. setM sets bit 0x1 and invalidateAll sets 0x2, then each asks
 * ViewDataBinding to rebind. executeBindings takes and clears the mask while holding the binding's
 * lock and rewrites the text if either bit was set.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

/**
 * Bindings of item_law_selected: m gives the offence.
 */
public class ItemLawSelectedBindingImpl extends ItemLawSelectedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_delete has an id but no expression, so it takes slot 2 after the root at 0 and the
        // bound TextView at 1. That gives the 3-slot array for mapBindings.
        sViewsWithIds.put(R.id.tv_delete, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemLawSelectedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLawSelectedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Guarantees the first pass sets the text even before setM, from null in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 check, so the mask is simply overwritten.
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
        // Only variable id 4 goes to setM and any other id returns false. A value of the wrong
        // type fails the cast.
        if (4 == variableId) {
            setM((net.quarelin.hes.model.LawModel.DataList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setM(@Nullable net.quarelin.hes.model.LawModel.DataList M) {
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing in the same locked step keeps a setM that arrives during the pass: it sets a
            // fresh bit and requests another pass.
            mDirtyFlags = 0;
        }
        net.quarelin.hes.model.LawModel.DataList m = this.mM;
        java.lang.String mMWfxw = null;

        // Example: 0x2 from the constructor OR 0x1 from setM is 0x3, which is nonzero after
        // masking, so getWFXW() runs; a null m leaves the text set from null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (m != null) {
                mMWfxw = m.getWFXW();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mMWfxw);
        }
    }
    /**
     * Lasts only until the constructor's invalidateAll sets 0x2, since field initialisers run
     * first.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
