/*
 * Turns a layout resource id and an inflated root view into the matching typed binding object for
 * the app's 57 bound layouts. getDataBinder first translates the R.layout id into a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP and checks that the root view has a tag. It then uses
 * that number to pick one of two switch helpers. The helper compares the tag with the expected
 * "layout/<name>_0" string before it constructs the binding class. Two lazily built tables answer
 * the reverse questions: tag string to R.layout id, and local binding-variable id to its name.
 * collectDependencies returns the mappers of two libraries so their layouts can be resolved as
 * well.
 */
package net.quarelin.hes;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quarelin.hes.databinding.ActivityDailySupervisionBindingImpl;
import net.quarelin.hes.databinding.ActivityDocManageBindingImpl;
import net.quarelin.hes.databinding.ActivityDocProvincialInstitutionsAddBindingImpl;
import net.quarelin.hes.databinding.ActivityDocumentSupervisionRecordBindingImpl;
import net.quarelin.hes.databinding.ActivityEntourageBindingImpl;
import net.quarelin.hes.databinding.ActivityFileCardManagementBindingImpl;
import net.quarelin.hes.databinding.ActivityLawBindingImpl;
import net.quarelin.hes.databinding.ActivityLawOrganizationAddBindingImpl;
import net.quarelin.hes.databinding.ActivityLawOrganizationEditBindingImpl;
import net.quarelin.hes.databinding.ActivityLogintokinBindingImpl;
import net.quarelin.hes.databinding.ActivityMainPageBindingImpl;
import net.quarelin.hes.databinding.ActivityPatrolBindingImpl;
import net.quarelin.hes.databinding.ActivityRandomProcessBindingImpl;
import net.quarelin.hes.databinding.ActivitySupervisionDetailsBindingImpl;
import net.quarelin.hes.databinding.ActivityUnitManageQueryBindingImpl;
import net.quarelin.hes.databinding.DialogCheckCardTypeBindingImpl;
import net.quarelin.hes.databinding.DialogEditTextBindingImpl;
import net.quarelin.hes.databinding.DialogHandlePhotoBindingImpl;
import net.quarelin.hes.databinding.DialogLawDetailsBindingImpl;
import net.quarelin.hes.databinding.DialogLawTypeBindingImpl;
import net.quarelin.hes.databinding.FragmentDocManageBindingImpl;
import net.quarelin.hes.databinding.FragmentLawKeyWordBindingImpl;
import net.quarelin.hes.databinding.FragmentLawOrganizationBindingImpl;
import net.quarelin.hes.databinding.FragmentLawTypeBindingImpl;
import net.quarelin.hes.databinding.FragmentMessageBindingImpl;
import net.quarelin.hes.databinding.FragmentPersonalCenterBindingImpl;
import net.quarelin.hes.databinding.FragmentProfessionDetailsBindingImpl;
import net.quarelin.hes.databinding.FragmentSuperviseRecordBindingImpl;
import net.quarelin.hes.databinding.FragmentWorkbenchBindingImpl;
import net.quarelin.hes.databinding.ItemCheckCardTypeBindingImpl;
import net.quarelin.hes.databinding.ItemChildMajorTypeBindingImpl;
import net.quarelin.hes.databinding.ItemDocManageBindingImpl;
import net.quarelin.hes.databinding.ItemDocumentSuperviseRecordBindingImpl;
import net.quarelin.hes.databinding.ItemEntourageBindingImpl;
import net.quarelin.hes.databinding.ItemFileCardBindingImpl;
import net.quarelin.hes.databinding.ItemLawDefaultBindingImpl;
import net.quarelin.hes.databinding.ItemLawEnforcementContentBindingImpl;
import net.quarelin.hes.databinding.ItemLawEnforcementContentCheckBindingImpl;
import net.quarelin.hes.databinding.ItemLawOrganizationAddBindingImpl;
import net.quarelin.hes.databinding.ItemLawSelectedBindingImpl;
import net.quarelin.hes.databinding.ItemLawTypeBindingImpl;
import net.quarelin.hes.databinding.ItemMajorTypeBindingImpl;
import net.quarelin.hes.databinding.ItemMessageBindingImpl;
import net.quarelin.hes.databinding.ItemProfessionBindingImpl;
import net.quarelin.hes.databinding.ItemScreenUnitManageQueryBindingImpl;
import net.quarelin.hes.databinding.ItemSuperviseBindingImpl;
import net.quarelin.hes.databinding.ItemSuperviseRecordBindingImpl;
import net.quarelin.hes.databinding.ItemSupervisionUnitBindingImpl;
import net.quarelin.hes.databinding.ItemTablayoutUnitManageQueryBindingImpl;
import net.quarelin.hes.databinding.ItemUnitManageQueryBindingImpl;
import net.quarelin.hes.databinding.ItemUnitManageQueryTagBindingImpl;
import net.quarelin.hes.databinding.ItemWorkbenchOptionBindingImpl;
import net.quarelin.hes.databinding.ItemWorkbenchOptionChildBindingImpl;
import net.quarelin.hes.databinding.ItemWorkbenchTopBindingImpl;
import net.quarelin.hes.databinding.PopMajorTypeBindingImpl;
import net.quarelin.hes.databinding.PopScreenUnitManageQueryBindingImpl;
import net.quarelin.hes.databinding.PopSupervisionUnitBindingImpl;

