/*
 * Fills an item_major_type row from a MajorTypeModel: the name becomes tvType's text, and the
 * checked flag becomes its activated state through setActivatedBind. setM stores the model,
 * registers it for change notices, marks it dirty and requests a rebind. onFieldChange marks it
 * dirty again when the model reports a change, and invalidateAll marks everything dirty.
 * executeBindings later copies the values into the view and clears the flags.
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

import net.quarelin.hes.model.MajorTypeModel;
import net.quarelin.hes.utils.DataBindingComponentKt;

public class ItemMajorTypeBindingImpl extends ItemMajorTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 means the model was replaced or changed, and bit 2 means a full refresh was asked for.
     * executeBindings acts when either bit of mask 3 is set.
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemMajorTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of view slots, both found by tag because no ids are mapped: slot 0
        // is the root FrameLayout and slot 1 is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemMajorTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[1]);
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
        if (4 != variableId) {
            variableSet = false;
        } else {
            setM((MajorTypeModel) variable);
        }
        return variableSet;
    }

    public void setM(@Nullable MajorTypeModel M) {
        // Registers M as observed local field 0, which routes its change notices into
        // onFieldChange with localFieldId 0.
        updateRegistration(0, M);
        this.mM = M;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeM((MajorTypeModel) object, fieldId);
    }

    private boolean onChangeM(MajorTypeModel M, int fieldId) {
        // Only fieldId 0 counts here; a notice for any other field id returns false and leaves the
        // flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        String mName = null;
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under one lock means a setM made during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MajorTypeModel m = this.mM;

        boolean mChecked = false;

        if ((dirtyFlags & 3L) != 0) {
            // With a null model the name stays null and checked stays false. setM(null) gives
            // flags 1, and 1 & 3 is non-zero, so tvType's text is emptied and it is deactivated.
            if (m != null) {
                // read M.name
                mName = m.getName();
                // read M.checked
                mChecked = m.getChecked();
            }
        }
        // batch finished
        if ((dirtyFlags & 3L) != 0) {

            DataBindingComponentKt.setActivatedBind(this.tvType, mChecked);
            TextViewBindingAdapter.setText(this.tvType, mName);
        }
    }
}
