/*
 * Finds the generated data-binding class for each of the 22 layouts in this module, and maps
 * between their resource ids, root-view tags and binding variable names. getDataBinder does a
 * two-step lookup. INTERNAL_LAYOUT_ID_LOOKUP turns a LayoutIds resource id into a local constant
 * from 1 to 22, then a switch on that constant checks the root view's tag and builds the matching
 * binding. getLayoutId goes from a tag back to a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString names variable ids through InnerBrLookup. collectDependencies adds the
 * androidx base adapters mapper so the data-binding runtime can consult it too.
 */
package com.alviRel.haystack;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resources3.LayoutIds;

import com.alviRel.haystack.databinding.DialogSignInWarningBindingImpl;
import com.alviRel.haystack.databinding.FragmentChangePasswordBindingImpl;
import com.alviRel.haystack.databinding.FragmentCreateCardEmailBindingImpl;
import com.alviRel.haystack.databinding.FragmentCreateCardPreviewBindingImpl;
import com.alviRel.haystack.databinding.FragmentCreatePasswordBindingImpl;
import com.alviRel.haystack.databinding.FragmentMergeUsersBindingImpl;
import com.alviRel.haystack.databinding.FragmentNewEmailBindingImpl;
import com.alviRel.haystack.databinding.FragmentPasswordSignInBindingImpl;
import com.alviRel.haystack.databinding.FragmentReauthenticateOptionsBindingImpl;
import com.alviRel.haystack.databinding.LayoutInfoBindingImpl;
import com.alviRel.haystack.databinding.LayoutInfoMinorBindingImpl;
import com.alviRel.haystack.databinding.LayoutProviderListBindingImpl;
import com.alviRel.haystack.databinding.LayoutSignInErrorBindingImpl;
import com.alviRel.haystack.databinding.LayoutSignInPreviouslyMessageBindingImpl;
import com.alviRel.haystack.databinding.ListDetailSelectorDetailBindingImpl;
import com.alviRel.haystack.databinding.ListDetailSelectorImageDetailBindingImpl;
import com.alviRel.haystack.databinding.NavHeaderListBindingImpl;
import com.alviRel.haystack.databinding.ToolbarFragmentContainerBindingImpl;
import com.alviRel.haystack.databinding.ViewConfirmedInputBindingImpl;
import com.alviRel.haystack.databinding.ViewForgotPasswordBindingImpl;
import com.alviRel.haystack.databinding.ViewInfoCardBindingImpl;
import com.alviRel.haystack.databinding.ViewPersonalNoteBindingImpl;

