/*
 * Builds the context a themed view should use: it reads a Material theme overlay from the view's
 * attributes or default style, wraps the context in it, then applies the view's own theme
 * attribute on top. When no overlay is set, or the context is already wrapped with that same
 * overlay, the original context is returned and the theme attribute is not applied.
 */
package app.theme;

import com.google.android.material.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeHelper {

  /**
   * Index 0 is the platform theme attribute and index 1 the library one; getThemeResourceId
   * prefers the first when both are set.
   */
  private static final int[] themeAttrs = {
    android.R.attr.theme, R.attr.theme
  };
  private static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

  private static int getThemeResourceId(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
    int themeId = ta.getResourceId(0, 0);
    int appThemeId = ta.getResourceId(1, 0);
    ta.recycle();

    return themeId != 0 ? themeId : appThemeId;
  }

  private static int getOverlayResourceId(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray ta =
        context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int overlayId = ta.getResourceId(0, 0);
    ta.recycle();

    return overlayId;
  }

  public static Context wrapWithTheme(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Here we will load our custom theme overlay
    final int overlayId = getOverlayResourceId(context, attrs, defStyleAttr, defStyleRes);
    final boolean alreadyWrapped =
        (context instanceof ContextThemeWrapper)
            && (((ContextThemeWrapper) context).getThemeResId() == overlayId);

    final Context themedContext;
    if (overlayId != 0 && !alreadyWrapped) {
      themedContext = new ContextThemeWrapper(context, overlayId);
    } else {
      return context;
    }

    // Apply the theme given in the attributes on top of the overlay
    final int themeId = getThemeResourceId(context, attrs);
    if (themeId != 0) {
      // Forcing the style lets its values replace those the overlay already set.
      themedContext.getTheme().applyStyle(themeId, true);
    }
    return themedContext;
  }
}
