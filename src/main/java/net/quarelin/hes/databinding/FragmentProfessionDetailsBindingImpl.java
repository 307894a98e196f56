/*
 * Fills five text views from one UnitDetilsModel.DataModel. setM stores the model, sets bit 0x1
 * and requests a rebind; executeBindings then reads five string getters and writes the results to
 * the views at slots 1 to 5. The constructor's invalidateAll sets bit 0x2, which the single mask
 * 0x3 also covers, so the first pass writes all five views even before any model is set.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.model.UnitDetilsModel;

public class FragmentProfessionDetailsBindingImpl extends FragmentProfessionDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView has an id without a binding expression. It takes slot 6, after the
        // StateLayout root at 0 and the five text views, which gives a 7-slot array.
        sViewsWithIds.put(R.id.rv_supervision_type, 6);
    }
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    public FragmentProfessionDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentProfessionDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and is passed up as the StateLayout. No fields are observed, so the
        // count is 0.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[6]
            , (StateLayout) bindings[0]
            );
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        // The root's tag is cleared like the others, then setRootTag links the root view to this
        // binding.
        this.state.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, since the only mask tested, 0x3, includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the one setM and executeBindings use, so a pending bit set on another
        // thread is visible here.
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
        // Only id 4 (m) belongs to this layout; any other id returns false and the value is
        // ignored.
        if (4 == variableId) {
            setM((UnitDetilsModel.DataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable UnitDetilsModel.DataModel M) {
        // There is no equality check, so setting the same model again still rewrites all five
        // views on the next pass.
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no field is observed (the local field count is 0), so a
        // field change never marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together under the lock, so a setM during this pass leaves a
        // new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UnitDetilsModel.DataModel m = mM;
        // m == null ? null : m.getZCDZ()
        String mZCDZ = null;
        // m == null ? null : m.getZJHM()
        String mZJHM = null;
        // m == null ? null : m.getFDDBR()
        String mFDDBR = null;
        // m == null ? null : m.getBJDDW()
        String mBJDDW = null;
        // m == null ? null : m.getLXDH()
        String mLXDH = null;

        // 0x3 combines m and full refresh. With m null, the five strings stay null and each view
        // receives null text.
        if ((dirtyFlags & 0x3L) != 0) {


                // Getter results go straight to the views; a null from a getter is passed on the
                // same way.
                if (m != null) {
                    // read m.getZCDZ()
                    mZCDZ = m.getZCDZ();
                    // read m.getZJHM()
                    mZJHM = m.getZJHM();
                    // read m.getLXDH()
                    mLXDH = m.getLXDH();
                    // read m.getBJDDW()
                    mBJDDW = m.getBJDDW();
                    // read m.getFDDBR()
                    mFDDBR = m.getFDDBR();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // m == null ? null : m.getBJDDW()
            TextViewBindingAdapter.setText(this.mboundView1, mBJDDW);
            // m == null ? null : m.getZCDZ()
            TextViewBindingAdapter.setText(this.mboundView2, mZCDZ);
            // m == null ? null : m.getFDDBR()
            TextViewBindingAdapter.setText(this.mboundView3, mFDDBR);
            // m == null ? null : m.getZJHM()
            TextViewBindingAdapter.setText(this.mboundView4, mZJHM);
            // m == null ? null : m.getLXDH()
            TextViewBindingAdapter.setText(this.mboundView5, mLXDH);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
