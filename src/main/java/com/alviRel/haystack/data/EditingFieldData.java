/*
 * Tracks one field's two strings from their starting values through edits, turning null into empty
 * strings. It also keeps a validation state that updateValues drives.
 */
package com.alviRel.haystack.data;

import java.io.Serializable;

/**
 * Keeps the original values of an edited field together with its current values.
 */
public class EditingFieldData implements Serializable {
  private static final long serialVersionUID = 1L;
  private long fieldId = 0;
  private String initialFirst = "";
  private String initialSecond = "";
  private String currentFirst = "";
  private String currentSecond = "";
  /**
   * Transient, so it is not serialized: on an object read back by Java deserialization it is null,
   * not Valid.
   */
  public transient State state = State.Valid;

  public enum State {
    Valid, NeedsValidating, Validating, Uploading, Invalid
  }

  public EditingFieldData(long fieldId, String first, String second) {
    this.fieldId = fieldId;
    initialFirst = orEmpty(first);
    initialSecond = orEmpty(second);
    revert();
  }

  private void revert() {
    currentFirst = initialFirst;
    currentSecond = initialSecond;
  }

  public boolean updateValues(String newFirst, String newSecond) {
    boolean modified = true;
    // Compares the raw arguments before null becomes empty, so passing null where the current
    // value is empty still counts as a change.
    if (currentFirst.equals(newFirst) && currentSecond.equals(newSecond)) {
      modified = false;
    }

    currentFirst = orEmpty(newFirst);
    currentSecond = orEmpty(newSecond);

    if (modified) {
      state = State.NeedsValidating;
    }

    // Matching the initial values again resets the state to Valid, even right after it was set to
    // NeedsValidating. A call with no change leaves the state as it was.
    if (currentFirst.equals(initialFirst) && currentSecond.equals(initialSecond)) {
      state = State.Valid;
    }

    return modified;
  }

  private String orEmpty(String s) {
    return s == null ? "" : s;
  }

  public long getFieldId() {
    return fieldId;
  }

  public String getCurrentSecond() {
    return currentSecond;
  }

  public String getInitialSecond() {
    return initialSecond;
  }

  public String getInitialFirst() {
    return initialFirst;
  }

  public String getCurrentFirst() {
    return currentFirst;
  }
}
