/*
 * Exposes the provincial institutions add form (one submit button and fourteen text inputs) as
 * typed fields, and holds the bound DocProvincialInstitutionsAddActivity in mV. Static factories
 * inflate activity_doc_provincial_institutions_add or bind to an existing hierarchy through the
 * data binding library, which builds the generated subclass and passes the views to the protected
 * constructor. The subclass implements setV. Once a rebind runs, the activity receives clicks from
 * the button and from seven of the inputs.
 */
package net.quarelin.hes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quarelin.hes.R;
import net.quarelin.hes.ui.activity.DocProvincialInstitutionsAddActivity;

public abstract class ActivityDocProvincialInstitutionsAddBinding extends ViewDataBinding {
  /**
   * The subclass installs the bound activity as this button's click listener on rebind.
   */
  @NonNull
  public final Button btnSubmit;

  /**
   * Located by id only; the subclass binds no listener or value to it, and the same holds for the
   * other id-only inputs.
   */
  @NonNull
  public final EditText etAge;

  /**
   * One of the seven inputs whose clicks go to the bound activity, along with certificate name,
   * economic type, coordinates, nation, register address and unit type.
   */
  @NonNull
  public final EditText etBusinessAddress;

  @NonNull
  public final EditText etCertificateCode;

  @NonNull
  public final EditText etCertificateName;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etEconomicType;

  @NonNull
  public final EditText etLatitudeAndLongitude;

  @NonNull
  public final EditText etNation;

  @NonNull
  public final EditText etPersonCharge;

  @NonNull
  public final EditText etPost;

  @NonNull
  public final EditText etRegisterAddress;

  @NonNull
  public final EditText etSocialCreditCodey;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final EditText etUnitType;

  /**
   * Stays null until setV runs, and is read by the subclass when it installs click listeners.
   */
  @Bindable
  protected DocProvincialInstitutionsAddActivity mV;

  /**
   * Parameters follow the field order here, not the layout order. The subclass picks each argument
   * from a specific slot of its bindings array.
   */
  protected ActivityDocProvincialInstitutionsAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, EditText etAge, EditText etBusinessAddress,
      EditText etCertificateCode, EditText etCertificateName, EditText etCompanyName,
      EditText etEconomicType, EditText etLatitudeAndLongitude, EditText etNation,
      EditText etPersonCharge, EditText etPost, EditText etRegisterAddress,
      EditText etSocialCreditCodey, EditText etTel, EditText etUnitType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etAge = etAge;
    this.etBusinessAddress = etBusinessAddress;
    this.etCertificateCode = etCertificateCode;
    this.etCertificateName = etCertificateName;
    this.etCompanyName = etCompanyName;
    this.etEconomicType = etEconomicType;
    this.etLatitudeAndLongitude = etLatitudeAndLongitude;
    this.etNation = etNation;
    this.etPersonCharge = etPersonCharge;
    this.etPost = etPost;
    this.etRegisterAddress = etRegisterAddress;
    this.etSocialCreditCodey = etSocialCreditCodey;
    this.etTel = etTel;
    this.etUnitType = etUnitType;
  }

  /**
   * Implementations store the activity, mark it dirty and schedule a rebind. Listeners change only
   * once that rebind runs.
   */
  public abstract void setV(@Nullable DocProvincialInstitutionsAddActivity v);

  @Nullable
  public DocProvincialInstitutionsAddActivity getV() {
    // Returns the last value passed to setV, or null if setV was never called.
    return mV;
  }

  @NonNull
  public static ActivityDocProvincialInstitutionsAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocProvincialInstitutionsAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned view is not
    // added to it.
    return ViewDataBinding.<ActivityDocProvincialInstitutionsAddBinding>inflateInternal(inflater, R.layout.activity_doc_provincial_institutions_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocProvincialInstitutionsAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocProvincialInstitutionsAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters that depend on a parent are not resolved until
    // the caller adds the view.
    return ViewDataBinding.<ActivityDocProvincialInstitutionsAddBinding>inflateInternal(inflater, R.layout.activity_doc_provincial_institutions_add, null, false, component);
  }

  @NonNull
  public static ActivityDocProvincialInstitutionsAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocProvincialInstitutionsAddBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a hierarchy inflated from activity_doc_provincial_institutions_add
    // for the cast to hold.
    return (ActivityDocProvincialInstitutionsAddBinding)bind(component, view, R.layout.activity_doc_provincial_institutions_add);
  }
}
