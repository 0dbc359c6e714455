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

  private static final int LAYOUT_CLICKABLEBUTTON = 1;

  private static final int LAYOUT_SUBTITLEITEM = 2;

  private static final int LAYOUT_NAVHEADERLIST = 3;

  private static final int LAYOUT_LAYOUTSIGNINPREVIOUSLYMESSAGE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.clickable_button, LAYOUT_CLICKABLEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_sign_in_previously_message, LAYOUT_LAYOUTSIGNINPREVIOUSLYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.subtitle_item, LAYOUT_SUBTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.nav_header_list, LAYOUT_NAVHEADERLIST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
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
      }
    }
    return null;
  }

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
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(5, "clickListener");
      sKeys.put(13, "message");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/clickable_button_0", LayoutIds.clickable_button);
      sKeys.put("layout/layout_sign_in_previously_message_0", LayoutIds.layout_sign_in_previously_message);
      sKeys.put("layout/layout_sign_in_error_0", LayoutIds.subtitle_item);
      sKeys.put("layout/nav_header_list_0", LayoutIds.nav_header_list);
    }
  }
}
