/*
 * Binds a layout whose root is a LinearLayout to a MessageModel and shows the model's totalRow
 * string in tvNum. Dirty-flag bits record what has changed: 0x1 means the model changed and 0x2
 * means a full invalidation. setM and invalidateAll set these bits and schedule a rebind.
 * executeBindings later takes the bits and clears them under the object lock. The constructor maps
 * four views, clears their tags and calls invalidateAll, so the first pass writes every binding.
 */
package net.quarelin.hes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quarelin.hes.R;

public class ActivityRandomProcessBindingImpl extends ActivityRandomProcessBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // pager and rv_option have ids but no expressions, so they get fixed slots 2 and 3. The
        // root and tvNum take slots 0 and 1.
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.rv_option, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRandomProcessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array of 4 slots, one per bound or id'd
        // view, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRandomProcessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.drake.brv.PageRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapping step finds these views by their tags. The tags are cleared once the views
        // are held in fields.
        this.mboundView0.setTag(null);
        this.tvNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. 0x2 alone is enough because the only test in
                // executeBindings uses mask 0x3, so any set bit refreshes tvNum.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a change is recorded that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 (m) belongs to this layout. Any other id returns false so the caller
        // can tell the variable was not taken.
        if (4 == variableId) {
            setM((net.quarelin.hes.model.MessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setM(@Nullable net.quarelin.hes.model.MessageModel M) {
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is never registered as an observable, so its own field changes do not reach
        // this binding. A new totalRow appears only after setM or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a setter that runs during this
            // pass marks work for the next pass, and that change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.model.MessageModel m = mM;
        java.lang.String mMTotalRow = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves mMTotalRow null, so tvNum is given null text. For example,
                // setM(null) sets 0x1, 0x1 & 0x3 is non-zero, and the text is cleared.
                if (m != null) {
                    // read m.totalRow
                    mMTotalRow = m.getTotalRow();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, mMTotalRow);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
