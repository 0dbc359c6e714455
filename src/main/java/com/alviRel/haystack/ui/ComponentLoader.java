/*
 * Holds one object in a Loader registered with a LoaderManager, so a later lookup on the same
 * manager returns that object, for example after the activity is recreated. getFromFragment and
 * getFromActivity both wrap the manager in a Bridge. The Bridge returns the component of an
 * existing ComponentLoader, or else calls the factory and registers a new loader that holds the
 * result.
 */
package com.alviRel.haystack.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Keeps a component alive in a loader so it can be shared by later lookups.
 *
 * @param <T>
 */
public class ComponentLoader<T> extends Loader<T> {

  public interface Factory<T> {
    T create();
  }

  private T component;

  /**
   * Both lookups use loader id 10000, so one LoaderManager holds at most one component, and a
   * later call returns that component whatever factory it passes.
   */
  public static <C> C getFromFragment(Fragment fragment, Factory<C> factory) {
    Bridge<C> bridge = new Bridge<>(fragment.getContext(), fragment.getLoaderManager(), 10000);
    return bridge.getOrCreate(factory);
  }

  public static <C> C getFromActivity(FragmentActivity fragmentActivity, Factory<C> factory) {
    Bridge<C> bridge = new Bridge<>(fragmentActivity, fragmentActivity.getSupportLoaderManager(), 10000);
    return bridge.getOrCreate(factory);
  }

  private ComponentLoader(Context context, T component) {
    super(context);
    this.component = component;
  }

  public T getComponent() {
    return component;
  }

  private static class Bridge<T> {
    private final Context context;
    private final LoaderManager loaderManager;
    private int loaderId;

    Bridge(Context context, LoaderManager loaderManager, int loaderId) {
      this.context = context;
      this.loaderId = loaderId;
      this.loaderManager = loaderManager;
    }

    T getOrCreate(Factory<T> factory) {
      Loader loader = loaderManager.getLoader(loaderId);
      if (loader instanceof ComponentLoader) {
        return ((ComponentLoader<T>) loader).getComponent();
      } else {
        T component = factory.create();
        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<T>() {
          @NonNull
          @Override
          public Loader<T> onCreateLoader(int id, @Nullable Bundle args) {
            // Wraps the component created just above, so the caller and the stored loader share
            // one instance.
            return new ComponentLoader<>(Bridge.this.context, component);
          }

          // ComponentLoader never delivers a result, so these callbacks have nothing to handle.
          @Override
          public void onLoadFinished(@NonNull Loader<T> loader, T data) {

          }

          @Override
          public void onLoaderReset(@NonNull Loader<T> loader) {

          }
        });
        return component;
      }
    }
  }

}
