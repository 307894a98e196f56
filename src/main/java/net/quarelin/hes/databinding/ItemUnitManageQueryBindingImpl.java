/*
 * Copies a UnitManageQueryModel.DataList into the row's views. setM stores the item, sets a dirty
 * bit and calls requestRebind. executeBindings later snapshots the bits, reads six values from the
 * item and writes them to four TextViews, an ImageView and the visibility of a LinearLayout.
 * mDirtyFlags is the state shared between the setters and executeBindings, guarded by the object's
 * lock. The constructor maps the views and then calls invalidateAll, so a first bind is queued
 * even if setM is never called.
 */
package net.quarelin.hes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quarelin.hes.R;

public class ItemUnitManageQueryBindingImpl extends ItemUnitManageQueryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is found by its id, and it goes into slot 7. mapBindings fills
        // slots 0 to 6 from the layout itself.
        sViewsWithIds.put(R.id.recycleView, 7);
    }

    public ItemUnitManageQueryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: slots 0 to 6 plus slot 7 for the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemUnitManageQueryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable field is watched, which matches onFieldChange
        // returning false. Slot order differs from parameter order: slot 5 is dkcxSbr, slot 0 is
        // the FrameLayout root, and slot 2 is tvCompanyName.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags are cleared once the views have been located. recycleView is left out because
        // it was found by id.
        this.dkcxSbr.setTag(null);
        this.dkcxSbsj.setTag(null);
        this.image.setTag(null);
        this.root.setTag(null);
        this.shangbaorenanshangbaoshijian.setTag(null);
        this.tvCompanyAddress.setTag(null);
        this.tvCompanyName.setTag(null);
        setRootTag(root);
        // Queues a first bind, so the views show the null-item state until setM is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing whatever was pending. Because executeBindings
                // tests both bits together, flag 1 alone is enough to refresh every view.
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
        // 4 is the id of the variable m. Any other id is refused and false is returned. A value of
        // the wrong type throws ClassCastException at the cast.
        if (4 == variableId) {
            setM((net.quarelin.hes.model.UnitManageQueryModel.DataList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable net.quarelin.hes.model.UnitManageQueryModel.DataList M) {
        this.mM = M;
        synchronized(this) {
            // Flag 0 marks the item as changed. The OR keeps a pending invalidateAll bit.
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
        // Snapshot and clear under the lock. A setM that arrives during binding then sets a fresh
        // bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mMZCDZ = null;
        java.lang.String mM2ReportTime = null;
        net.quarelin.hes.model.UnitManageQueryModel.DataList mM = this.mM;
        int mMUSERFULLNAMEJavaLangObjectNullViewGONEViewVISIBLE = 0;
        java.lang.String mMUSERFULLNAME = null;
        int mM2RESID = 0;
        java.lang.String mMBJDDW = null;

        // Mask 0x3 covers flag 0 (item set) and flag 1 (invalidateAll). For example, after only
        // setM, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the block runs. With a null item, every
        // string stays null and both ints stay 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mM != null) {
                    // read m.ZCDZ
                    mMZCDZ = mM.getZCDZ();
                    // read m.reportTime
                    mM2ReportTime = mM.reportTime();
                    // read m.USERFULLNAME
                    mMUSERFULLNAME = mM.getUSERFULLNAME();
                    // read m.visibility
                    mMUSERFULLNAMEJavaLangObjectNullViewGONEViewVISIBLE = mM.isVisibility();
                    // read m.RESID
                    mM2RESID = mM.getRESID();
                    // read m.BJDDW
                    mMBJDDW = mM.getBJDDW();
                }
        }
        // With a null item the four TextViews get null text, and the LinearLayout gets visibility
        // 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dkcxSbr, mMUSERFULLNAME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dkcxSbsj, mM2ReportTime);
            net.quarelin.hes.utils.DataBindingComponentKt.setImageRes(this.image, mM2RESID);
            this.shangbaorenanshangbaoshijian.setVisibility(mMUSERFULLNAMEJavaLangObjectNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyAddress, mMZCDZ);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyName, mMBJDDW);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
