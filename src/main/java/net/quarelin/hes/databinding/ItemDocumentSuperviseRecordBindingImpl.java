/*
 * Fills the four text views of one supervise-record row from m. setM stores m and raises bit 0x1,
 * and invalidateAll raises bit 0x2; both only request a rebind. On the next pass executeBindings
 * takes and clears those bits under the lock, reads the four getters once and writes each string
 * to its view. The root LinearLayout is reached only by id and gets no data here.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

/**
 * Bindings of item_document_supervise_record: m gives the check type, recorder, time and exchange state.
 */
public class ItemDocumentSuperviseRecordBindingImpl extends ItemDocumentSuperviseRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The LinearLayout with id root has no expression, so it is found by id and placed in slot
        // 5; slots 0 to 4 hold the outer FrameLayout and the four text views that carry
        // expressions.
        sViewsWithIds.put(R.id.root, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemDocumentSuperviseRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the outer FrameLayout, four bound text views and root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDocumentSuperviseRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only root is passed to the parent class; the text views stay private because only
        // executeBindings writes to them.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // Clearing the tags used to locate the text views frees setTag for other uses, such as
        // holding a view holder.
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces a first pass so every view is written even if setM is never called; this replaces
        // the all-ones starting value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 4 must match the id setM passes to notifyPropertyChanged; any other id returns false.
        if (4 == variableId) {
            setM((net.quarelin.hes.model.ChecklistInformationModel.DataList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null m is accepted, and the next pass writes null to all four views. Calling setM several
     * times before a pass costs only one pass, because the bits are simply ORed together.
     */
    public void setM(@Nullable net.quarelin.hes.model.ChecklistInformationModel.DataList M) {
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked (local field count 0), so changes made inside m after
        // setM are not shown until setM or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Example: a new row calls setM before any pass has run, so dirtyFlags is 0x2 | 0x1 =
            // 0x3, and one pass handles both.
            mDirtyFlags = 0;
        }
        // Copying mM to a local keeps all four getters reading the same object, even if setM
        // replaces it during the pass.
        net.quarelin.hes.model.ChecklistInformationModel.DataList m = this.mM;
        java.lang.String mMChecktype = null;
        java.lang.String mMLrrname = null;
        java.lang.String mMLrsj = null;
        java.lang.String mMChangestate = null;

        // Either bit rewrites every field: a new m (0x1) or a full invalidation (0x2). The strings
        // start as null, so a null m leaves all four views empty.
        if ((dirtyFlags & 0x3L) != 0) {
            if (m != null) {
                mMChecktype = m.getCheckType();
                mMLrrname = m.getLRRNAME();
                mMLrsj = m.getLRSJ();
                mMChangestate = m.getChangeState();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The getters are called once each above, so every view is written from that single
            // read of m.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mMChecktype);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mMLrrname);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mMLrsj);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mMChangestate);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
