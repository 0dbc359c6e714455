/*
 * Sets the presenter field on a BasePresenterFragment, writing the protected field directly
 * because both classes are in this package.
 */
package com.alviRel.haystack.ui.common;

public final class BasePresenterFragment_MembersInjector<
    V, P extends Presenter<? super V>, C> {
  public static <V, P extends Presenter<? super V>, C> void injectPresenter(
      BasePresenterFragment<V, P, C> instance, P presenter) {
    instance.presenter = presenter;
  }
}
