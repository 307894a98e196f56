/*
 * Binding for the provincial institutions add form that routes clicks from the submit button and
 * seven inputs to the bound activity. mapBindings fills a 16-slot array: the root in slot 0, the
 * eight click-bound views in slots 1 to 8 found by their binding tags, and seven plain inputs in
 * slots 9 to 15 found by id. Dirty bit 0x1 tracks setV and bit 0x2 tracks invalidateAll.
 * executeBindings clears both and, if either was set, installs the activity as the listener on all
 * eight click-bound views.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

public class ActivityDocProvincialInstitutionsAddBindingImpl extends ActivityDocProvincialInstitutionsAddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists only inputs with no bound expression. Slots 1 to 8 are missing because mapBindings
        // locates those views through binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_company_name, 9);
        sViewsWithIds.put(R.id.et_social_credit_codey, 10);
        sViewsWithIds.put(R.id.et_person_charge, 11);
        sViewsWithIds.put(R.id.et_certificate_code, 12);
        sViewsWithIds.put(R.id.et_post, 13);
        sViewsWithIds.put(R.id.et_age, 14);
        sViewsWithIds.put(R.id.et_tel, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDocProvincialInstitutionsAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 16, one more than the highest slot used, 15, which holds etTel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDocProvincialInstitutionsAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, so the slots are not sequential. For example,
        // etAge comes from slot 14 and etUnitType from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[1]
            );
        // Clears the binding tags on exactly the eight views taken from slots 1 to 8, which are
        // the ones found by tag.
        this.btnSubmit.setTag(null);
        this.etBusinessAddress.setTag(null);
        this.etCertificateName.setTag(null);
        this.etEconomicType.setTag(null);
        this.etLatitudeAndLongitude.setTag(null);
        this.etNation.setTag(null);
        this.etRegisterAddress.setTag(null);
        this.etUnitType.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first rebind installs listeners. If setV has not run yet, those
        // listeners are null.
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
            // Id 8 matches the id setV reports through notifyPropertyChanged. Any other id returns
            // false.
            if (8 == variableId) {
                // The cast throws ClassCastException if variable is not a
                // DocProvincialInstitutionsAddActivity; null is accepted.
                setV((net.quarelin.hes.ui.activity.DocProvincialInstitutionsAddActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setV(@Nullable net.quarelin.hes.ui.activity.DocProvincialInstitutionsAddActivity V) {
        this.mV = V;
        synchronized(this) {
            // Updated under the same lock that executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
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
            // Copying and resetting happen in one locked step, so a setV made during the rebind
            // leaves fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quarelin.hes.ui.activity.DocProvincialInstitutionsAddActivity v = mV;
        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so
        // all eight listeners are assigned even while v is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            // v must implement View.OnClickListener or be null. A null v removes the listener from
            // each of these views.
            this.btnSubmit.setOnClickListener(((android.view.View.OnClickListener)v));
            this.etBusinessAddress.setOnClickListener(((android.view.View.OnClickListener)v));
            this.etCertificateName.setOnClickListener(((android.view.View.OnClickListener)v));
            this.etEconomicType.setOnClickListener(((android.view.View.OnClickListener)v));
            this.etLatitudeAndLongitude.setOnClickListener(((android.view.View.OnClickListener)v));
            this.etNation.setOnClickListener(((android.view.View.OnClickListener)v));
            this.etRegisterAddress.setOnClickListener(((android.view.View.OnClickListener)v));
            this.etUnitType.setOnClickListener(((android.view.View.OnClickListener)v));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): v
        flag 1 (0x2L): null
    flag mapping end*/
}
