/*
 * Resolves a layout resource id and its root view's tag to the data binding object for that view,
 * for the nineteen layouts registered in the static lookup. getDataBinder first maps the resource
 * id to a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root's tag
 * against the one expected string for that number and constructs the matching binding, throwing
 * when the tag is missing or different. getLayoutId works the other way, from a tag string back to
 * the resource id, and convertBrIdToString names the binding variable ids. Layouts this mapper
 * doesn't list yield null.
 */
package app.ui.binding;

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

/**
 * Maps the layouts bound through this package's data bindings to their binding classes, as
 * com.alviRel.haystack.DataBinderMapperImpl does for the older ones. A view of a listed layout must
 * carry the tag "layout/<name>_0". subtitle_item is the layout_sign_in_error layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal numbers need only be distinct and above zero. SparseIntArray.get returns 0 for an
   * absent key, and getDataBinder treats 0 as a layout that isn't handled here.
   */
  private static final int LAYOUT_CLICKABLEBUTTON = 1;

  private static final int LAYOUT_SUBTITLEITEM = 2;

  private static final int LAYOUT_NAVHEADERLIST = 3;

  private static final int LAYOUT_LAYOUTSIGNINPREVIOUSLYMESSAGE = 4;

  private static final int LAYOUT_TOOLBARFRAGMENTCONTAINER = 5;

  private static final int LAYOUT_SIGNIN = 6;

  private static final int LAYOUT_VIEWCONFIRMEDINPUT = 7;

  private static final int LAYOUT_LAYOUTINFOMINOR = 8;

  private static final int LAYOUT_DIALOG = 9;

  private static final int LAYOUT_SCREEN = 10;

  private static final int LAYOUT_LAYOUTINFO = 11;

  private static final int LAYOUT_FRAGMENTPASSWORDSIGNIN = 12;

  private static final int LAYOUT_VIEWFORGOTPASSWORD = 13;

  private static final int LAYOUT_BASESCREEN = 14;

  private static final int LAYOUT_LAYOUTPROVIDERLIST = 15;

  private static final int LAYOUT_PANEL = 16;

  private static final int LAYOUT_SEARCHBAR = 17;

  private static final int LAYOUT_FRAGMENTLINKINPUT = 101;

  private static final int LAYOUT_FRAGMENTCREATECARDPREVIEW = 102;

  /**
   * Keyed by layout resource id. The capacity of 4 is only a starting size, and the array grows to
   * hold all 19 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    // Each put pairs a resource id with its internal number. If two resource ids had the same
    // value, the later put would replace the earlier one and that layout would reach the wrong
    // case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.clickable_button, LAYOUT_CLICKABLEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_link_input, LAYOUT_FRAGMENTLINKINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_create_card_preview, LAYOUT_FRAGMENTCREATECARDPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_sign_in_previously_message, LAYOUT_LAYOUTSIGNINPREVIOUSLYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.subtitle_item, LAYOUT_SUBTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.nav_header_list, LAYOUT_NAVHEADERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.toolbar_fragment_container, LAYOUT_TOOLBARFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.sign_in, LAYOUT_SIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_confirmed_input, LAYOUT_VIEWCONFIRMEDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_info_minor, LAYOUT_LAYOUTINFOMINOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog, LAYOUT_DIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.screen, LAYOUT_SCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_info, LAYOUT_LAYOUTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_password_sign_in, LAYOUT_FRAGMENTPASSWORDSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_forgot_password, LAYOUT_VIEWFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.base_screen, LAYOUT_BASESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_provider_list, LAYOUT_LAYOUTPROVIDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.panel, LAYOUT_PANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.search_bar, LAYOUT_SEARCHBAR);
  }

  /**
   * Returns one dependency, the data binding library's base adapters mapper, so the framework can
   * consult it too for layouts and variable ids that this class doesn't cover.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An unlisted layoutId gives 0 and goes straight to the null return without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for listed layouts. A null tag fails with RuntimeException before any
      // case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and compares it with equals. A tag that isn't a
      // String, or that differs in any character, throws IllegalArgumentException with the
      // received tag in the message. Example: layoutId LayoutIds.sign_in maps to 6, the tag must
      // be "layout/sign_in_0", and a SignInBindingBaseImpl is built on the view.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLINKINPUT: {
          if("layout/fragment_link_input_0".equals(tag)) {
            return new InputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link_input is invalid. Received: " + tag);
        }
        // The binding classes come from two packages. The fully qualified ones are in
        // com.alviRel.haystack.databinding, and the unqualified ones in this package.
        case  LAYOUT_FRAGMENTCREATECARDPREVIEW: {
          if("layout/fragment_create_card_preview_0".equals(tag)) {
            return new com.alviRel.haystack.databinding.FragmentCreateCardPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_card_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINPREVIOUSLYMESSAGE: {
          if("layout/layout_sign_in_previously_message_0".equals(tag)) {
            return new com.alviRel.haystack.databinding.LayoutSignInPreviouslyMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_in_previously_message is invalid. Received: " + tag);
        }
        case  LAYOUT_CLICKABLEBUTTON: {
          if("layout/clickable_button_0".equals(tag)) {
            return new ClickableButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clickable_button is invalid. Received: " + tag);
        }
        // Reached for LayoutIds.subtitle_item, yet both the accepted tag and the error message use
        // the layout_sign_in_error name. This matches the tag that InnerLayoutIdLookup maps back
        // to subtitle_item.
        case  LAYOUT_SUBTITLEITEM: {
          if("layout/layout_sign_in_error_0".equals(tag)) {
            return new SubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_in_error is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERLIST: {
          if("layout/nav_header_list_0".equals(tag)) {
            return new com.alviRel.haystack.databinding.NavHeaderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARFRAGMENTCONTAINER: {
          if("layout/toolbar_fragment_container_0".equals(tag)) {
            return new com.alviRel.haystack.databinding.ToolbarFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_fragment_container is invalid. Received: " + tag);
        }
        // sign_in builds SignInBindingBaseImpl, while fragment_password_sign_in further down
        // builds SignInBindingImpl, a different class.
        case  LAYOUT_SIGNIN: {
          if("layout/sign_in_0".equals(tag)) {
            return new SignInBindingBaseImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONFIRMEDINPUT: {
          if("layout/view_confirmed_input_0".equals(tag)) {
            return new LoginFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_confirmed_input is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFOMINOR: {
          if("layout/layout_info_minor_0".equals(tag)) {
            return new TitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_info_minor is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG: {
          if("layout/dialog_0".equals(tag)) {
            return new DialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREEN: {
          if("layout/screen_0".equals(tag)) {
            return new ScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFO: {
          if("layout/layout_info_0".equals(tag)) {
            return new HeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDSIGNIN: {
          if("layout/fragment_password_sign_in_0".equals(tag)) {
            return new SignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_sign_in is invalid. Received: " + tag);
        }
        // Builds the same class as the clickable_button case, on a view tagged for
        // view_forgot_password.
        case  LAYOUT_VIEWFORGOTPASSWORD: {
          if("layout/view_forgot_password_0".equals(tag)) {
            return new ClickableButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_BASESCREEN: {
          if("layout/base_screen_0".equals(tag)) {
            return new LayoutInfoListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROVIDERLIST: {
          if("layout/layout_provider_list_0".equals(tag)) {
            return new ComposeStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_provider_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PANEL: {
          if("layout/panel_0".equals(tag)) {
            return new ScrollFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for panel is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHBAR: {
          if("layout/search_bar_0".equals(tag)) {
            return new SearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_bar is invalid. Received: " + tag);
        }
      }
    }
    // Also reached if the internal number matches no case. That can't happen while each of the 19
    // constants in the lookup has a case above.
    return null;
  }

  /**
   * Each layout here is bound from a single root view, so a request with an array of views always
   * gets null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * The binding variable ids the bindings above test in setVariable, kept by number.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 5 or 13.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap lookup, the same 0 returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/layout_sign_in_error_0" returns LayoutIds.subtitle_item, which
    // getDataBinder then maps to internal number 2.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Sized for three entries, and it holds exactly three: _all, clickListener and message.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(5, "clickListener");
      sKeys.put(13, "message");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder, mapping each expected tag string to its layout
   * resource id. This table, the switch and INTERNAL_LAYOUT_ID_LOOKUP must change together when a
   * layout is added or renamed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/clickable_button_0", LayoutIds.clickable_button);
      sKeys.put("layout/fragment_link_input_0", LayoutIds.fragment_link_input);
      sKeys.put("layout/fragment_create_card_preview_0", LayoutIds.fragment_create_card_preview);
      sKeys.put("layout/layout_sign_in_previously_message_0", LayoutIds.layout_sign_in_previously_message);
      sKeys.put("layout/layout_sign_in_error_0", LayoutIds.subtitle_item);
      sKeys.put("layout/nav_header_list_0", LayoutIds.nav_header_list);
      sKeys.put("layout/toolbar_fragment_container_0", LayoutIds.toolbar_fragment_container);
      sKeys.put("layout/sign_in_0", LayoutIds.sign_in);
      sKeys.put("layout/view_confirmed_input_0", LayoutIds.view_confirmed_input);
      sKeys.put("layout/layout_info_minor_0", LayoutIds.layout_info_minor);
      sKeys.put("layout/dialog_0", LayoutIds.dialog);
      sKeys.put("layout/screen_0", LayoutIds.screen);
      sKeys.put("layout/layout_info_0", LayoutIds.layout_info);
      sKeys.put("layout/fragment_password_sign_in_0", LayoutIds.fragment_password_sign_in);
      sKeys.put("layout/view_forgot_password_0", LayoutIds.view_forgot_password);
      sKeys.put("layout/base_screen_0", LayoutIds.base_screen);
      sKeys.put("layout/layout_provider_list_0", LayoutIds.layout_provider_list);
      sKeys.put("layout/panel_0", LayoutIds.panel);
      sKeys.put("layout/search_bar_0", LayoutIds.search_bar);
    }
  }
}
