/*
 * Keeps a view shifted by a chosen top and left offset from the position layout gave it.
 * onViewLayout records the laid-out top and left and then reapplies the stored offsets. The two
 * setters store a new offset, apply it at once and report whether it changed. Because the shift is
 * computed from the recorded layout position, onViewLayout must run after each layout of the view,
 * or the offsets are measured from a stale position.
 */
package com.alviRel.haystack.widget;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {

  private final View view;

  private int layoutTop;
  private int layoutLeft;
  private int offsetTop;
  private int offsetLeft;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  private void applyOffsets() {
    // Moves the view by the gap between the wanted offset and its current shift. For example, with
    // layoutTop 100, current top 110 and offsetTop 30, it moves by 30 - 10 = 20, ending at 130.
    ViewCompat.offsetTopAndBottom(
                    view, offsetTop - (view.getTop() - layoutTop));
    ViewCompat.offsetLeftAndRight(
                    view, offsetLeft - (view.getLeft() - layoutLeft));
  }

  public int getLayoutTop() {
    return layoutTop;
  }

  public int getOffsetTop() {
    return offsetTop;
  }

  public void onViewLayout() {
    // Now grab the intended top
    layoutTop = view.getTop();
    layoutLeft = view.getLeft();

    // And offset it as needed
    applyOffsets();
  }

  public boolean setLeftOffset(int offset) {
    // An unchanged value returns false and leaves the view untouched. setTopOffset below follows
    // the same rule.
    if (offsetLeft != offset) {
      offsetLeft = offset;
      applyOffsets();
      return true;
    }
    return false;
  }

  public boolean setTopOffset(int offset) {
    if (offsetTop != offset) {
      offsetTop = offset;
      applyOffsets();
      return true;
    }
    return false;
  }
}