/**
 * The static tables and the switch helpers hold all the state. Each table is filled once in a
 * static initializer and only read afterwards, so instances have no fields of their own and
 * several can coexist. Adding a layout means keeping five places in step: an import, a LAYOUT_
 * constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the helper chosen by (id - 1) / 50, and
 * an InnerLayoutIdLookup entry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not one of ours". The numbers must stay unique, and each must
   * appear as a case in the helper that (id - 1) / 50 selects for it.
   */
  private static final int LAYOUT_ACTIVITYDAILYSUPERVISION = 1;

  private static final int LAYOUT_ACTIVITYDOCMANAGE = 2;

  private static final int LAYOUT_ACTIVITYDOCPROVINCIALINSTITUTIONSADD = 3;

  private static final int LAYOUT_ACTIVITYDOCUMENTSUPERVISIONRECORD = 4;

  private static final int LAYOUT_ACTIVITYENTOURAGE = 5;

  private static final int LAYOUT_ACTIVITYFILECARDMANAGEMENT = 6;

  private static final int LAYOUT_ACTIVITYLAW = 7;

  private static final int LAYOUT_ACTIVITYLAWORGANIZATIONADD = 8;

  private static final int LAYOUT_ACTIVITYLAWORGANIZATIONEDIT = 9;

  private static final int LAYOUT_ACTIVITYLOGINTOKIN = 10;

  private static final int LAYOUT_ACTIVITYPATROL = 11;

  private static final int LAYOUT_ACTIVITYRANDOMPROCESS = 12;

  private static final int LAYOUT_ACTIVITYSUPERVISIONDETAILS = 13;

  private static final int LAYOUT_ACTIVITYUNITMANAGEQUERY = 14;

  private static final int LAYOUT_DIALOGCHECKCARDTYPE = 15;

  private static final int LAYOUT_DIALOGEDITTEXT = 16;

  private static final int LAYOUT_DIALOGHANDLEPHOTO = 17;

  private static final int LAYOUT_DIALOGLAWDETAILS = 18;

  private static final int LAYOUT_DIALOGLAWTYPE = 19;

  private static final int LAYOUT_FRAGMENTDOCMANAGE = 20;

  private static final int LAYOUT_FRAGMENTLAWKEYWORD = 21;

  private static final int LAYOUT_FRAGMENTLAWORGANIZATION = 22;

  private static final int LAYOUT_FRAGMENTLAWTYPE = 23;

  private static final int LAYOUT_FRAGMENTMESSAGE = 24;

  private static final int LAYOUT_FRAGMENTPERSONALCENTER = 25;

  private static final int LAYOUT_FRAGMENTPROFESSIONDETAILS = 26;

  private static final int LAYOUT_FRAGMENTSUPERVISERECORD = 27;

  private static final int LAYOUT_FRAGMENTWORKBENCH = 28;

  private static final int LAYOUT_ITEMCHECKCARDTYPE = 29;

  private static final int LAYOUT_ITEMCHILDMAJORTYPE = 30;

  private static final int LAYOUT_ITEMDOCMANAGE = 31;

  private static final int LAYOUT_ITEMDOCUMENTSUPERVISERECORD = 32;

  private static final int LAYOUT_ITEMENTOURAGE = 33;

  private static final int LAYOUT_ITEMFILECARD = 34;

  private static final int LAYOUT_ITEMLAWDEFAULT = 35;

  private static final int LAYOUT_ITEMLAWENFORCEMENTCONTENT = 36;

  private static final int LAYOUT_ITEMLAWENFORCEMENTCONTENTCHECK = 37;

  private static final int LAYOUT_ITEMLAWORGANIZATIONADD = 38;

  private static final int LAYOUT_ITEMLAWSELECTED = 39;

  private static final int LAYOUT_ITEMLAWTYPE = 40;

  private static final int LAYOUT_ITEMMAJORTYPE = 41;

  private static final int LAYOUT_ITEMMESSAGE = 42;

  private static final int LAYOUT_ITEMPROFESSION = 43;

  private static final int LAYOUT_ITEMSCREENUNITMANAGEQUERY = 44;

  private static final int LAYOUT_ITEMSUPERVISE = 45;

  private static final int LAYOUT_ITEMSUPERVISERECORD = 46;

  private static final int LAYOUT_ITEMSUPERVISIONUNIT = 47;

  private static final int LAYOUT_ITEMTABLAYOUTUNITMANAGEQUERY = 48;

  private static final int LAYOUT_ITEMUNITMANAGEQUERY = 49;

  private static final int LAYOUT_ITEMUNITMANAGEQUERYTAG = 50;

  private static final int LAYOUT_ITEMWORKBENCHOPTION = 51;

  private static final int LAYOUT_ITEMWORKBENCHOPTIONCHILD = 52;

  private static final int LAYOUT_ITEMWORKBENCHTOP = 53;

  private static final int LAYOUT_POPMAJORTYPE = 54;

  private static final int LAYOUT_POPSCREENUNITMANAGEQUERY = 55;

  private static final int LAYOUT_POPSUPERVISIONUNIT = 56;

  /**
   * This id is 57. It comes after the pop_ entries rather than among the other activity_ names, so
   * (57 - 1) / 50 = 1 sends it to internalGetViewDataBinding1, and its case sits there instead of
   * next to the other activity layouts. Renumbering it below 51 would mean moving its case into
   * the first helper.
   */
  private static final int LAYOUT_ACTIVITYMAINPAGE = 57;

  /**
   * Maps each R.layout id, a large resource int, to a local number above. The argument 56 is only
   * an initial capacity: SparseIntArray grows as entries are put, so it does not cap the table.
   * Lookups use a binary search over the sorted keys, so the order of the puts below does not
   * affect results.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Runs once during class initialization, before any getDataBinder call can read the table. If
    // the same key were put twice, the later put would overwrite the earlier value. Android
    // assigns each layout file its own resource id, so that does not happen here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_daily_supervision, LAYOUT_ACTIVITYDAILYSUPERVISION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_doc_manage, LAYOUT_ACTIVITYDOCMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_doc_provincial_institutions_add, LAYOUT_ACTIVITYDOCPROVINCIALINSTITUTIONSADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_document_supervision_record, LAYOUT_ACTIVITYDOCUMENTSUPERVISIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_entourage, LAYOUT_ACTIVITYENTOURAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_file_card_management, LAYOUT_ACTIVITYFILECARDMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_law, LAYOUT_ACTIVITYLAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_law_organization_add, LAYOUT_ACTIVITYLAWORGANIZATIONADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_law_organization_edit, LAYOUT_ACTIVITYLAWORGANIZATIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_logintokin, LAYOUT_ACTIVITYLOGINTOKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_patrol, LAYOUT_ACTIVITYPATROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_random_process, LAYOUT_ACTIVITYRANDOMPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_supervision_details, LAYOUT_ACTIVITYSUPERVISIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_unit_manage_query, LAYOUT_ACTIVITYUNITMANAGEQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.dialog_check_card_type, LAYOUT_DIALOGCHECKCARDTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.dialog_edit_text, LAYOUT_DIALOGEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.dialog_handle_photo, LAYOUT_DIALOGHANDLEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.dialog_law_details, LAYOUT_DIALOGLAWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.dialog_law_type, LAYOUT_DIALOGLAWTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.fragment_doc_manage, LAYOUT_FRAGMENTDOCMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.fragment_law_key_word, LAYOUT_FRAGMENTLAWKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.fragment_law_organization, LAYOUT_FRAGMENTLAWORGANIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.fragment_law_type, LAYOUT_FRAGMENTLAWTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.fragment_personal_center, LAYOUT_FRAGMENTPERSONALCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.fragment_profession_details, LAYOUT_FRAGMENTPROFESSIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.fragment_supervise_record, LAYOUT_FRAGMENTSUPERVISERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.fragment_workbench, LAYOUT_FRAGMENTWORKBENCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_check_card_type, LAYOUT_ITEMCHECKCARDTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_child_major_type, LAYOUT_ITEMCHILDMAJORTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_doc_manage, LAYOUT_ITEMDOCMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_document_supervise_record, LAYOUT_ITEMDOCUMENTSUPERVISERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_entourage, LAYOUT_ITEMENTOURAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_file_card, LAYOUT_ITEMFILECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_law_default, LAYOUT_ITEMLAWDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_law_enforcement_content, LAYOUT_ITEMLAWENFORCEMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_law_enforcement_content_check, LAYOUT_ITEMLAWENFORCEMENTCONTENTCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_law_organization_add, LAYOUT_ITEMLAWORGANIZATIONADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_law_selected, LAYOUT_ITEMLAWSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_law_type, LAYOUT_ITEMLAWTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_major_type, LAYOUT_ITEMMAJORTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_profession, LAYOUT_ITEMPROFESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_screen_unit_manage_query, LAYOUT_ITEMSCREENUNITMANAGEQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_supervise, LAYOUT_ITEMSUPERVISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_supervise_record, LAYOUT_ITEMSUPERVISERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_supervision_unit, LAYOUT_ITEMSUPERVISIONUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_tablayout_unit_manage_query, LAYOUT_ITEMTABLAYOUTUNITMANAGEQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_unit_manage_query, LAYOUT_ITEMUNITMANAGEQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_unit_manage_query_tag, LAYOUT_ITEMUNITMANAGEQUERYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_workbench_option, LAYOUT_ITEMWORKBENCHOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_workbench_option_child, LAYOUT_ITEMWORKBENCHOPTIONCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.item_workbench_top, LAYOUT_ITEMWORKBENCHTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.pop_major_type, LAYOUT_POPMAJORTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.pop_screen_unit_manage_query, LAYOUT_POPSCREENUNITMANAGEQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.pop_supervision_unit, LAYOUT_POPSUPERVISIONUNIT);
    // This last entry pairs activity_main_page with 57. After this block the table holds 57 keys,
    // one per LAYOUT_ constant, and every value lies in the range 1 to 57 that the two helpers
    // cover.
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.quarelin.hes.R.layout.activity_main_page, LAYOUT_ACTIVITYMAINPAGE);
  }

  /**
   * Entry point for a single root view. For a known layout with a correct tag, it returns a newly
   * constructed binding on each call. It returns null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP, which signals that this mapper has no binding for that id. It
   * throws RuntimeException when the view has no tag, and the helper throws
   * IllegalArgumentException when the tag does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.item_message yields 42. Passing any int that was never put, such
    // as another module's layout id, yields SparseIntArray's default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids belong to this mapper. An id of 0 skips the tag check entirely and
    // falls through to the final return null, so unknown layouts never throw here.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in. The helpers compare it with strings such as
      // "layout/fragment_message_0", so a root view whose tag is missing or different fails here
      // or in the helper.
      final Object tag = view.getTag();
      // A missing tag is rejected before dispatch, so the helpers can assume a non-null tag.
      // Without this check, their error messages would report the received tag as "null" instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per helper method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked routing: local id 42 gives (42 - 1) / 50 = 0, so helper 0. Local id 50 gives 49 /
      // 50 = 0, still helper 0. Local id 51 gives 50 / 50 = 1, so helper 1, and 57 gives 56 / 50 =
      // 1. With local ids capped at 57 only indices 0 and 1 occur; any other index would match no
      // case and fall through to return null.
      switch(methodIndex) {
        case 0: {
          // Passes the tag that was already read, so the helper does not call getTag again. It
          // also passes the local id rather than the R.layout id, because the helper's cases match
          // local ids.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Same arguments as for group 0; this branch serves local ids 51 to 57.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the id is unknown (local id 0) or the group index matches neither case. A null
    // returned by a helper is passed back directly above, not here.
    return null;
  }

  /**
   * Overload for layouts whose root is several views, passed as an array. It returns null for a
   * null or empty array and for an unknown id. For a known id it also returns null once the first
   * view's tag passes the check, since no branch constructs a binding. Its only other outcome is
   * the RuntimeException for a first view without a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below. Without it, a null array would throw NullPointerException
    // and an empty one ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: 0 means the id belongs to no layout listed
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same message as the single-view overload, raised only when the layout id is known.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag, such as "layout/item_supervise_0", to its R.layout id. It
   * returns 0, never null, both for a null tag and for a tag that is not in the table; 0 is the
   * "no match" value, as it is for SparseIntArray above.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so without this check a null tag would simply miss. Returning
    // early also avoids triggering initialization of InnerLayoutIdLookup for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class, so its static
    // block fills the map only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is required because auto-unboxing a missing value would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local binding-variable id from 0 to 8 to its name; for example, 5 gives "name" and 7
   * gives "userFullName". Any other id yields null, because SparseArray.get returns null for a
   * missing key. As with getLayoutId, the first call initializes the holder class.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a fresh ArrayList and fresh mapper instances, so a caller may modify the
   * returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below. Adding a third dependency only needs another add,
    // since ArrayList grows past its initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The androidx base-adapters mapper has the same simple name as this class, so it is
    // referenced by its full package to avoid a clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The com.drake.brv mapper, also referenced by its full package for the same reason.
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds bindings for local ids 1 to 50, the group with index 0. For each listed id it requires
   * the exact tag "layout/<layout name>_0" and constructs the matching BindingImpl from the given
   * component and root view. A wrong tag throws IllegalArgumentException naming the layout and the
   * tag received. Any id without a case skips the switch and returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Cases match the local constants, not R.layout ids. Any id routed here by getDataBinder needs
    // a case, or this method returns null for it.
    switch(localizedLayoutId) {
      // Every case below follows this pattern. The string-literal-first equals call handles a null
      // tag without error and never matches a non-String tag. A String that differs in any
      // character, including the _0 suffix, also fails the check.
      case  LAYOUT_ACTIVITYDAILYSUPERVISION: {
        if ("layout/activity_daily_supervision_0".equals(tag)) {
          return new ActivityDailySupervisionBindingImpl(component, view);
        }
        // Throwing instead of returning null separates a known layout with a wrong tag, which is
        // an error, from an unknown layout, for which getDataBinder returns null.
        throw new IllegalArgumentException("The tag for activity_daily_supervision is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCMANAGE: {
        if ("layout/activity_doc_manage_0".equals(tag)) {
          return new ActivityDocManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_doc_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCPROVINCIALINSTITUTIONSADD: {
        if ("layout/activity_doc_provincial_institutions_add_0".equals(tag)) {
          return new ActivityDocProvincialInstitutionsAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_doc_provincial_institutions_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCUMENTSUPERVISIONRECORD: {
        if ("layout/activity_document_supervision_record_0".equals(tag)) {
          return new ActivityDocumentSupervisionRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_supervision_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTOURAGE: {
        if ("layout/activity_entourage_0".equals(tag)) {
          return new ActivityEntourageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_entourage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILECARDMANAGEMENT: {
        if ("layout/activity_file_card_management_0".equals(tag)) {
          return new ActivityFileCardManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_card_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAW: {
        if ("layout/activity_law_0".equals(tag)) {
          return new ActivityLawBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_law is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAWORGANIZATIONADD: {
        if ("layout/activity_law_organization_add_0".equals(tag)) {
          return new ActivityLawOrganizationAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_law_organization_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAWORGANIZATIONEDIT: {
        if ("layout/activity_law_organization_edit_0".equals(tag)) {
          return new ActivityLawOrganizationEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_law_organization_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINTOKIN: {
        if ("layout/activity_logintokin_0".equals(tag)) {
          return new ActivityLogintokinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_logintokin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPATROL: {
        if ("layout/activity_patrol_0".equals(tag)) {
          return new ActivityPatrolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_patrol is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRANDOMPROCESS: {
        if ("layout/activity_random_process_0".equals(tag)) {
          return new ActivityRandomProcessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_random_process is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUPERVISIONDETAILS: {
        if ("layout/activity_supervision_details_0".equals(tag)) {
          return new ActivitySupervisionDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_supervision_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNITMANAGEQUERY: {
        if ("layout/activity_unit_manage_query_0".equals(tag)) {
          return new ActivityUnitManageQueryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unit_manage_query is invalid. Received: " + tag);
      }
      // Ids 15 to 19 are the dialog_ layouts. Their root view must carry the dialog's own
      // "layout/dialog_..._0" tag, like any other root.
      case  LAYOUT_DIALOGCHECKCARDTYPE: {
        if ("layout/dialog_check_card_type_0".equals(tag)) {
          return new DialogCheckCardTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_check_card_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEDITTEXT: {
        if ("layout/dialog_edit_text_0".equals(tag)) {
          return new DialogEditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHANDLEPHOTO: {
        if ("layout/dialog_handle_photo_0".equals(tag)) {
          return new DialogHandlePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_handle_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLAWDETAILS: {
        if ("layout/dialog_law_details_0".equals(tag)) {
          return new DialogLawDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_law_details is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLAWTYPE: {
        if ("layout/dialog_law_type_0".equals(tag)) {
          return new DialogLawTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_law_type is invalid. Received: " + tag);
      }
      // Ids 20 to 28 are the fragment_ layouts. They follow the same check-then-construct rule as
      // the activity cases above.
      case  LAYOUT_FRAGMENTDOCMANAGE: {
        if ("layout/fragment_doc_manage_0".equals(tag)) {
          return new FragmentDocManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_doc_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAWKEYWORD: {
        if ("layout/fragment_law_key_word_0".equals(tag)) {
          return new FragmentLawKeyWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_law_key_word is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAWORGANIZATION: {
        if ("layout/fragment_law_organization_0".equals(tag)) {
          return new FragmentLawOrganizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_law_organization is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAWTYPE: {
        if ("layout/fragment_law_type_0".equals(tag)) {
          return new FragmentLawTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_law_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGE: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALCENTER: {
        if ("layout/fragment_personal_center_0".equals(tag)) {
          return new FragmentPersonalCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFESSIONDETAILS: {
        if ("layout/fragment_profession_details_0".equals(tag)) {
          return new FragmentProfessionDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUPERVISERECORD: {
        if ("layout/fragment_supervise_record_0".equals(tag)) {
          return new FragmentSuperviseRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_supervise_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKBENCH: {
        if ("layout/fragment_workbench_0".equals(tag)) {
          return new FragmentWorkbenchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_workbench is invalid. Received: " + tag);
      }
      // Ids 29 to 50 are the item_ layouts handled by this helper. The remaining item_ layouts, 51
      // to 53, sit in the second helper because they fall past the group boundary.
      case  LAYOUT_ITEMCHECKCARDTYPE: {
        if ("layout/item_check_card_type_0".equals(tag)) {
          return new ItemCheckCardTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_check_card_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHILDMAJORTYPE: {
        if ("layout/item_child_major_type_0".equals(tag)) {
          return new ItemChildMajorTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_child_major_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCMANAGE: {
        if ("layout/item_doc_manage_0".equals(tag)) {
          return new ItemDocManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_doc_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTSUPERVISERECORD: {
        if ("layout/item_document_supervise_record_0".equals(tag)) {
          return new ItemDocumentSuperviseRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_supervise_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMENTOURAGE: {
        if ("layout/item_entourage_0".equals(tag)) {
          return new ItemEntourageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_entourage is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILECARD: {
        if ("layout/item_file_card_0".equals(tag)) {
          return new ItemFileCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_file_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAWDEFAULT: {
        if ("layout/item_law_default_0".equals(tag)) {
          return new ItemLawDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_law_default is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAWENFORCEMENTCONTENT: {
        if ("layout/item_law_enforcement_content_0".equals(tag)) {
          return new ItemLawEnforcementContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_law_enforcement_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAWENFORCEMENTCONTENTCHECK: {
        if ("layout/item_law_enforcement_content_check_0".equals(tag)) {
          return new ItemLawEnforcementContentCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_law_enforcement_content_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAWORGANIZATIONADD: {
        if ("layout/item_law_organization_add_0".equals(tag)) {
          return new ItemLawOrganizationAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_law_organization_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAWSELECTED: {
        if ("layout/item_law_selected_0".equals(tag)) {
          return new ItemLawSelectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_law_selected is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAWTYPE: {
        if ("layout/item_law_type_0".equals(tag)) {
          return new ItemLawTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_law_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAJORTYPE: {
        if ("layout/item_major_type_0".equals(tag)) {
          return new ItemMajorTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_major_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGE: {
        if ("layout/item_message_0".equals(tag)) {
          return new ItemMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFESSION: {
        if ("layout/item_profession_0".equals(tag)) {
          return new ItemProfessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profession is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCREENUNITMANAGEQUERY: {
        if ("layout/item_screen_unit_manage_query_0".equals(tag)) {
          return new ItemScreenUnitManageQueryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_screen_unit_manage_query is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUPERVISE: {
        if ("layout/item_supervise_0".equals(tag)) {
          return new ItemSuperviseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_supervise is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUPERVISERECORD: {
        if ("layout/item_supervise_record_0".equals(tag)) {
          return new ItemSuperviseRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_supervise_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUPERVISIONUNIT: {
        if ("layout/item_supervision_unit_0".equals(tag)) {
          return new ItemSupervisionUnitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_supervision_unit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTABLAYOUTUNITMANAGEQUERY: {
        if ("layout/item_tablayout_unit_manage_query_0".equals(tag)) {
          return new ItemTablayoutUnitManageQueryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tablayout_unit_manage_query is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUNITMANAGEQUERY: {
        if ("layout/item_unit_manage_query_0".equals(tag)) {
          return new ItemUnitManageQueryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unit_manage_query is invalid. Received: " + tag);
      }
      // Id 50 is the last in this group, since (50 - 1) / 50 = 0. The next constant, 51, already
      // belongs to internalGetViewDataBinding1, so a case for it here would never be reached.
      case  LAYOUT_ITEMUNITMANAGEQUERYTAG: {
        if ("layout/item_unit_manage_query_tag_0".equals(tag)) {
          return new ItemUnitManageQueryTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unit_manage_query_tag is invalid. Received: " + tag);
      }
    }
    // Reached only if getDataBinder routes a local id that has no case here. Every id from 1 to 50
    // is listed, so ids taken from INTERNAL_LAYOUT_ID_LOOKUP do not reach this return.
    return null;
  }

  /**
   * Handles local ids 51 to 57, the second group. New layouts numbered 58 to 100 also belong here,
   * following the (id - 1) / 50 rule in getDataBinder.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Uses the same check-then-construct pattern as internalGetViewDataBinding0, and its cases
    // also match local constants. A tag mismatch throws IllegalArgumentException with the layout
    // name and the tag received.
    switch(localizedLayoutId) {
      case  LAYOUT_ITEMWORKBENCHOPTION: {
        if ("layout/item_workbench_option_0".equals(tag)) {
          return new ItemWorkbenchOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workbench_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKBENCHOPTIONCHILD: {
        if ("layout/item_workbench_option_child_0".equals(tag)) {
          return new ItemWorkbenchOptionChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workbench_option_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKBENCHTOP: {
        if ("layout/item_workbench_top_0".equals(tag)) {
          return new ItemWorkbenchTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workbench_top is invalid. Received: " + tag);
      }
      // The pop_ layouts, ids 54 to 56, follow the same rule: their root views need their own
      // layout tag, just like activity roots.
      case  LAYOUT_POPMAJORTYPE: {
        if ("layout/pop_major_type_0".equals(tag)) {
          return new PopMajorTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_major_type is invalid. Received: " + tag);
      }
      case  LAYOUT_POPSCREENUNITMANAGEQUERY: {
        if ("layout/pop_screen_unit_manage_query_0".equals(tag)) {
          return new PopScreenUnitManageQueryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_screen_unit_manage_query is invalid. Received: " + tag);
      }
      case  LAYOUT_POPSUPERVISIONUNIT: {
        if ("layout/pop_supervision_unit_0".equals(tag)) {
          return new PopSupervisionUnitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_supervision_unit is invalid. Received: " + tag);
      }
      // activity_main_page is matched here rather than in the first helper only because its local
      // number is 57; see the routing arithmetic in getDataBinder.
      case  LAYOUT_ACTIVITYMAINPAGE: {
        if ("layout/activity_main_page_0".equals(tag)) {
          return new ActivityMainPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_page is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id in this group that has no case. Each of 51 to 57 is listed, so
    // ids from INTERNAL_LAYOUT_ID_LOOKUP do not get here.
    return null;
  }

  /**
   * Holder class for the table mapping binding-variable ids to names. The JVM initializes it on
   * the first access to sKeys, that is, on the first convertBrIdToString call, so the table is
   * never built if that method is never called. The JVM runs a static initializer once and makes
   * other threads wait for it, so concurrent first calls see a fully filled array.
   */
  private static class InnerBrLookup {
    /**
     * Holds nine entries with ids 0 to 8. The constructor argument 9 is an initial capacity that
     * exactly fits them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is "_all"; ids 1 to 8 follow in alphabetical order of their names.
      // convertBrIdToString returns exactly these strings.
      sKeys.put(0, "_all");
      sKeys.put(1, "escort");
      sKeys.put(2, "isShowPerformance");
      sKeys.put(3, "jobNum");
      sKeys.put(4, "m");
      sKeys.put(5, "name");
      sKeys.put(6, "orgName");
      sKeys.put(7, "userFullName");
      sKeys.put(8, "v");
    }
  }

  /**
   * Holder for the table that getLayoutId reads, mapping tags to layout ids. Like InnerBrLookup,
   * it is built on first access, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings the helpers test, and values are R.layout ids. Every key ends
     * in "_0". The layouts listed here should match the keys of INTERNAL_LAYOUT_ID_LOOKUP, so that
     * both lookup directions agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Each entry inverts one helper check. For example,
      // getLayoutId("layout/activity_daily_supervision_0") returns
      // R.layout.activity_daily_supervision, which INTERNAL_LAYOUT_ID_LOOKUP then maps to local id
      // 1.
      sKeys.put("layout/activity_daily_supervision_0", net.quarelin.hes.R.layout.activity_daily_supervision);
      sKeys.put("layout/activity_doc_manage_0", net.quarelin.hes.R.layout.activity_doc_manage);
      sKeys.put("layout/activity_doc_provincial_institutions_add_0", net.quarelin.hes.R.layout.activity_doc_provincial_institutions_add);
      sKeys.put("layout/activity_document_supervision_record_0", net.quarelin.hes.R.layout.activity_document_supervision_record);
      sKeys.put("layout/activity_entourage_0", net.quarelin.hes.R.layout.activity_entourage);
      sKeys.put("layout/activity_file_card_management_0", net.quarelin.hes.R.layout.activity_file_card_management);
      sKeys.put("layout/activity_law_0", net.quarelin.hes.R.layout.activity_law);
      sKeys.put("layout/activity_law_organization_add_0", net.quarelin.hes.R.layout.activity_law_organization_add);
      sKeys.put("layout/activity_law_organization_edit_0", net.quarelin.hes.R.layout.activity_law_organization_edit);
      sKeys.put("layout/activity_logintokin_0", net.quarelin.hes.R.layout.activity_logintokin);
      sKeys.put("layout/activity_patrol_0", net.quarelin.hes.R.layout.activity_patrol);
      sKeys.put("layout/activity_random_process_0", net.quarelin.hes.R.layout.activity_random_process);
      sKeys.put("layout/activity_supervision_details_0", net.quarelin.hes.R.layout.activity_supervision_details);
      sKeys.put("layout/activity_unit_manage_query_0", net.quarelin.hes.R.layout.activity_unit_manage_query);
      sKeys.put("layout/dialog_check_card_type_0", net.quarelin.hes.R.layout.dialog_check_card_type);
      sKeys.put("layout/dialog_edit_text_0", net.quarelin.hes.R.layout.dialog_edit_text);
      sKeys.put("layout/dialog_handle_photo_0", net.quarelin.hes.R.layout.dialog_handle_photo);
      sKeys.put("layout/dialog_law_details_0", net.quarelin.hes.R.layout.dialog_law_details);
      sKeys.put("layout/dialog_law_type_0", net.quarelin.hes.R.layout.dialog_law_type);
      sKeys.put("layout/fragment_doc_manage_0", net.quarelin.hes.R.layout.fragment_doc_manage);
      sKeys.put("layout/fragment_law_key_word_0", net.quarelin.hes.R.layout.fragment_law_key_word);
      sKeys.put("layout/fragment_law_organization_0", net.quarelin.hes.R.layout.fragment_law_organization);
      sKeys.put("layout/fragment_law_type_0", net.quarelin.hes.R.layout.fragment_law_type);
      sKeys.put("layout/fragment_message_0", net.quarelin.hes.R.layout.fragment_message);
      sKeys.put("layout/fragment_personal_center_0", net.quarelin.hes.R.layout.fragment_personal_center);
      sKeys.put("layout/fragment_profession_details_0", net.quarelin.hes.R.layout.fragment_profession_details);
      sKeys.put("layout/fragment_supervise_record_0", net.quarelin.hes.R.layout.fragment_supervise_record);
      sKeys.put("layout/fragment_workbench_0", net.quarelin.hes.R.layout.fragment_workbench);
      sKeys.put("layout/item_check_card_type_0", net.quarelin.hes.R.layout.item_check_card_type);
      sKeys.put("layout/item_child_major_type_0", net.quarelin.hes.R.layout.item_child_major_type);
      sKeys.put("layout/item_doc_manage_0", net.quarelin.hes.R.layout.item_doc_manage);
      sKeys.put("layout/item_document_supervise_record_0", net.quarelin.hes.R.layout.item_document_supervise_record);
      sKeys.put("layout/item_entourage_0", net.quarelin.hes.R.layout.item_entourage);
      sKeys.put("layout/item_file_card_0", net.quarelin.hes.R.layout.item_file_card);
      sKeys.put("layout/item_law_default_0", net.quarelin.hes.R.layout.item_law_default);
      sKeys.put("layout/item_law_enforcement_content_0", net.quarelin.hes.R.layout.item_law_enforcement_content);
      sKeys.put("layout/item_law_enforcement_content_check_0", net.quarelin.hes.R.layout.item_law_enforcement_content_check);
      sKeys.put("layout/item_law_organization_add_0", net.quarelin.hes.R.layout.item_law_organization_add);
      sKeys.put("layout/item_law_selected_0", net.quarelin.hes.R.layout.item_law_selected);
      sKeys.put("layout/item_law_type_0", net.quarelin.hes.R.layout.item_law_type);
      sKeys.put("layout/item_major_type_0", net.quarelin.hes.R.layout.item_major_type);
      sKeys.put("layout/item_message_0", net.quarelin.hes.R.layout.item_message);
      sKeys.put("layout/item_profession_0", net.quarelin.hes.R.layout.item_profession);
      sKeys.put("layout/item_screen_unit_manage_query_0", net.quarelin.hes.R.layout.item_screen_unit_manage_query);
      sKeys.put("layout/item_supervise_0", net.quarelin.hes.R.layout.item_supervise);
      sKeys.put("layout/item_supervise_record_0", net.quarelin.hes.R.layout.item_supervise_record);
      sKeys.put("layout/item_supervision_unit_0", net.quarelin.hes.R.layout.item_supervision_unit);
      sKeys.put("layout/item_tablayout_unit_manage_query_0", net.quarelin.hes.R.layout.item_tablayout_unit_manage_query);
      sKeys.put("layout/item_unit_manage_query_0", net.quarelin.hes.R.layout.item_unit_manage_query);
      sKeys.put("layout/item_unit_manage_query_tag_0", net.quarelin.hes.R.layout.item_unit_manage_query_tag);
      sKeys.put("layout/item_workbench_option_0", net.quarelin.hes.R.layout.item_workbench_option);
      sKeys.put("layout/item_workbench_option_child_0", net.quarelin.hes.R.layout.item_workbench_option_child);
      sKeys.put("layout/item_workbench_top_0", net.quarelin.hes.R.layout.item_workbench_top);
      sKeys.put("layout/pop_major_type_0", net.quarelin.hes.R.layout.pop_major_type);
      sKeys.put("layout/pop_screen_unit_manage_query_0", net.quarelin.hes.R.layout.pop_screen_unit_manage_query);
      sKeys.put("layout/pop_supervision_unit_0", net.quarelin.hes.R.layout.pop_supervision_unit);
      // This is the last of 57 entries, mirroring the place of activity_main_page in
      // INTERNAL_LAYOUT_ID_LOOKUP. A duplicate key here would replace the earlier value without
      // any error, because HashMap.put overwrites.
      sKeys.put("layout/activity_main_page_0", net.quarelin.hes.R.layout.activity_main_page);
    }
  }
}
