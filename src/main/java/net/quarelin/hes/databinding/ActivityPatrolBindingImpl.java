/*
 * Binds the patrol layout to its activity and model: the constructor collects the root
 * LinearLayout, the query button and five views found by id. The binding pass sets the activity as
 * the button's click listener. Dirty bits 0x2 and 0x4 are set by setV and invalidateAll under the
 * object's lock and consumed by executeBindings.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

public class ActivityPatrolBindingImpl extends ActivityPatrolBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 2 to 6. Slot 0 is the root and slot 1 is the query button.
        sViewsWithIds.put(R.id.et_company_name, 2);
        sViewsWithIds.put(R.id.tablayout, 3);
        sViewsWithIds.put(R.id.tv_total_size, 4);
        sViewsWithIds.put(R.id.page_refresh, 5);
        sViewsWithIds.put(R.id.recycleView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPatrolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPatrolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.drake.brv.PageRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.btnCompanyQuery.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x4 rather than 0x2 because bit 1 belongs to v here. 0x4 still passes the
                // 0x6 test in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 goes to setM and id 8 to setV. Any other id returns false and leaves both fields
        // untouched.
        if (4 == variableId) {
            setM((net.quarelin.hes.model.SuperviseModel) variable);
        }
        else if (8 == variableId) {
            setV((net.quarelin.hes.ui.activity.PatrolSuperviseActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setM(@Nullable net.quarelin.hes.model.SuperviseModel M) {
        this.mM = M;
    }
    public void setV(@Nullable net.quarelin.hes.ui.activity.PatrolSuperviseActivity V) {
        this.mV = V;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces id 8, the same id setVariable routes to setV.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.ui.activity.PatrolSuperviseActivity v = mV;

        // 0x6 tests bits 1 and 2 only. Example: setV leaves 0x2, and 0x2 & 0x6 = 2, so the
        // listener is reset.
        if ((dirtyFlags & 0x6L) != 0) {

                    // The activity type must implement View.OnClickListener. A null v clears the
                    // listener.
                    this.btnCompanyQuery.setOnClickListener(v);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): v
        flag 2 (0x4L): null
    flag mapping end*/
}
