/*
 * Static setters that write each dependency straight into HaystackApplication's package-private
 * fields, which is why this class sits in the same package. All five must have run before
 * HaystackApplication.onCreate reads those fields, or onCreate dereferences null.
 */
package com.alviRel.haystack;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Set;

import app.haystack.edit.Startable;

/**
 * Performs field injections for {@link HaystackApplication}.
 */
public final class HaystackApplicationInjector {
  public static void setActivityLifecycleCallbacks(HaystackApplication haystackApplication,
      Provider<Set<Application.ActivityLifecycleCallbacks>> activityLifecycleCallbacks) {
    // Only the Provider is stored here; the set behind it is resolved when onCreate calls get().
    haystackApplication.activityLifecycleCallbacks = activityLifecycleCallbacks;
  }

  public static void setAndroidInjector(HaystackApplication haystackApplication,
      DispatchingAndroidInjector<Object> androidInjector) {
    haystackApplication.androidInjector = androidInjector;
  }

  public static void setLifecycleObservers(HaystackApplication haystackApplication,
      Provider<Set<LifecycleObserver>> lifecycleObservers) {
    haystackApplication.lifecycleObservers = lifecycleObservers;
  }

  public static void setProcessLifecycleOwner(HaystackApplication haystackApplication,
      LifecycleOwner processLifecycleOwner) {
    // Stored as is; onCreate adds each lifecycle observer to this owner's Lifecycle.
    haystackApplication.processLifecycleOwner = processLifecycleOwner;
  }

  public static void setStartupTasks(HaystackApplication haystackApplication,
      Provider<Set<Startable>> startupTasks) {
    haystackApplication.startupTasks = startupTasks;
  }
}
