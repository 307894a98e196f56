/*
 * Fills an item_message row from a MessageModel.DataModel: one image resource through setImageRes
 * and five texts through TextViewBindingAdapter. setM stores the model, sets dirty bit 1 and
 * requests a rebind, while invalidateAll sets bit 2. executeBindings snapshots and clears the
 * bits, reads six getters of the model and writes the results to the views. The model is not
 * registered for change notices, so onFieldChange ignores everything and only setM or
 * invalidateAll leads to a refresh.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.quarelin.hes.R;
import net.quarelin.hes.model.MessageModel;
import net.quarelin.hes.utils.DataBindingComponentKt;

public class ItemMessageBindingImpl extends ItemMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    static {
        sIncludes = null;
        // These three views are found by id rather than by binding tag, and they land in slots 7
        // to 9 of the bindings array. The constructor must read the same slots: tvTongyi comes
        // from slot 8 and tvBohui from slot 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_adapter_cssj, 7);
        sViewsWithIds.put(R.id.tv_tongyi, 8);
        sViewsWithIds.put(R.id.tv_bohui, 9);
    }

    public ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots in all: 0 to 6 hold the tagged views bound below, and 7 to 9 hold the
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing inside the model is observed.
        super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[8]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag((Object) null);
        setRootTag(root);
        // Replaces the all-ones start value with bit 2 and schedules the first executeBindings, so
        // the row is drawn once even before setM runs.
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted, the same id setM passes to notifyPropertyChanged. Any
        // other id returns false and leaves the model unchanged, which tells the caller the
        // variable is unknown to this layout.
        if (4 != variableId) {
            variableSet = false;
        } else {
            setM((MessageModel.DataModel) variable);
        }
        return variableSet;
    }

    public void setM(@Nullable MessageModel.DataModel M) {
        // Later changes inside M are not seen, because no registration happens here; a row must
        // call setM again to show new values.
        this.mM = M;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock that setM also takes means a model set
        // during this pass schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MessageModel.DataModel m = this.mM;
        String mDWlxTiter = null;
        int mDWlxImg = 0;
        String mSQRJGNAME = null;
        String mCardTitle = null;
        String mSQRNAME = null;
        String mDWMC = null;

        // With a null model every text is set to null and the image to resource 0. setM(null)
        // gives flags 1, and 1 & 3 is non-zero, so these empty values are still written.
        if ((dirtyFlags & 3L) != 0) {
            if (m != null) {
                // read M.DWlxTiter
                mDWlxTiter = m.getDWlxTiter();
                // read M.SQRJG_NAME
                mSQRJGNAME = m.getSQRJG_NAME();
                // read M.cardTitle
                mCardTitle = m.getCardTitle();
                // read M.DWlxImg
                mDWlxImg = m.getDWlxImg();
                // read M.SQR_NAME
                mSQRNAME = m.getSQR_NAME();
                // read M.DWMC
                mDWMC = m.getDWMC();
            }
        }
        // batch finished
        if ((dirtyFlags & 3L) != 0) {

            DataBindingComponentKt.setImageRes(this.mboundView1, mDWlxImg);
            TextViewBindingAdapter.setText(this.mboundView2, mDWlxTiter);
            TextViewBindingAdapter.setText(this.mboundView3, mDWMC);
            TextViewBindingAdapter.setText(this.mboundView4, mCardTitle);
            TextViewBindingAdapter.setText(this.mboundView5, mSQRNAME);
            TextViewBindingAdapter.setText(this.mboundView6, mSQRJGNAME);
        }
    }
}
