package com.alviRel.haystack.ui.common;

import java.util.HashMap;

/** Holds the presenter state so that Fragments can easily save the state of presenters. */
public class PresenterBundle {
  /**
   * Must stay a HashMap, since it is stored directly as a Bundle Serializable.
   */
  private HashMap<String, Object> values = new HashMap<>();

  HashMap<String, Object> getValues() {
    return values;
  }

  void setValues(HashMap<String, Object> values) {
    this.values = values;
  }
}
