/*
 * Shows a WorkbenchModel.Children entry as an icon and a label. setM stores the entry, ORs flag 0
 * into mDirtyFlags and requests a rebind. executeBindings takes and clears the flags under the
 * lock, reads the icon resource and name, and writes them to the ImageView and TextView. The
 * public LinearLayout is only located, and no binding writes to it.
 */
package net.quarelin.hes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quarelin.hes.R;

public class ItemWorkbenchOptionChildBindingImpl extends ItemWorkbenchOptionChildBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The LinearLayout is found by its id and placed in slot 3. Slots 0 to 2 are filled from
        // the layout itself.
        sViewsWithIds.put(R.id.root, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemWorkbenchOptionChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the FrameLayout root, the ImageView, the TextView, and the LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemWorkbenchOptionChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            );
        // These three views are private because only executeBindings uses them. Their tags are
        // cleared once they have been located.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, replacing any pending bits. Under the 0x3 mask this still
                // refreshes both views.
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
        // Only id 4, the variable m, is accepted. The cast throws ClassCastException for another
        // type.
        if (4 == variableId) {
            setM((net.quarelin.hes.model.WorkbenchModel.Children) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable net.quarelin.hes.model.WorkbenchModel.Children M) {
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Copy and zero under the lock, so a setM during binding leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mMOptionChildIcon = 0;
        java.lang.String mMName = null;
        net.quarelin.hes.model.WorkbenchModel.Children mM = this.mM;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entry the icon stays 0 and the name stays null. For example,
                // dirtyFlags 0x1 after setM gives 0x1 & 0x3 = 1, so the block runs.
                if (mM != null) {
                    // read m.optionChildIcon
                    mMOptionChildIcon = mM.getOptionChildIcon();
                    // read m.name
                    mMName = mM.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon goes through the app's setImageRes helper with the resource int. The label
            // is set through TextViewBindingAdapter.
            net.quarelin.hes.utils.DataBindingComponentKt.setImageRes(this.mboundView1, mMOptionChildIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mMName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
