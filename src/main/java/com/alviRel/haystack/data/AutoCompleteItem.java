/*
 * Suggestion entry whose text doubles as its toString, with an action that defaults to Insert.
 */
package com.alviRel.haystack.data;

public class AutoCompleteItem {

  public enum Action { Insert, Other }

  public String text;
  public Action action = Action.Insert;

  public AutoCompleteItem(String t) {
    text = t;
  }

  @Override
  public String toString() {
    return text;
  }
}
