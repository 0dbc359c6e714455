package com.alviRel.haystack.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.CardsListTest;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// The settings' review row opens the review page, and the licences row the licence list.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsLinksTest {

    private static ApiStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiStandInServer.start(ApiStandInServer.DEFAULT_PORT);
        server.trustInThisProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void reviewAndLicencesRowsOpenTheirPages() throws Exception {
        CardsListTest.signIn(server, "ann@example.com", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSettings(host);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");

        fragment.findPreference("g2_prompt").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent review = shadowOf(settings).getNextStartedActivity();
        assertNotNull(review);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("https://" + settings.getString(R.string.review_url) + "/review-g2", review.getDataString());

        fragment.findPreference("licences").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OssLicensesMenuActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
