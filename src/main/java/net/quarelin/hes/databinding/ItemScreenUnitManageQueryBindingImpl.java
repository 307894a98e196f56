/*
 * Puts a LicensingUnitModel's name into tvType. setM stores the model, sets dirty bit 1 and
 * requests a rebind, while invalidateAll sets bit 2. executeBindings snapshots and clears the
 * bits, then writes the name when either bit is set. The model is not observed, so only setM or
 * invalidateAll refreshes the text.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.quarelin.hes.model.LicensingUnitModel;

public class ItemScreenUnitManageQueryBindingImpl extends ItemScreenUnitManageQueryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemScreenUnitManageQueryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, both found by tag: slot 0 is the root FrameLayout and slot 1 is tvType.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemScreenUnitManageQueryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered here, so onFieldChange never sees a model and always
        // returns false.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.tvType.setTag((Object) null);
        setRootTag(root);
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
        // Only variable id 4, the same id setM passes to notifyPropertyChanged, maps to the model;
        // other ids return false.
        if (4 != variableId) {
            variableSet = false;
        } else {
            setM((LicensingUnitModel) variable);
        }
        return variableSet;
    }

    public void setM(@Nullable LicensingUnitModel M) {
        this.mM = M;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        String mName = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets a setM made during this pass set fresh bits and
            // schedule another pass.
            this.mDirtyFlags = 0L;
        }
        LicensingUnitModel m = this.mM;

        if ((dirtyFlags & 3L) != 0) {
            // A null model leaves the name null. setM(null) gives flags 1, and 1 & 3 is non-zero,
            // so tvType is cleared.
            if (m != null) {
                // read M.name
                mName = m.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 3L) != 0) {

            TextViewBindingAdapter.setText(this.tvType, mName);
        }
    }
}
