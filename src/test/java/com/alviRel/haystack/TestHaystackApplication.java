package com.alviRel.haystack;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.ContentProvider;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

// Robolectric picks this class up by its name (Test + the application's class name) and runs it in
// the place of HaystackApplication. Before the real onCreate it does what the platform does and
// Robolectric leaves out: it starts the content providers of the manifest (WorkManager's and
// Firebase's start). Robolectric builds the application once per test in one JVM, so what a start
// leaves in static fields is reset first: Picasso's singleton and the Firebase apps.
public class TestHaystackApplication extends HaystackApplication {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.setupContentProvider(
                        (Class<ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
