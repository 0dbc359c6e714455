/*
 * Static helpers that store each injected dispatcher and the set of app services straight into
 * fields of a given HaystackApplication, one field per method. Each helper writes its field
 * directly, so those fields must be visible from this package and not private.
 */
package com.alviRel.haystack;

import android.app.Service;
import android.content.BroadcastReceiver;

import androidx.fragment.app.Fragment;

import com.alviRel.haystack.services.AppService;

import dagger.android.DispatchingAndroidInjector;

import java.util.Set;

public final class HaystackApplication_MembersInjector {
  public static void injectActivityInjector(HaystackApplication instance,
      DispatchingAndroidInjector<Object> activityInjector) {
    // The dispatcher typed for Object goes into the field named androidInjector, not one named
    // after activities.
    instance.androidInjector = activityInjector;
  }

  public static void injectBroadcastReceiverInjector(HaystackApplication instance,
      DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector) {
    instance.broadcastReceiverInjector = broadcastReceiverInjector;
  }

  public static void injectServiceInjector(HaystackApplication instance,
      DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }

  public static void injectFragmentInjector(HaystackApplication instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectAppServices(HaystackApplication instance, Set<AppService> appServices) {
    // The set is stored as given, with no copy made here.
    instance.appServices = appServices;
  }
}
