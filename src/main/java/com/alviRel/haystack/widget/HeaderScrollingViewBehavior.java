package com.alviRel.haystack.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import java.util.List;

/**
 * This class sits inside the CoordinatorLayout to measure and lay out a view beneath the
 * header that each specific subclass tracks.
 * <p>
 * Subclasses define which view functions as the header.
 */
public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {

  /**
   * Rects are reused across layout passes so that no allocation happens per layout.
   */
  final Rect childRect = new Rect();

  private int headerOffset = 0;
  private final Rect outRect = new Rect();

  public HeaderScrollingViewBehavior() {}

  public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Returns a gravity value handling undefined as the top-start. */
  private static int resolveGravity(int gravity) {
    // For example, NO_GRAVITY becomes TOP|START, and any other value is kept.
    return gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : gravity;
  }

  @Override
  protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    final View header = findHeader(parent.getDependencies(child));
    if (header != null) {
      final CoordinatorLayout.LayoutParams lp =
          (CoordinatorLayout.LayoutParams) child.getLayoutParams();
      final Rect childRect = this.childRect;
      // The frame starts below the header plus the top margin and extends past the parent's bottom
      // by header.getBottom(). With parent height 1000, header bottom 200 and no padding or
      // margins, it spans 200 to 1200, a full 1000 tall.
      childRect.set(
          parent.getPaddingLeft() + lp.leftMargin,
          header.getBottom() + lp.topMargin,
          parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
          parent.getHeight() + header.getBottom()
              - parent.getPaddingBottom()
              - lp.bottomMargin);

      final Rect out = this.outRect;
      // Places the measured child in that frame by its gravity, honoring RTL through
      // layoutDirection.
      GravityCompat.apply(
          resolveGravity(lp.gravity),
          child.getMeasuredWidth(),
          child.getMeasuredHeight(),
          childRect,
          out,
          layoutDirection);

      // Subclasses may shift the child down by an overlap; the default is 0.
      final int overlap = getTopInset(header);

      child.layout(out.left, out.top + overlap, out.right, out.bottom);
      // Remember the offset from the header
      headerOffset = out.top - header.getBottom();
    } else {
      // If we don't have a header, lay the child out normally
      super.layoutChild(parent, child, layoutDirection);
      headerOffset = 0;
    }
  }

  /**
   * Calculates the top inset of the tracking child's position. Defaults to 0.
   *
   * @param header the header that is being tracked by this behavior
   * @return the top inset to be used on the layout of the tracking child
   */
  int getTopInset(View header) {
    return 0;
  }

  /**
   * Calculates the scroll range for the scrolling view. Defaults to the height of the header.
   *
   * @param header the view that this child is tracking
   * @return an int representing the scrolling range of the header
   */
  int getScrollRange(View header) {
    return header.getMeasuredHeight();
  }

  /**
   * Returns the header among the given views, or null if there is none. Subclasses define
   * which sibling acts as the header.
   */
  public abstract View findHeader(List<View> dependencies);

  /** Returns the offset from our dependency {@code header}, if it has one. */
  final int getHeaderOffset() {
    return headerOffset;
  }

  @Override
  public boolean onMeasureChild(
      CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
      int parentHeightMeasureSpec, int heightUsed) {
    // Only match_parent and wrap_content heights get this measurement; fixed heights fall through
    // to the default.
    final int childHeightSpec = child.getLayoutParams().height;
    if (childHeightSpec == ViewGroup.LayoutParams.MATCH_PARENT
        || childHeightSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
      // If the child's height is set to match_parent/wrap_content then measure it with
      // the maximum visible height
      final List<View> dependencies = parent.getDependencies(child);
      final View header = findHeader(dependencies);
      if (header != null) {
        if (ViewCompat.getFitsSystemWindows(header) && !ViewCompat.getFitsSystemWindows(child)) {
          child.setFitsSystemWindows(true);

          if (ViewCompat.getFitsSystemWindows(child)) {
            // If the child is now dispatching its insets, we request another
            // layout since the child height may be based on the header's height
            child.requestLayout();
            return true;
          }
        }

        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // A zero size, as an UNSPECIFIED spec can give, falls back to the parent's current height.
        if (availableHeight == 0) {
          availableHeight = parent.getHeight();
        }


        // With the default scroll range the header terms cancel: 1000 - 200 + 200 = 1000, so the
        // child gets the full available height.
        final int height =
            availableHeight - header.getMeasuredHeight() + getScrollRange(header);
        // match_parent is measured exactly; wrap_content may take up to that height.
        final int heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(
                height,
                childHeightSpec == ViewGroup.LayoutParams.MATCH_PARENT
                    ? View.MeasureSpec.EXACTLY
                    : View.MeasureSpec.AT_MOST);

        // Now measure the child with the calculated height
        parent.onMeasureChild(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            heightMeasureSpec,
            heightUsed);

        // Return true, so that the default measurement is skipped.
        return true;
      }
    }
    // False lets CoordinatorLayout measure the child normally.
    return false;
  }
}
