/*
 * Fills five TextViews of the item_doc_manage layout from a QueryConpanyEntityInfoModel.DataList.
 * The constructor locates eleven views in one tree walk. Six are found by binding tags (the root
 * and the five value views), and five are found by id (the Tips views). setM and invalidateAll set
 * dirty bits and schedule executeBindings. That method reads the model's five getters and writes
 * each result to its view, all inside one mask check. The Tips views only receive references and
 * are never written here.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;

public class ItemDocManageBindingImpl extends ItemDocManageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the five Tips views are located by id, in slots 6 to 10. Slot 0 is the root, and
        // slots 1 to 5 hold the value views found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_company_name_tips, 6);
        sViewsWithIds.put(R.id.tv_economic_type_tips, 7);
        sViewsWithIds.put(R.id.tv_create_user_name_tips, 8);
        sViewsWithIds.put(R.id.tv_company_address_tips, 9);
        sViewsWithIds.put(R.id.tv_create_time_tips, 10);
    }

    public ItemDocManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the array length: the root, five tagged value views and five id-mapped Tips
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemDocManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not slot order. For
        // example, tvCompanyAddress is bindings[4] and tvCompanyName is bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Only the six tagged views carry binding tags to clear. The Tips views were found by id
        // and keep their tags.
        this.root.setTag(null);
        this.tvCompanyAddress.setTag(null);
        this.tvCompanyName.setTag(null);
        this.tvCreateTime.setTag(null);
        this.tvCreateUserName.setTag(null);
        this.tvEconomicType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and lies inside the 0x3 mask checked in executeBindings.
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
        // Only id 4 is handled, and other ids return false. A value for id 4 of the wrong type
        // throws ClassCastException at the cast.
        if (4 == variableId) {
            setM((net.quarelin.hes.model.QueryConpanyEntityInfoModel.DataList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable net.quarelin.hes.model.QueryConpanyEntityInfoModel.DataList M) {
        this.mM = M;
        synchronized(this) {
            // The lock keeps this OR from racing with executeBindings zeroing the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 4 before the view update is scheduled.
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
        synchronized(this) {
            // Copy and clear happen as one locked step, so a setM arriving during the pass sets a
            // fresh bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mMCREATETIME = null;
        java.lang.String mMCREATORFULLNAME = null;
        java.lang.String mMBUSADDR = null;
        net.quarelin.hes.model.QueryConpanyEntityInfoModel.DataList mM = this.mM;
        java.lang.String mMBJDDW = null;
        java.lang.String mMEconomicType = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, all five locals stay null, and each value view is given null.
                // With a model, every getter is read once per pass, even when only one value
                // changed.
                if (mM != null) {
                    // read mM.CREATETIME
                    mMCREATETIME = mM.getCREATETIME();
                    // read mM.CREATORFULLNAME
                    mMCREATORFULLNAME = mM.getCREATORFULLNAME();
                    // read mM.BUSADDR
                    mMBUSADDR = mM.getBUSADDR();
                    // read mM.BJDDW
                    mMBJDDW = mM.getBJDDW();
                    // read mM.economicType
                    mMEconomicType = mM.getEconomicType();
                }
        }
        // The getters feed the views as follows: getBUSADDR to address, getBJDDW to company name,
        // getCREATETIME to create time, getCREATORFULLNAME to create user name and getEconomicType
        // to economic type. For example, after setM the flags are 0x1, and 0x1 & 0x3 = 1, so all
        // five are written.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyAddress, mMBUSADDR);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyName, mMBJDDW);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, mMCREATETIME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateUserName, mMCREATORFULLNAME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEconomicType, mMEconomicType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
