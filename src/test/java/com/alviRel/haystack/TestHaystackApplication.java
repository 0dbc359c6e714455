package com.alviRel.haystack;

import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.Choreographer;
import android.content.pm.ProviderInfo;
import android.content.ContentProvider;

import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import kotlin.coroutines.ContinuationInterceptor;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

// Robolectric picks this class up by its name (Test + the application's class name) and runs it in
// the place of HaystackApplication. Before the real onCreate it does what the platform does and
// Robolectric leaves out: it starts the content providers of the manifest (WorkManager's, Firebase's
// and ML Kit's start). Robolectric builds the application once per test in one JVM, so what a start
// leaves in static fields is reset first: Picasso's singleton, the Firebase apps and ML Kit's context
// (its field found by type). The platform names the application's process after its package when
// the manifest names none; Robolectric
// leaves the name null, and WorkManager, which runs work only in the default process, then runs none.
// The active network is also given the capabilities a working connection has (internet, validated),
// which Robolectric leaves out and WorkManager's network constraint asks for. WorkManager's
// instance, bound to the application that started it, also stays in static fields, and
// androidx.startup (whose instance stays too) starts it only once: it is reset and, after the
// first start, started for this application as its initializer does.
public class TestHaystackApplication extends HaystackApplication {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        getApplicationInfo().processName = getPackageName();
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            for (Field context : MlKitContext.class.getDeclaredFields()) {
                if (context.getType() == MlKitContext.class) {
                    context.setAccessible(true);
                    context.set(null, null);
                }
            }
            for (String instance : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                Field workManager = WorkManagerImpl.class.getDeclaredField(instance);
                workManager.setAccessible(true);
                workManager.set(null, null);
            }
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.setupContentProvider(
                        (Class<ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Compose's main-thread dispatcher, and the Choreographer it was made with, stay in static
        // fields from test to test; Robolectric empties the main looper after each test, dropping a
        // dispatch or frame either had scheduled, and both would wait for it for good: they are told
        // that none is scheduled, so the next task schedules one (and runs what still waits).
        try {
            AndroidUiDispatcher dispatcher = (AndroidUiDispatcher)
                    AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
            for (String scheduled : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                Field flag = AndroidUiDispatcher.class.getDeclaredField(scheduled);
                flag.setAccessible(true);
                flag.setBoolean(dispatcher, false);
            }
            Field frameScheduled = Choreographer.class.getDeclaredField("mFrameScheduled");
            frameScheduled.setAccessible(true);
            frameScheduled.setBoolean(dispatcher.getChoreographer(), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
        super.onCreate();
    }
}