/**
 * All tables here are static, filled once in static initializers and only read after that, so
 * every instance of this mapper sees the same data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout that is not in this module. Every constant must stay
   * positive and unique, or two layouts would share a switch case.
   */
  private static final int LAYOUT_DIALOGSIGNINWARNING = 1;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 2;

  private static final int LAYOUT_FRAGMENTCREATECARDEMAIL = 3;

  private static final int LAYOUT_FRAGMENTCREATECARDPREVIEW = 4;

  private static final int LAYOUT_FRAGMENTCREATEPASSWORD = 5;

  private static final int LAYOUT_FRAGMENTMERGEUSERS = 6;

  private static final int LAYOUT_FRAGMENTNEWEMAIL = 7;

  private static final int LAYOUT_FRAGMENTPASSWORDSIGNIN = 8;

  private static final int LAYOUT_FRAGMENTREAUTHENTICATEOPTIONS = 9;

  private static final int LAYOUT_LAYOUTINFO = 10;

  private static final int LAYOUT_LAYOUTINFOMINOR = 11;

  private static final int LAYOUT_LAYOUTPROVIDERLIST = 12;

  private static final int LAYOUT_LAYOUTSIGNINERROR = 13;

  private static final int LAYOUT_LAYOUTSIGNINPREVIOUSLYMESSAGE = 14;

  private static final int LAYOUT_LISTDETAILSELECTORDETAIL = 15;

  private static final int LAYOUT_LISTDETAILSELECTORIMAGEDETAIL = 16;

  private static final int LAYOUT_NAVHEADERLIST = 17;

  private static final int LAYOUT_TOOLBARFRAGMENTCONTAINER = 18;

  private static final int LAYOUT_VIEWCONFIRMEDINPUT = 19;

  private static final int LAYOUT_VIEWFORGOTPASSWORD = 20;

  private static final int LAYOUT_VIEWINFOCARD = 21;

  private static final int LAYOUT_VIEWPERSONALNOTE = 22;

  /**
   * Keyed by LayoutIds resource id and valued by the local constants above. The capacity of 22
   * only presizes the array for the 22 puts below and does not cap it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Adding a layout needs four matching edits: a new constant, a put here, a switch case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup. Without the put, getDataBinder returns
    // null for that layout; without the tag entry, getLayoutId returns 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_sign_in_warning, LAYOUT_DIALOGSIGNINWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_create_card_email, LAYOUT_FRAGMENTCREATECARDEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_create_card_preview, LAYOUT_FRAGMENTCREATECARDPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_create_password, LAYOUT_FRAGMENTCREATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_merge_users, LAYOUT_FRAGMENTMERGEUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_new_email, LAYOUT_FRAGMENTNEWEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_password_sign_in, LAYOUT_FRAGMENTPASSWORDSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_reauthenticate_options, LAYOUT_FRAGMENTREAUTHENTICATEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_info, LAYOUT_LAYOUTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_info_minor, LAYOUT_LAYOUTINFOMINOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_provider_list, LAYOUT_LAYOUTPROVIDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_sign_in_error, LAYOUT_LAYOUTSIGNINERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_sign_in_previously_message, LAYOUT_LAYOUTSIGNINPREVIOUSLYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.list_detail_selector_detail, LAYOUT_LISTDETAILSELECTORDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.list_detail_selector_image_detail, LAYOUT_LISTDETAILSELECTORIMAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.nav_header_list, LAYOUT_NAVHEADERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.toolbar_fragment_container, LAYOUT_TOOLBARFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_confirmed_input, LAYOUT_VIEWCONFIRMEDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_forgot_password, LAYOUT_VIEWFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_info_card, LAYOUT_VIEWINFOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_personal_note, LAYOUT_VIEWPERSONALNOTE);
  }

  /**
   * Returns a new list on each call, holding one new base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The result is one of the generated BindingImpl
   * classes, built with the given component and view, or null when layoutId is not one of this
   * module's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Trace: for LayoutIds.fragment_new_email the lookup returns 7, the switch picks
    // LAYOUT_FRAGMENTNEWEMAIL, and a root tag of "layout/fragment_new_email_0" yields a
    // FragmentNewEmailBindingImpl. An id missing from the table gives 0, skips the block and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means the id belongs to this module. Because no constant is 0, this one
    // guard separates hits from misses without a second lookup.
    if(localizedLayoutId > 0) {
      // The tag is read only for a known layout. An untagged root view fails here with
      // RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each layout builds the generated binding named after it, for example
      // fragment_change_password builds FragmentChangePasswordBindingImpl.
      switch(localizedLayoutId) {
        // Every value the lookup can return, 1 to 22, has a case here that either returns a
        // binding or throws, so a known layout never falls through to the final return null.
        case  LAYOUT_DIALOGSIGNINWARNING: {
          // The tag must equal this string exactly. Calling equals on the literal also lets a
          // non-String tag simply fail the match.
          if("layout/dialog_sign_in_warning_0".equals(tag)) {
            return new DialogSignInWarningBindingImpl(component, view);
          }
          // A view that has a tag, but the wrong one, throws IllegalArgumentException naming the
          // layout and the tag received, instead of returning null as an unknown id does.
          throw new IllegalArgumentException("The tag for dialog_sign_in_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATECARDEMAIL: {
          if("layout/fragment_create_card_email_0".equals(tag)) {
            return new FragmentCreateCardEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_card_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATECARDPREVIEW: {
          if("layout/fragment_create_card_preview_0".equals(tag)) {
            return new FragmentCreateCardPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_card_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEPASSWORD: {
          if("layout/fragment_create_password_0".equals(tag)) {
            return new FragmentCreatePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMERGEUSERS: {
          if("layout/fragment_merge_users_0".equals(tag)) {
            return new FragmentMergeUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merge_users is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWEMAIL: {
          if("layout/fragment_new_email_0".equals(tag)) {
            return new FragmentNewEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDSIGNIN: {
          if("layout/fragment_password_sign_in_0".equals(tag)) {
            return new FragmentPasswordSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREAUTHENTICATEOPTIONS: {
          if("layout/fragment_reauthenticate_options_0".equals(tag)) {
            return new FragmentReauthenticateOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reauthenticate_options is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFO: {
          if("layout/layout_info_0".equals(tag)) {
            return new LayoutInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFOMINOR: {
          if("layout/layout_info_minor_0".equals(tag)) {
            return new LayoutInfoMinorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_info_minor is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROVIDERLIST: {
          if("layout/layout_provider_list_0".equals(tag)) {
            return new LayoutProviderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_provider_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINERROR: {
          if("layout/layout_sign_in_error_0".equals(tag)) {
            return new LayoutSignInErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_in_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINPREVIOUSLYMESSAGE: {
          if("layout/layout_sign_in_previously_message_0".equals(tag)) {
            return new LayoutSignInPreviouslyMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_in_previously_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTDETAILSELECTORDETAIL: {
          if("layout/list_detail_selector_detail_0".equals(tag)) {
            return new ListDetailSelectorDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_detail_selector_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTDETAILSELECTORIMAGEDETAIL: {
          if("layout/list_detail_selector_image_detail_0".equals(tag)) {
            return new ListDetailSelectorImageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_detail_selector_image_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERLIST: {
          if("layout/nav_header_list_0".equals(tag)) {
            return new NavHeaderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARFRAGMENTCONTAINER: {
          if("layout/toolbar_fragment_container_0".equals(tag)) {
            return new ToolbarFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONFIRMEDINPUT: {
          if("layout/view_confirmed_input_0".equals(tag)) {
            return new ViewConfirmedInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_confirmed_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFORGOTPASSWORD: {
          if("layout/view_forgot_password_0".equals(tag)) {
            return new ViewForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINFOCARD: {
          if("layout/view_info_card_0".equals(tag)) {
            return new ViewInfoCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_info_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPERSONALNOTE: {
          if("layout/view_personal_note_0".equals(tag)) {
            return new ViewPersonalNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_personal_note is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids that are absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for several root views; none of this module's layouts has a case for it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no case follows the check, so this overload
      // returns null whenever it does not throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so only 0, 13 and 14 give a name; for
    // example 13 gives "message".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns 0 for a null tag or a tag of no listed layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/layout_info_0" gives LayoutIds.layout_info. Tags are matched exactly, so
    // any other suffix or letter case gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing keeps an unlisted tag from causing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The binding variable ids the bindings above test in setVariable, with 0 for the "_all" id.
   */
  private static class InnerBrLookup {
    /**
     * SparseArray keeps its keys sorted, so each get does a binary search over the three entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(13, "message");
      sKeys.put(14, "viewModel");
    }
  }

  /**
   * Kept in a nested class so the JVM builds the map only on the first getLayoutId call that
   * reaches sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The inverse of the tags getDataBinder checks. Keys are the exact tag strings, and values are
     * the same resource ids that key INTERNAL_LAYOUT_ID_LOOKUP, so passing the result of
     * getLayoutId(tag) to getDataBinder reaches the case that accepts that same tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/dialog_sign_in_warning_0", LayoutIds.dialog_sign_in_warning);
      sKeys.put("layout/fragment_change_password_0", LayoutIds.fragment_change_password);
      sKeys.put("layout/fragment_create_card_email_0", LayoutIds.fragment_create_card_email);
      sKeys.put("layout/fragment_create_card_preview_0", LayoutIds.fragment_create_card_preview);
      sKeys.put("layout/fragment_create_password_0", LayoutIds.fragment_create_password);
      sKeys.put("layout/fragment_merge_users_0", LayoutIds.fragment_merge_users);
      sKeys.put("layout/fragment_new_email_0", LayoutIds.fragment_new_email);
      sKeys.put("layout/fragment_password_sign_in_0", LayoutIds.fragment_password_sign_in);
      sKeys.put("layout/fragment_reauthenticate_options_0", LayoutIds.fragment_reauthenticate_options);
      sKeys.put("layout/layout_info_0", LayoutIds.layout_info);
      sKeys.put("layout/layout_info_minor_0", LayoutIds.layout_info_minor);
      sKeys.put("layout/layout_provider_list_0", LayoutIds.layout_provider_list);
      sKeys.put("layout/layout_sign_in_error_0", LayoutIds.layout_sign_in_error);
      sKeys.put("layout/layout_sign_in_previously_message_0", LayoutIds.layout_sign_in_previously_message);
      sKeys.put("layout/list_detail_selector_detail_0", LayoutIds.list_detail_selector_detail);
      sKeys.put("layout/list_detail_selector_image_detail_0", LayoutIds.list_detail_selector_image_detail);
      sKeys.put("layout/nav_header_list_0", LayoutIds.nav_header_list);
      sKeys.put("layout/toolbar_fragment_container_0", LayoutIds.toolbar_fragment_container);
      sKeys.put("layout/view_confirmed_input_0", LayoutIds.view_confirmed_input);
      sKeys.put("layout/view_forgot_password_0", LayoutIds.view_forgot_password);
      sKeys.put("layout/view_info_card_0", LayoutIds.view_info_card);
      sKeys.put("layout/view_personal_note_0", LayoutIds.view_personal_note);
    }
  }
}
