/*
 * Binds the login layout to a LoginTokin: the constructor takes the background RelativeLayout as
 * root, the submit view and three views found by id. Each binding pass hands the submit view and
 * the LoginTokin to DataBindingComponentKt.setPreventClickListener. Dirty bits are set by setV and
 * invalidateAll under the object's lock and consumed by executeBindings.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

public class ActivityLogintokinBindingImpl extends ActivityLogintokinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 2 to 4. Slots 0 and 1 come from binding tags.
        sViewsWithIds.put(R.id.edittext_linearlayout, 2);
        sViewsWithIds.put(R.id.txtUser, 3);
        sViewsWithIds.put(R.id.txtPWD, 4);
    }

    public ActivityLogintokinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLogintokinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root view itself, is stored as loginBg, so this class keeps no separate root
        // field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            );
        this.btnSubmit.setTag(null);
        this.loginBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, so the first pass calls the helper even if setV never runs; v is then
                // null.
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
        // Id 8 maps to setV; anything else returns false.
        if (8 == variableId) {
            setV((net.quarelin.hes.ui.activity.LoginTokin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setV(@Nullable net.quarelin.hes.ui.activity.LoginTokin V) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.ui.activity.LoginTokin v = mV;

        if ((dirtyFlags & 0x3L) != 0) {

                    // The helper is called in place of setOnClickListener and receives v
                    // unchanged, null included.
                    net.quarelin.hes.utils.DataBindingComponentKt.setPreventClickListener(this.btnSubmit, v);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): v
        flag 1 (0x2L): null
    flag mapping end*/
}
