/*
 * Lifecycle contract a fragment drives: attach, save state, detach and destroy.
 */
package com.alviRel.haystack.ui.common;

public interface Presenter<T extends View> {
  void attachView(T view);

  void saveState(PresenterBundle bundle);

  void detachView();

  void onDestroy();
}
