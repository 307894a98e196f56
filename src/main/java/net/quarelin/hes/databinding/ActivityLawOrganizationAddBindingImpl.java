/*
 * Wires an inflated layout to an activity object: the constructor collects the root LinearLayout,
 * four RelativeLayouts and fifteen views found by id, then passes them to the base binding.
 * executeBindings later makes that activity the click listener of the four RelativeLayouts. setV
 * and invalidateAll only record dirty bits under the object's lock and request a rebind, so no
 * listener is set until a binding pass runs.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

public class ActivityLawOrganizationAddBindingImpl extends ActivityLawOrganizationAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id get slots 5 to 19 of the bindings array. Slots 0 to 4, the root and
        // the four RelativeLayouts, are located by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_type_tips, 5);
        sViewsWithIds.put(R.id.tv_type, 6);
        sViewsWithIds.put(R.id.iv_type_tips, 7);
        sViewsWithIds.put(R.id.tv_max_class_tips, 8);
        sViewsWithIds.put(R.id.tv_max_class, 9);
        sViewsWithIds.put(R.id.iv_max_class, 10);
        sViewsWithIds.put(R.id.tv_centre_class_tips, 11);
        sViewsWithIds.put(R.id.tv_centre_class, 12);
        sViewsWithIds.put(R.id.iv_centre_class, 13);
        sViewsWithIds.put(R.id.tv_min_class_tips, 14);
        sViewsWithIds.put(R.id.tv_min_class, 15);
        sViewsWithIds.put(R.id.iv_min_class, 16);
        sViewsWithIds.put(R.id.tv_total_size, 17);
        sViewsWithIds.put(R.id.page_refresh, 18);
        sViewsWithIds.put(R.id.recycleView, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLawOrganizationAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length, one slot for each index from 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityLawOrganizationAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (com.drake.brv.PageRefreshLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // These tags were only needed to locate the views, so they are cleared once the views are
        // held.
        this.mboundView0.setTag(null);
        this.rlCentreClassBg.setTag(null);
        this.rlMaxClassBg.setTag(null);
        this.rlMinClassBg.setTag(null);
        this.rlTypeBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the starting all-ones value becomes 0x2. That bit
                // alone still passes the 0x3 test, so the first pass sets the listeners even if
                // setV is never called.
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
        // Only id 8 is accepted, and it is routed to setV. Any other id returns false, so the
        // caller learns the variable does not belong to this layout.
        if (8 == variableId) {
            setV((net.quarelin.hes.ui.activity.LawOrganizationAddActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setV(@Nullable net.quarelin.hes.ui.activity.LawOrganizationAddActivity V) {
        this.mV = V;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy, then clear, under the lock. A setV that arrives during the pass sets its bit
            // afresh and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.ui.activity.LawOrganizationAddActivity v = mV;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the listeners are
        // set. After setV alone the flags are 0x1, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {

                    // The activity type must implement View.OnClickListener for this to compile. A
                    // null v clears all four listeners.
                    this.rlCentreClassBg.setOnClickListener(v);
                    this.rlMaxClassBg.setOnClickListener(v);
                    this.rlMinClassBg.setOnClickListener(v);
                    this.rlTypeBg.setOnClickListener(v);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): v
        flag 1 (0x2L): null
    flag mapping end*/
}
