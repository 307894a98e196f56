/*
 * Binds the activity_file_card_management views to two values. The activity is passed, together
 * with each of the three image views, to DataBindingComponentKt.setPreventClickListener, and five
 * string getters of a DataModel feed five text views. setV, setM and invalidateAll record what
 * changed as bits in mDirtyFlags under the object lock and request a rebind. executeBindings takes
 * and clears the bits in one locked step and uses two masks, so a model change refreshes only the
 * text and an activity change touches only the image views.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.utils.DataBindingComponentKt;

public class ActivityFileCardManagementBindingImpl extends ActivityFileCardManagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only rv_file_type is looked up by id, into slot 9; the other slots hold the root StateLayout
     * in slot 0 and the views that carry expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_file_type, 9);
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * mapBindings fills 10 slots, indices 0 to 9, one for each tracked view.
     */
    public ActivityFileCardManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The casts reorder slots into the base constructor's argument order: slots 7, 8 and 6 for the
     * three image views, 9 for the list and 0 for the state layout.
     */
    private ActivityFileCardManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.drake.statelayout.StateLayout) bindings[0]
            );
        // Clears the tags the view lookup relied on, which leaves each view's tag free for other
        // use.
        this.ivBusinessLicense.setTag(null);
        this.ivHealthPermits.setTag(null);
        this.ivStorePhotos.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.state.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x4, which both masks in executeBindings include,
        // so the first pass sets both the click handling and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Routes id 8 to setV and id 4 to setM; any other id returns false and leaves the flags
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setV((net.quarelin.hes.ui.activity.FileCardManagementActivity) variable);
        }
        else if (4 == variableId) {
            setM((net.quarelin.hes.model.UnitDetilsModel.DataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setV(@Nullable net.quarelin.hes.ui.activity.FileCardManagementActivity V) {
        this.mV = V;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Marks bit 1 only, so the next pass refreshes the text without touching the image views.
     */
    @Override
    public void setM(@Nullable net.quarelin.hes.model.UnitDetilsModel.DataModel M) {
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        // These five locals stay null unless the model bit is set and the model is non-null.
        java.lang.String mMBJDDW = null;
        net.quarelin.hes.ui.activity.FileCardManagementActivity mV = this.mV;
        java.lang.String mMZCDZ = null;
        net.quarelin.hes.model.UnitDetilsModel.DataModel mM = this.mM;
        java.lang.String mMZJHM = null;
        java.lang.String mMLXDH = null;
        java.lang.String mMFDDBR = null;

        // Example: after only setM the flags are 0x2; 0x2 & 0x5 is 0, so the image views are
        // skipped, while 0x2 & 0x6 is 2, so the text is refreshed. After invalidateAll, 0x4 passes
        // both masks.
        long dirtyFlagsForZero = dirtyFlags & 0x5L;
        long dirtyFlagsForIf = dirtyFlags & 0x6L;

        // If the bit is set but mM is null, the getters are skipped and every text view below is
        // given null.
        if (dirtyFlagsForIf != 0 && mM != null) {
            mMZCDZ = mM.getZCDZ();
            mMZJHM = mM.getZJHM();
            mMLXDH = mM.getLXDH();
            mMBJDDW = mM.getBJDDW();
            mMFDDBR = mM.getFDDBR();
        }
        if ((dirtyFlagsForZero) != 0) {
            DataBindingComponentKt.setPreventClickListener(this.ivBusinessLicense, mV);
            DataBindingComponentKt.setPreventClickListener(this.ivHealthPermits, mV);
            DataBindingComponentKt.setPreventClickListener(this.ivStorePhotos, mV);
        }
        if ((dirtyFlagsForIf) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mMBJDDW);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mMZCDZ);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mMFDDBR);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mMZJHM);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mMLXDH);
        }
    }
    // bit 0: v changed, bit 1: m changed, bit 2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
