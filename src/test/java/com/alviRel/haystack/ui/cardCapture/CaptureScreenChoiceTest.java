/*
 * Checks which capture screen CardCaptureActivity builds. Opened with default preferences, it adds
 * the landscape CaptureFragment and the headless fragment and requests landscape orientation.
 * After the portrait flag is written to the feature-flag preferences, a second open adds the
 * portrait CardCaptureFragment, no headless fragment, and requests portrait. Both opens go through
 * the same open helper, so the flag is the only input that differs between them.
 */
package com.alviRel.haystack.ui.cardCapture;

import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import app.featureflag.FeatureFlags;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The capture screen the paper-card scan opens: the landscape capture (with its headless fragment
// that writes the front and back images) unless the portrait-capture feature flag is on.
@RunWith(RobolectricTestRunner.class)
public class CaptureScreenChoiceTest {

    /**
     * Builds the activity from the intent createIntent makes with two cache-file URIs for the
     * front and back outputs, and runs it through setup (create, start, resume). It then idles so
     * work posted during startup has run before the fragment manager is queried.
     */
    private CardCaptureActivity open() {
        Uri front = Uri.fromFile(new File(app().getCacheDir(), "front.jpg"));
        Uri back = Uri.fromFile(new File(app().getCacheDir(), "back.jpg"));
        CardCaptureActivity capture = Robolectric.buildActivity(CardCaptureActivity.class,
                CardCaptureActivity.createIntent(app(), front, back)).setup().get();
        idle();
        return capture;
    }

    @Test
    public void portraitFlagPicksThePortraitCaptureElseTheLandscapeOne() {
        CardCaptureActivity landscape = open();
        FragmentManager fragments = landscape.getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("cardCapture") instanceof CaptureFragment);
        assertTrue(fragments.findFragmentByTag("headless") instanceof CardCaptureHeadlessFragment);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());

        // commit writes synchronously, unlike apply, so the flag is stored before the second
        // activity is created and reads it.
        FeatureFlags.Companion.getSharedPreferences(app()).edit().putBoolean("portrait_card_capture", true).commit();
        CardCaptureActivity portrait = open();
        fragments = portrait.getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("cardCapture") instanceof cardcapture.portrait.CardCaptureFragment);
        // The portrait screen must not add the headless fragment, so looking up that tag gives
        // null.
        assertEquals(null, fragments.findFragmentByTag("headless"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());
    }
}
