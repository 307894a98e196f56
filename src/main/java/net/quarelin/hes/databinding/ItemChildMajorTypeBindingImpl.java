/*
 * Shows the city name of a MajorTypeModel.DataList in tvType. setM records the model and sets bit
 * 0x1, and invalidateAll sets bit 0x2. Either call schedules executeBindings, which takes and
 * clears the bits under the lock, reads getCityName when a model is present and writes the result
 * to the text view. Only bits 0x1 and 0x2 are ever set after the first pass, and both fall inside
 * the 0x3 mask, so every pass that runs writes the text.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemChildMajorTypeBindingImpl extends ItemChildMajorTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped; the root and tvType are found by tags, filling slots 0 and 1 of a
        // two-slot array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemChildMajorTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemChildMajorTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag that located tvType.
        this.tvType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and sits inside the 0x3 mask used below.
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
        // Only id 4 is handled, and other ids return false. A value of another type for id 4
        // throws ClassCastException at the cast.
        if (4 == variableId) {
            setM((net.quarelin.hes.model.MajorTypeModel.DataList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable net.quarelin.hes.model.MajorTypeModel.DataList M) {
        this.mM = M;
        synchronized(this) {
            // The lock prevents this OR from racing with the clearing step in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property id 4 are notified before the bind is scheduled.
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
            // Copy and clear happen together, so a setM that lands mid-pass sets a fresh bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.model.MajorTypeModel.DataList mM = this.mM;
        java.lang.String mMCityName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves mMCityName null, and that null is what setText receives. For
                // example, setM(null) gives flags 0x1, 0x1 & 0x3 = 1, and the view gets null.
                if (mM != null) {
                    // read mM.cityName
                    mMCityName = mM.getCityName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, mMCityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
