package com.alviRel.haystack;

import D9.c_2;

import S9.a_2;

import android.app.Application;

import androidx.lifecycle.x_2;
import androidx.lifecycle.y_2;

import java.util.Set;

import app.haystack.edit.Startable;

/**
 * Performs field injections for {@link HaystackApplication}.
 */
public final class HaystackApplicationInjector {
  /**
   * Each setter assigns a package-private field directly, so this class must stay in
   * HaystackApplication's package. A null value is stored as-is, and onCreate then fails when it
   * calls get() on that field.
   */
  public static void setActivityLifecycleCallbacks(HaystackApplication haystackApplication,
      a_2<Set<Application.ActivityLifecycleCallbacks>> activityLifecycleCallbacks) {
    haystackApplication.activityLifecycleCallbacks = activityLifecycleCallbacks;
  }

  public static void setAndroidInjector(HaystackApplication haystackApplication,
      c_2<Object> androidInjector) {
    haystackApplication.androidInjector = androidInjector;
  }

  public static void setLifecycleObservers(HaystackApplication haystackApplication,
      a_2<Set<x_2>> lifecycleObservers) {
    haystackApplication.lifecycleObservers = lifecycleObservers;
  }

  public static void setProcessLifecycleOwner(HaystackApplication haystackApplication,
      y_2 processLifecycleOwner) {
    haystackApplication.processLifecycleOwner = processLifecycleOwner;
  }

  public static void setStartupTasks(HaystackApplication haystackApplication,
      a_2<Set<Startable>> startupTasks) {
    haystackApplication.startupTasks = startupTasks;
  }
}
