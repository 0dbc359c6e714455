package com.alviRel.haystack.ui.cardCapture;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.core.content.IntentCompat;

import app.featureflag.FeatureFlags;
import app.util2.BitmapUtils;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.scan.ScanActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

// The portrait capture screen (feature flag on) that a paper-card scan opens: a picture for each
// side, taken here from the gallery, is written on confirm to the output the scan gave for that side.
public class PortraitCaptureTest extends StandInServerTest {

    @Test
    public void bothSidesAreWrittenToTheScanOutputs() throws Exception {
        // What the screen's work throws (on a phone, the app's end) is kept here, to be none.
        List<Throwable> thrown = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        Application app = app();
        signInNewUser(server, "pat@example.com", "secret123");
        FeatureFlags.Companion.getSharedPreferences(app).edit().putBoolean("portrait_card_capture", true).commit();
        // With the camera allowed the screen starts its preview (CameraX, ML Kit's QR scanner); the
        // host has no camera, so the pictures come from the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, ScanActivity.createIntent(app)).setup().get();
        Intent started = shadowOf(scan).getNextStartedActivityForResult().intent;
        CardCaptureActivity capture = open(started, CardCaptureActivity.class);
        View screen = capture.getWindow().getDecorView();

        // Capture mode: cancel, gallery, shutter. Preview mode: cancel, redo, flip side, confirm.
        pick(capture, screen, picture(app, "front.png", 300, 200));
        click(screen, 2);
        pick(capture, screen, picture(app, "back.png", 200, 300));
        click(screen, 3);

        waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertTrue(shadowOf(capture).getResultIntent().getBooleanExtra("doubleSided", false));
        Bitmap front = written(app, IntentCompat.getParcelableExtra(started, "frontOutput", Uri.class));
        Bitmap back = written(app, IntentCompat.getParcelableExtra(started, "backOutput", Uri.class));
        assertEquals(300, front.getWidth());
        assertEquals(200, back.getWidth());
        assertEquals(Collections.emptyList(), thrown);
    }

    @After
    public void stopKeepingThrows() {
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    private static void click(View screen, int button) {
        Function0<Boolean> click = action(composeButtons(screen).get(button), SemanticsActions.INSTANCE.getOnClick());
        click.invoke();
        idle();
    }

    private static void pick(CardCaptureActivity capture, View screen, Uri picture) {
        click(screen, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(capture).getNextStartedActivityForResult();
        assertNotNull("gallery opened", gallery);
        shadowOf(capture).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    private static Uri picture(Application app, String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // The cache file behind the capture output's content URI (CacheProvider).
    private static Bitmap written(Application app, Uri output) throws Exception {
        try (InputStream in = new FileInputStream(BitmapUtils.resolveFile(app, output.getPath()))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            assertNotNull("image written to " + output, bitmap);
            return bitmap;
        }
    }
}
