/*
 * Sets up the app process in two stages. attachBaseContext builds the Dagger AppComponent and
 * passes this object to injectApplication. onCreate, which Android calls afterwards, then reads
 * the injected fields to run startup tasks, install a shared Picasso loader whose downloader
 * filters URIs through the item repository, and register lifecycle observers and activity
 * callbacks. Both stages return early in a ProcessPhoenix restart process, so baseComponent and
 * the injected fields stay null there.
 */
package com.alviRel.haystack;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Provider;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import api.SvgImageDownloader;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.squareup.picasso.Picasso;

import app.di.AppComponent;
import app.di.DaggerAppComponent;
import app.di.HasAppComponent;

import java.util.Set;

import resources.BoolIds;

import setup.AppSetup;

import app.haystack.edit.Startable;

import app.storage.ItemRepository;

import app.util2.AppLogger;
import app.util2.AppResources;
import app.util2.AvatarCoverHelper;
import app.util2.LogcatListener;

public class HaystackApplication extends Application implements HasAndroidInjector, HasAppComponent {

  protected AppComponent baseComponent;

  DispatchingAndroidInjector<Object> androidInjector;

  LifecycleOwner processLifecycleOwner;

  Provider<Set<Startable>> startupTasks;

  Provider<Set<LifecycleObserver>> lifecycleObservers;

  Provider<Set<Application.ActivityLifecycleCallbacks>> activityLifecycleCallbacks;

  /**
   * Returns a label such as "2.1 (42)" built from versionName and versionCode. A failed package
   * lookup gives an empty string instead of an exception.
   */
  public static String getVersionLabel(Context context) {
    try {
      PackageInfo pInfo = context.getPackageManager().
          getPackageInfo(context.getPackageName(), 0);
      return pInfo.versionName + " (" + pInfo.versionCode + ")";
    } catch (PackageManager.NameNotFoundException ex) {
      return "";
    }
  }

  @Override
  public AppComponent getAppComponent() {
    // baseComponent is null before attachBaseContext runs and in a ProcessPhoenix restart process,
    // the two cases this check guards against.
    return AvatarCoverHelper.checkNotNull(baseComponent, "baseComponent was null");
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    if(ProcessPhoenix.isPhoenixProcess(this)) {
      return; // Skip setup in the ProcessPhoenix restart process
    }
    baseComponent = DaggerAppComponent
        .factory()
        .create(this, this.getResources().getBoolean(BoolIds.component_flag));
    // Must come after the assignment above and before onCreate, which dereferences startupTasks,
    // processLifecycleOwner and the other Provider fields.
    baseComponent.injectApplication(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    if(ProcessPhoenix.isPhoenixProcess(this)) {
      // Skip setup in the ProcessPhoenix restart process
      return;
    }

    AppLogger.addLogListener(LogcatListener.INSTANCE);

    AppSetup.init(this);

    AppResources.setAppContext(getApplicationContext());

    // Run any startup tasks
    for(Startable startupTask : startupTasks.get()) {
      startupTask.start();
    }

    SvgImageDownloader svgImageDownloader = new SvgImageDownloader(this.getApplicationContext());
    // Only URIs whose string form the repository reports as a known code pass this filter.
    svgImageDownloader.setUriFilter(new UriFilter(baseComponent.itemRepository()));

    // Configure the imageLoader
    Picasso.Builder builder =
        new Picasso.Builder(getApplicationContext())
            .addRequestHandler(baseComponent.localFileRequestHandler())
            .downloader(svgImageDownloader);

    // Picasso accepts a singleton only once per process, and only before the first Picasso.get(),
    // so this must run ahead of any image loading.
    Picasso.setSingletonInstance(builder
        .build()
    );

    // Observers are added to the lifecycle of the injected process-wide owner, not to any single
    // activity.
    Lifecycle lifecycle = processLifecycleOwner.getLifecycle();
    for(LifecycleObserver lifecycleObserver : lifecycleObservers.get()) {
      lifecycle.addObserver(lifecycleObserver);
    }

    for(ActivityLifecycleCallbacks activityLifecycleCallback : activityLifecycleCallbacks.get()) {
      registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    return androidInjector;
  }

  private static class UriFilter implements SvgImageDownloader.UriFilter {

    ItemRepository uriChecker;

    UriFilter(ItemRepository uriChecker) {
      this.uriChecker = uriChecker;
    }

    @Override
    public boolean matches(Uri uri) {
      return uriChecker.isKnownCode(uri.toString());
    }
  }
}
