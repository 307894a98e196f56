/*
 * Binds a personal-center layout to six variables: a user name, a job number, an organisation
 * name, a performance record m, a show-performance flag and the fragment that handles clicks. Each
 * setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. Later,
 * executeBindings takes and clears those bits under the same lock and refreshes only the views
 * whose inputs changed. The view references come from one mapBindings pass in the public
 * constructor, which ends with invalidateAll so that the first pass fills every view. Bit 6 (0x40)
 * stands for a full refresh and is part of every mask that executeBindings tests.
 */
package net.quarelin.hes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.quarelin.hes.R;
import net.quarelin.hes.model.SupervisorPerformanceModel;
import net.quarelin.hes.ui.fragment.PersonalCenterFragment;
import net.quarelin.hes.utils.DataBindingComponentKt;

public class FragmentPersonalCenterBindingImpl extends FragmentPersonalCenterBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression take fixed slots after the bound ones:
        // the progress bar at 22 and output_info at 23, which is why the bindings array needs 24
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressbar, 22);
        sViewsWithIds.put(R.id.output_info, 23);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Each mboundViewN holds the untagged view at slot N of the bindings array. Slots 6 to 15 show
     * the performance numbers, and slot 5 is the container driven by the show-performance flag.
     */
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    /**
     * The public entry point: mapBindings walks the root once and fills a 24-slot array, which the
     * private constructor then casts into typed fields.
     */
    public FragmentPersonalCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no variable is observed for its own field changes. Each cast assumes its
        // slot holds that widget type; a mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[23]
            , (ProgressBar) bindings[22]
            , (TextView) bindings[20]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[21]
            , (TextView) bindings[18]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[19]
            );
        // Each bound view's tag is cleared once its reference is stored; setRootTag below then
        // links the root view to this binding.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAuthorization.setTag(null);
        this.tvDlrdz.setTag(null);
        this.tvDlrxm.setTag(null);
        this.tvLogOff.setTag(null);
        this.tvPassword.setTag(null);
        this.tvPersonalInfo.setTag(null);
        this.tvPrivacyPolicy.setTag(null);
        this.tvSfzh.setTag(null);
        this.tvSignature.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags is replaced
        // by the full-refresh bit before any binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x40 is enough for a full refresh because every block in
                // executeBindings tests a mask that contains 0x40; any bits set earlier are
                // overwritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is seen here.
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
        // Ids map as follows: 7 is userFullName, 4 is m, 3 is jobNum, 8 is v, 6 is orgName and 2
        // is isShowPerformance. Any other id returns false, so the caller can tell that this
        // layout has no such variable. A value of the wrong type throws ClassCastException.
        if (7 == variableId) {
            setUserFullName((String) variable);
        }
        else if (4 == variableId) {
            setM((SupervisorPerformanceModel.DataJdy) variable);
        }
        else if (3 == variableId) {
            setJobNum((String) variable);
        }
        else if (8 == variableId) {
            setV((PersonalCenterFragment) variable);
        }
        else if (6 == variableId) {
            setOrgName((String) variable);
        }
        else if (2 == variableId) {
            setIsShowPerformance((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserFullName(@Nullable String UserFullName) {
        // Every setter follows the same order: store the field, set its own bit under the lock,
        // notify listeners with the variable id, then schedule a rebind. There is no equality
        // check, so setting the same value again still marks it dirty.
        this.mUserFullName = UserFullName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setM(@Nullable SupervisorPerformanceModel.DataJdy M) {
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setJobNum(@Nullable String JobNum) {
        this.mJobNum = JobNum;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setV(@Nullable PersonalCenterFragment V) {
        this.mV = V;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setOrgName(@Nullable String OrgName) {
        this.mOrgName = OrgName;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsShowPerformance(@Nullable Boolean IsShowPerformance) {
        this.mIsShowPerformance = IsShowPerformance;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so every view in this pass uses one consistent set of
        // values.
        String userFullName = mUserFullName;
        SupervisorPerformanceModel.DataJdy m = mM;
        String jobNum = mJobNum;
        PersonalCenterFragment v = mV;
        String orgName = mOrgName;
        Boolean isShowPerformance = mIsShowPerformance;
        // userFullName + "(" + jobNum
        String stringBuilderJobNumString = null;
        // userFullName + "(" + jobNum + ")"
        String stringBuilderJobNum = null;
        // m == null ? 0 : m.getDWWHS()
        int mDWWHS = 0;
        // m == null ? 0 : m.getJCS()
        int mJCS = 0;
        // m == null ? 0 : m.getAJS_YB_PT()
        int mAJSYBPT = 0;
        // m == null ? 0 : m.getZHDF()
        double mZHDF = 0;
        // m == null ? 0 : m.getAJS_YB()
        int mAJSYB = 0;
        // m == null ? 0 : m.getJDS()
        int mJDS = 0;
        // m == null ? 0 : m.getJDS_PT()
        int mJDSPT = 0;
        // m == null ? 0 : m.getAJS_JY_PT()
        int mAJSJYPT = 0;
        // m == null ? 0 : m.getJCS_PT()
        int mJCSPT = 0;
        // m == null ? 0 : m.getAJS_JY()
        int mAJSJY = 0;
        String mDWWHSString = null;
        String mJCSString = null;
        String mAJSYBPTString = null;
        String mZHDFString = null;
        String mAJSYBString = null;
        String mJDSString = null;
        String mJDSPTString = null;
        String mAJSJYPTString = null;
        String mJCSPTString = null;
        String mAJSJYString = null;
        // safeUnbox(isShowPerformance)
        boolean safeUnboxIsShowPerformance = false;

        // 0x45 combines userFullName (0x1), jobNum (0x4) and full refresh (0x40). For example, "A"
        // and "12" build "A(12)".
        if ((dirtyFlags & 0x45L) != 0) {


                // userFullName + "(" + jobNum + ")"
                stringBuilderJobNum = (userFullName) + ("(");
                // userFullName + "(" + jobNum + ")"
                stringBuilderJobNumString = (stringBuilderJobNum) + (jobNum);
                // userFullName + "(" + jobNum + ")"
                stringBuilderJobNum = (stringBuilderJobNumString) + (")");
        }
        // 0x42 combines m and full refresh. When m is null every count stays 0, so the views show
        // "0" rather than keeping old text.
        if ((dirtyFlags & 0x42L) != 0) {



                if (m != null) {
                    // read m.getDWWHS()
                    mDWWHS = m.getDWWHS();
                    // read m.getJCS()
                    mJCS = m.getJCS();
                    // read m.getAJS_YB_PT()
                    mAJSYBPT = m.getAJS_YB_PT();
                    // read m.getZHDF()
                    mZHDF = m.getZHDF();
                    // read m.getAJS_JY_PT()
                    mAJSJYPT = m.getAJS_JY_PT();
                    // read m.getJCS_PT()
                    mJCSPT = m.getJCS_PT();
                    // read m.getAJS_JY()
                    mAJSJY = m.getAJS_JY();
                    // read m.getJDS()
                    mJDS = m.getJDS();
                    // read m.getJDS_PT()
                    mJDSPT = m.getJDS_PT();
                    // read m.getAJS_YB()
                    mAJSYB = m.getAJS_YB();
                }


                // Concatenating with an empty string turns each number into its decimal text. The
                // double score keeps its fraction, so 0 appears as "0.0" and 85.5 as "85.5".
                mAJSJYPTString = ("") + (mAJSJYPT);
                mJCSString = ("") + (mJCS);
                mAJSYBPTString = ("") + (mAJSYBPT);
                mDWWHSString = ("") + (mDWWHS);
                mJDSPTString = ("") + (mJDSPT);
                mJDSString = ("") + (mJDS);
                mAJSJYString = ("") + (mAJSJY);
                mAJSYBString = ("") + (mAJSYB);
                mJCSPTString = ("") + (mJCSPT);
                mZHDFString = ("") + (mZHDF);
        }
        // 0x60 combines isShowPerformance and full refresh. safeUnbox turns a null Boolean into
        // false.
        if ((dirtyFlags & 0x60L) != 0) {

                // safeUnbox(isShowPerformance)
                safeUnboxIsShowPerformance = safeUnbox(isShowPerformance);
        }
        // batch finished
        if ((dirtyFlags & 0x48L) != 0) {

                // 0x48 combines v and full refresh. The fragment serves as the listener for seven
                // views: five go through setPreventClickListener, while the personal-info and
                // privacy-policy rows take it directly. A null v clears those two direct
                // listeners.
                DataBindingComponentKt.setPreventClickListener(this.ivAvatar, v);
                DataBindingComponentKt.setPreventClickListener(this.tvAuthorization, v);
                DataBindingComponentKt.setPreventClickListener(this.tvLogOff, v);
                DataBindingComponentKt.setPreventClickListener(this.tvPassword, v);
                this.tvPersonalInfo.setOnClickListener(v);
                this.tvPrivacyPolicy.setOnClickListener(v);
                DataBindingComponentKt.setPreventClickListener(this.tvSignature, v);
        }
        if ((dirtyFlags & 0x42L) != 0) {

                // Uses the same mask as the computation block above, so these strings were built
                // in this same pass; when the mask is not hit, they stay null and are not written.
                TextViewBindingAdapter.setText(this.mboundView10, mJCSString);
                TextViewBindingAdapter.setText(this.mboundView11, mJCSPTString);
                TextViewBindingAdapter.setText(this.mboundView12, mAJSJYString);
                TextViewBindingAdapter.setText(this.mboundView13, mAJSJYPTString);
                TextViewBindingAdapter.setText(this.mboundView14, mAJSYBString);
                TextViewBindingAdapter.setText(this.mboundView15, mAJSYBPTString);
                TextViewBindingAdapter.setText(this.mboundView6, mZHDFString);
                TextViewBindingAdapter.setText(this.mboundView7, mDWWHSString);
                TextViewBindingAdapter.setText(this.mboundView8, mJDSString);
                TextViewBindingAdapter.setText(this.mboundView9, mJDSPTString);
        }
        // Runs only when the flag block above ran, so safeUnboxIsShowPerformance holds the current
        // value rather than its false default.
        if ((dirtyFlags & 0x60L) != 0) {
                // safeUnbox(isShowPerformance)
                DataBindingComponentKt.setGone(this.mboundView5, safeUnboxIsShowPerformance);
        }
        // 0x50 combines orgName and full refresh.
        if ((dirtyFlags & 0x50L) != 0) {


                // orgName
                TextViewBindingAdapter.setText(this.tvDlrdz, orgName);
        }
        // 0x41 combines userFullName and full refresh. This name view is not touched by a jobNum
        // change, which only updates the combined view below.
        if ((dirtyFlags & 0x41L) != 0) {

                // userFullName
                TextViewBindingAdapter.setText(this.tvDlrxm, userFullName);
        }
        // Shares mask 0x45 with the concatenation, so a change to either userFullName or jobNum
        // refreshes the combined text.
        if ((dirtyFlags & 0x45L) != 0) {

                // userFullName + "(" + jobNum + ")"
                TextViewBindingAdapter.setText(this.tvSfzh, stringBuilderJobNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userFullName
        flag 1 (0x2L): m
        flag 2 (0x4L): jobNum
        flag 3 (0x8L): v
        flag 4 (0x10L): orgName
        flag 5 (0x20L): isShowPerformance
        flag 6 (0x40L): null
    flag mapping end*/
}
