/*
 * Fills an item_profession row from a ListModel: a cover image from the supervise state, five
 * texts, and the visibility of the flMore frame from moreVisibility. setM stores the model, sets
 * dirty bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings snapshots and
 * clears the bits, reads seven values from the model and writes them to the views. Nothing inside
 * the model is observed, so a row refreshes only through setM or invalidateAll.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.quarelin.hes.R;
import net.quarelin.hes.model.UnitDetilsModel;
import net.quarelin.hes.utils.DataBindingComponentKt;

public class ItemProfessionBindingImpl extends ItemProfessionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 marks a new model and bit 2 a full refresh. executeBindings writes the views whenever
     * either bit of mask 3 is set.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ivMore is the only view found by id. It takes slot 8, after the tagged slots 0 to 7.
        sViewsWithIds.put(R.id.iv_more, 8);
    }

    public ItemProfessionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemProfessionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the tagged flMore frame, which is why there is no mboundView3, and slot 8 is
        // ivMore from the id map. Swapping these indices would cast the wrong views.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (ImageView) bindings[8]);
        this.mDirtyFlags = -1L;
        this.flMore.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag((Object) null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag((Object) null);
        setRootTag(root);
        // Narrows the all-ones start value to bit 2 and schedules the first pass, so the row is
        // drawn even before setM.
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 != variableId) {
            variableSet = false;
        } else {
            setM((UnitDetilsModel.DataModel.ListModel) variable);
        }
        return variableSet;
    }

    public void setM(@Nullable UnitDetilsModel.DataModel.ListModel M) {
        this.mM = M;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Always false: no local field is registered, so no field change can mark this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the same lock that setM uses means a model set during this
            // pass schedules a fresh pass instead of being dropped.
            this.mDirtyFlags = 0L;
        }
        String mCompType = null;
        String mUSERFULLNAME = null;
        String mDATAINTEGRITY = null;
        int mMoreVisibility = 0;
        String mUnitType = null;
        String mLRSJ = null;
        UnitDetilsModel.DataModel.ListModel m = this.mM;
        int mSuperviseCoverState = 0;

        if ((dirtyFlags & 3L) != 0) {
            // A null model leaves the texts null, the image resource 0 and the visibility 0, which
            // is View.VISIBLE, so flMore shows on an empty row. setM(null) gives flags 1, and 1 &
            // 3 is non-zero, so these values are written.
            if (m != null) {
                // read M.compType
                mCompType = m.getCompType();
                // read M.SUPERVISE_COVER_STATE
                mSuperviseCoverState = m.getSuperviseCoverState();
                // read M.DATA_INTEGRITY
                mDATAINTEGRITY = m.isDataIntegrity();
                // read M.USER_FULLNAME
                mUSERFULLNAME = m.getUSERFULLNAME();
                // read M.LRSJ
                mLRSJ = m.getLRSJ();
                // read M.moreVisibility
                mMoreVisibility = m.moreVisibility();
                // read M.unitType
                mUnitType = m.getUnitType();
            }
        }
        // batch finished
        if ((dirtyFlags & 3L) != 0) {

            this.flMore.setVisibility(mMoreVisibility);
            DataBindingComponentKt.setImageRes(this.mboundView1, mSuperviseCoverState);
            TextViewBindingAdapter.setText(this.mboundView2, mUnitType);
            TextViewBindingAdapter.setText(this.mboundView4, mCompType);
            TextViewBindingAdapter.setText(this.mboundView5, mDATAINTEGRITY);
            TextViewBindingAdapter.setText(this.mboundView6, mUSERFULLNAME);
            TextViewBindingAdapter.setText(this.mboundView7, mLRSJ);
        }
    }
}
