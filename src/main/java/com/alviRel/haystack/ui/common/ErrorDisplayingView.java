package com.alviRel.haystack.ui.common;

public interface ErrorDisplayingView extends View {
  void showError();

  /**
   * Takes an id rather than text; resolving it is left to the view.
   */
  void showErrorMessage(int messageId);

  void clearError();
}
