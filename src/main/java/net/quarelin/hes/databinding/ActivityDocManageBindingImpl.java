/*
 * Binding for the doc manage layout that wires the query button's clicks to the bound activity.
 * setV stores the activity, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock, and when either bit is set it passes
 * the activity to the button as its View.OnClickListener. The other three views are only located
 * by id and receive no bound values.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

public class ActivityDocManageBindingImpl extends ActivityDocManageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the views with no binding expression are listed here. btnCompanyQuery is absent,
        // yet it still fills slot 1, because mapBindings finds it by its binding tag.
        sViewsWithIds.put(R.id.et_company_name, 2);
        sViewsWithIds.put(R.id.tablayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDocManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityDocManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // Clears the tag that mapBindings used to locate the button.
        this.btnCompanyQuery.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask in executeBindings. The first rebind therefore
                // sets the listener even if setV was never called, and in that case the listener
                // is null.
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
            // Id 8 is the same id that setV passes to notifyPropertyChanged. Any other id returns
            // false, telling the caller the variable was not accepted.
            if (8 == variableId) {
                // The cast throws ClassCastException if variable is not a DocManageActivity; null
                // passes through and clears mV.
                setV((net.quarelin.hes.ui.activity.DocManageActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setV(@Nullable net.quarelin.hes.ui.activity.DocManageActivity V) {
        this.mV = V;
        synchronized(this) {
            // Updated under the lock because executeBindings reads and clears the flags under the
            // same lock.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on this binding before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and resetting happen in one locked step. A setV that arrives during the
            // rebind then sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.ui.activity.DocManageActivity v = mV;
        // For example, after setV alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so the listener is
        // set. With flags at 0 the button is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            // v must implement View.OnClickListener or be null. A null v removes the button's
            // click listener.
            this.btnCompanyQuery.setOnClickListener(((android.view.View.OnClickListener)v));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): v
        flag 1 (0x2L): null
    flag mapping end*/
}
