/*
 * Concrete binding that sets v as the click listener of both tvView and tvReplace. Both views are
 * bound, so no id table is needed and mapBindings finds them by tag: tvView in slot 1, tvReplace
 * in slot 2. setV and invalidateAll set dirty bits and request a rebind, and executeBindings
 * applies both listeners when either bit is set.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Bindings of dialog_handle_photo: v receives the clicks of tvView and tvReplace.
 */
public class DialogHandlePhotoBindingImpl extends DialogHandlePhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view the binding keeps is reached through a tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogHandlePhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogHandlePhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvReplace is passed first to match the parent constructor, although it sits in slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvView.setTag(null);
        this.tvReplace.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full rebind only; 0x1 is reserved for v.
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
        if (8 == variableId) {
            setV((net.quarelin.hes.ui.fragment.dialog.HandlePhotoDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setV(@Nullable net.quarelin.hes.ui.fragment.dialog.HandlePhotoDialog V) {
        this.mV = V;
        synchronized(this) {
            // Setting bit 0x1 is enough for executeBindings to reapply both listeners.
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
        synchronized(this) {
            // Snapshot and clear in one locked step, so a setV racing with this pass leaves its
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.ui.fragment.dialog.HandlePhotoDialog mV = this.mV;

        // Both checks use mask 0x3: after invalidateAll the flags are 0x2, 0x2 & 0x3 is 2, so both
        // listeners are set even while v is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvView.setOnClickListener(mV);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvReplace.setOnClickListener(mV);
        }
    }
    /**
     * All ones until the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): v
        flag 1 (0x2L): null
    flag mapping end*/
}
