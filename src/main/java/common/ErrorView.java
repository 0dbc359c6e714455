package common;

import com.alviRel.haystack.ui.common.View;

public interface ErrorView extends View {
  void showGenericError();

  /**
   * Takes the server's status code; formatting it into a message is left to the view.
   */
  void showErrorWithCount(int statusCode);
}
