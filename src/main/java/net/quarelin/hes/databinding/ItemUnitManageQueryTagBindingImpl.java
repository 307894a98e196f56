/*
 * Copies a TagsList entry's name and drawable onto one TextView. setM stores the entry, ORs flag 0
 * into mDirtyFlags and queues a rebind. executeBindings takes and clears the flags under the lock,
 * reads the entry, and sets the background and text of tvTag. The constructor locates the two
 * views and calls invalidateAll, so tvTag is bound once even before any setM.
 */
package net.quarelin.hes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemUnitManageQueryTagBindingImpl extends ItemUnitManageQueryTagBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemUnitManageQueryTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: slot 0 is the FrameLayout root, slot 1 the tag TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUnitManageQueryTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // The root FrameLayout is kept privately. executeBindings never writes to it, and only its
        // tag is cleared here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, dropping any pending flag 0. The 0x3 mask in executeBindings
                // still treats this as a full refresh.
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
        // Only id 4, the variable m, is accepted. The cast throws ClassCastException for any other
        // type.
        if (4 == variableId) {
            setM((net.quarelin.hes.model.UnitManageQueryModel.DataList.TagsList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable net.quarelin.hes.model.UnitManageQueryModel.DataList.TagsList M) {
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
        // Copy then zero under the lock, so a concurrent setM leaves its bit for the following
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mMName = null;
        net.quarelin.hes.model.UnitManageQueryModel.DataList.TagsList mM = this.mM;
        android.graphics.drawable.Drawable mMDrawable = null;

        // Either bit triggers the read. For example, dirtyFlags 0x2 from invalidateAll gives 0x2 &
        // 0x3 = 2. With a null entry, name and drawable stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mM != null) {
                    // read m.name
                    mMName = mM.getName();
                    // read m.drawable
                    mMDrawable = mM.getDrawable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The background is set before the text. With a null entry, tvTag gets a null
            // background and null text.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvTag, mMDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, mMName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
