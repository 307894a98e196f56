/*
 * Fills the supervision details layout from three variables. The activity becomes the click
 * handler for six containers, and two ObservableField<String> values are shown in tvEntourage and
 * tvUnitName. Each setter stores its variable, sets one dirty bit (escort 0x1, orgName 0x2,
 * activity 0x4) and schedules a rebind. The two observables are also registered in local slots 0
 * and 1, so a later set() on them reaches onFieldChange, which sets the same bit. executeBindings
 * takes and clears the bits under the lock. It refreshes only the views whose own bit, or the
 * full-invalidate bit 0x8, is set.
 */
package net.quarelin.hes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quarelin.hes.R;

public class ActivitySupervisionDetailsBindingImpl extends ActivitySupervisionDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only rv_cards_add has an id without an expression, so it gets slot 9. Slots 0 to 8 hold
        // the state root and the eight bound views.
        sViewsWithIds.put(R.id.rv_cards_add, 9);
    }

    public ActivitySupervisionDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs 10 slots, which matches the highest index 9 used in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySupervisionDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the observable slots later used by updateRegistration(0, …) and
        // updateRegistration(1, …).
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.drake.statelayout.StateLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.flAllWrit.setTag(null);
        this.llEntourageBg.setTag(null);
        this.llInquiryNotes.setTag(null);
        this.llNotes.setTag(null);
        this.llOpinion.setTag(null);
        this.llPenalize.setTag(null);
        this.state.setTag(null);
        this.tvEntourage.setTag(null);
        this.tvUnitName.setTag(null);
        setRootTag(root);
        // Invalidating here makes the first executeBindings pass write every listener and text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 on its own is enough because each mask in executeBindings (0x9, 0xa, 0xc)
                // includes 0x8.
                mDirtyFlags = 0x8L;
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
        // Ids 1, 8 and 6 select escort, v and orgName. Any other id returns false and changes
        // nothing.
        if (1 == variableId) {
            setEscort((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (8 == variableId) {
            setV((net.quarelin.hes.ui.activity.SupervisionDetailsActivity) variable);
        }
        else if (6 == variableId) {
            setOrgName((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEscort(@Nullable androidx.databinding.ObservableField<java.lang.String> Escort) {
        // This registers the new field in slot 0 in place of whatever field held that slot, so
        // only the current escort field's changes are tracked.
        updateRegistration(0, Escort);
        this.mEscort = Escort;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setV(@Nullable net.quarelin.hes.ui.activity.SupervisionDetailsActivity V) {
        // The activity is not observable, so it is only stored and flagged and gets no
        // registration.
        this.mV = V;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setOrgName(@Nullable androidx.databinding.ObservableField<java.lang.String> OrgName) {
        updateRegistration(1, OrgName);
        this.mOrgName = OrgName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number passed by the base class tells which registered field fired: 0 is escort
        // and 1 is orgName.
        switch (localFieldId) {
            case 0 :
                return onChangeEscort((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeOrgName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEscort(androidx.databinding.ObservableField<java.lang.String> Escort, int fieldId) {
        // ObservableField.set notifies with field id 0. Returning true asks the base class to
        // schedule a rebind. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrgName(androidx.databinding.ObservableField<java.lang.String> OrgName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> escort = mEscort;
        net.quarelin.hes.ui.activity.SupervisionDetailsActivity v = mV;
        java.lang.String escortValue = null;
        androidx.databinding.ObservableField<java.lang.String> orgName = mOrgName;
        java.lang.String orgNameValue = null;

        // Mask 0x9 covers an escort change or a full invalidation. For example, orgName.set("X")
        // sets only 0x2, so this read is skipped and only the 0xa branches run.
        if ((dirtyFlags & 0x9L) != 0) {


                // A null escort field leaves escortValue null, so tvEntourage is cleared.
                if (escort != null) {
                    // read escort.get()
                    escortValue = escort.get();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {


                if (orgName != null) {
                    // read orgName.get()
                    orgNameValue = orgName.get();
                }
        }
        // Mask 0xc covers an activity change or a full invalidation. Five containers go through
        // the helper setPreventClickListener, while llEntourageBg gets a plain listener. A null v
        // is passed to each of them.
        if ((dirtyFlags & 0xcL) != 0) {

            net.quarelin.hes.utils.DataBindingComponentKt.setPreventClickListener(this.flAllWrit, v);
            this.llEntourageBg.setOnClickListener(v);
            net.quarelin.hes.utils.DataBindingComponentKt.setPreventClickListener(this.llInquiryNotes, v);
            net.quarelin.hes.utils.DataBindingComponentKt.setPreventClickListener(this.llNotes, v);
            net.quarelin.hes.utils.DataBindingComponentKt.setPreventClickListener(this.llOpinion, v);
            net.quarelin.hes.utils.DataBindingComponentKt.setPreventClickListener(this.llPenalize, v);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // This uses the value read under the same 0x9 mask, so text and read always agree
            // within one pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEntourage, escortValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnitName, orgNameValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): escort
        flag 1 (0x2L): orgName
        flag 2 (0x4L): v
        flag 3 (0x8L): null
    flag mapping end*/
}
