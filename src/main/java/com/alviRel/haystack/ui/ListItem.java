package com.alviRel.haystack.ui;

/**
 * Common interface for View Models in a list
 */

public interface ListItem {
  /**
   * Used as a stable id by ListItemAdapter, so it must stay the same for an item and differ
   * between items.
   */
  long getItemId();
}
