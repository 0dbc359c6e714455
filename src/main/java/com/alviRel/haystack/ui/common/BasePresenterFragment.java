package com.alviRel.haystack.ui.common;

import android.os.Bundle;

/** @param <V> the view type passed to the presenter */
public abstract class BasePresenterFragment<V, P extends Presenter<? super V>, C>
    extends BaseComponentFragment<C> {
  protected P presenter;

  @Override
  public void onStart() {
    super.onStart();
    // The presenter must be injected before onStart; the view is attached only while the fragment
    // is started.
    presenter.attachView(getPresenterView());
  }

  @Override
  public void onStop() {
    super.onStop();
    presenter.detachView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is destroyed only when the fragment is being removed or its activity is
    // finishing, not on other destroys.
    if (isRemoving() || (getActivity() != null && getActivity().isFinishing()))
      if (presenter != null) presenter.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    PresenterBundle presenterBundle = new PresenterBundle();
    presenter.saveState(presenterBundle);
    PresenterBundleUtils.putPresenterBundle(outState, presenterBundle);
  }

  protected abstract V getPresenterView();
}
