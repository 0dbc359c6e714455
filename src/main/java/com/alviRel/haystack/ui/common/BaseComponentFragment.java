/*
 * Abstract fragment that, once its activity is created, obtains a component through
 * ComponentLoader and hands it to the subclass through setComponent.
 */
package com.alviRel.haystack.ui.common;

import android.os.Bundle;

import com.alviRel.haystack.ui.BaseFragment;
import com.alviRel.haystack.ui.ComponentLoader;

/** Base fragment which creates a component and sets it once the activity is created */
public abstract class BaseComponentFragment<C> extends BaseFragment {
  protected abstract C createComponent(Bundle savedInstanceState);

  protected abstract void setComponent(C component);

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The lambda defers createComponent to ComponentLoader, so the component is built only if the
    // loader calls it.
    setComponent(
        ComponentLoader.getFromFragment(this, () -> buildComponent(savedInstanceState)));
  }

  private C buildComponent(Bundle savedInstanceState) {
    return createComponent(savedInstanceState);
  }
}
