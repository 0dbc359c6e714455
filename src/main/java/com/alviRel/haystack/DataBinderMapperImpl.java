package com.alviRel.haystack;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.resources3.LayoutIds;

import app.ui.binding.CardItemBinding;
import app.ui.binding.ClickableButtonBindingImpl;
import app.ui.binding.CheckableItemBindingImpl;
import app.ui.binding.BadgeBindingImpl;
import app.ui.binding.DialogSignInWarningBinding;
import app.ui.binding.HeaderBindingImpl;
import app.ui.binding.ImageItemBindingImpl;
import app.ui.binding.InputBindingImpl;
import app.ui.binding.ItemSummaryBindingImpl;
import app.ui.binding.LayoutInfoListBinding;
import app.ui.binding.LoginFormBindingImpl;
import app.ui.binding.NavHeaderListBinding;
import app.ui.binding.ScrollFormBinding;
import app.ui.binding.SearchBarBindingImpl;
import app.ui.binding.SignInBindingImpl;
import app.ui.binding.SignInBindingImpl2;
import app.ui.binding.SignInBindingImpl3;
import app.ui.binding.SignInFormBinding;
import app.ui.binding.SubtitleBindingImpl;
import app.ui.binding.TitleBindingImpl;
import app.ui.binding.ComposeStatusBindingImpl;
import app.ui.binding.ToolbarFragmentContainerBinding;

/**
 * Maps layout resource ids to their generated binding classes. A view from a listed layout must
 * carry a tag of the form "layout/<name>_0", or binding fails with an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal indices run from 1 to 22 and must stay above zero. SparseIntArray.get returns 0 for
   * an unknown key, and getDataBinder treats 0 as "not handled".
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
   * The initial capacity of 22 equals the number of entries put below. A new layout needs a
   * constant, a put here and a switch case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each resource id must map to a distinct index. Two ids sharing an index would be routed
    // through the same case and checked against the same tag.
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
   * Lists the base-adapters mapper as this mapper's only dependency, which fits the capacity of 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for layout ids missing from the lookup. For a listed id, a null tag throws
   * RuntimeException, and any tag other than the expected string throws IllegalArgumentException.
   * Nothing for a listed id falls through to the final return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An absent key yields 0, which fails the > 0 check below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to be listed, so unlisted layouts never
      // need a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Binding class names do not follow layout names. For example, fragment_change_password
      // builds SignInBindingImpl2 and view_personal_note builds SearchBarBindingImpl, so check
      // each pairing rather than inferring it from names.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGSIGNINWARNING: {
          // equals needs an exact match. A non-String tag, or a tag with any other suffix, is not
          // equal and reaches the throw.
          if("layout/dialog_sign_in_warning_0".equals(tag)) {
            return new DialogSignInWarningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign_in_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if("layout/fragment_change_password_0".equals(tag)) {
            return new SignInBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATECARDEMAIL: {
          if("layout/fragment_create_card_email_0".equals(tag)) {
            return new InputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_card_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATECARDPREVIEW: {
          if("layout/fragment_create_card_preview_0".equals(tag)) {
            return new ItemSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_card_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEPASSWORD: {
          if("layout/fragment_create_password_0".equals(tag)) {
            return new SignInBindingImpl3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMERGEUSERS: {
          if("layout/fragment_merge_users_0".equals(tag)) {
            return new ScrollFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merge_users is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWEMAIL: {
          if("layout/fragment_new_email_0".equals(tag)) {
            return new SignInFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDSIGNIN: {
          if("layout/fragment_password_sign_in_0".equals(tag)) {
            return new SignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREAUTHENTICATEOPTIONS: {
          if("layout/fragment_reauthenticate_options_0".equals(tag)) {
            return new LayoutInfoListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reauthenticate_options is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFO: {
          if("layout/layout_info_0".equals(tag)) {
            return new HeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFOMINOR: {
          if("layout/layout_info_minor_0".equals(tag)) {
            return new TitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_info_minor is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROVIDERLIST: {
          if("layout/layout_provider_list_0".equals(tag)) {
            return new ComposeStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_provider_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINERROR: {
          if("layout/layout_sign_in_error_0".equals(tag)) {
            return new SubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_in_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINPREVIOUSLYMESSAGE: {
          if("layout/layout_sign_in_previously_message_0".equals(tag)) {
            return new BadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_in_previously_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTDETAILSELECTORDETAIL: {
          if("layout/list_detail_selector_detail_0".equals(tag)) {
            return new CheckableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_detail_selector_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTDETAILSELECTORIMAGEDETAIL: {
          if("layout/list_detail_selector_image_detail_0".equals(tag)) {
            return new ImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_detail_selector_image_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERLIST: {
          if("layout/nav_header_list_0".equals(tag)) {
            return new NavHeaderListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARFRAGMENTCONTAINER: {
          if("layout/toolbar_fragment_container_0".equals(tag)) {
            return new ToolbarFragmentContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONFIRMEDINPUT: {
          if("layout/view_confirmed_input_0".equals(tag)) {
            return new LoginFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_confirmed_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFORGOTPASSWORD: {
          if("layout/view_forgot_password_0".equals(tag)) {
            return new ClickableButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINFOCARD: {
          if("layout/view_info_card_0".equals(tag)) {
            return new CardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_info_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPERSONALNOTE: {
          if("layout/view_personal_note_0".equals(tag)) {
            return new SearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_personal_note is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout id.
    return null;
  }

  /**
   * For multiple root views, only views[0]'s tag is examined. A null or empty array returns null,
   * and an untagged first view of a listed layout throws. Every other path returns null, so no
   * layout here is bound through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
