/*
 * Base fragment whose getComponent casts the host activity to HasComponent and the component to
 * the requested class, throwing ClassCastException on either mismatch.
 */
package com.alviRel.haystack.ui;

import androidx.fragment.app.Fragment;

import com.alviRel.haystack.di.HasComponent;

/**
 * Base fragment for the application.
 * */
public class BaseFragment extends Fragment {

  protected <C> C getComponent(Class<C> component) {
    return component.cast(((HasComponent) getActivity()).getComponent2());
  }
}
