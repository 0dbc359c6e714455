/*
 * Checks the two link rows of the settings fragment by clicking them and reading, in start order,
 * the intents the activity started from its Robolectric shadow. The first test checks the plain
 * review link and the licences screen. The second turns the review flag on in the FeatureFlags
 * shared preferences before the settings open, and then expects a link that carries the signed-in
 * user's token and id.
 */
package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import app.featureflag.FeatureFlags;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Test;

// The settings' review row opens the review page (signed with the user's token when its flag is
// on), and the licences row the licence list.
public class SettingsLinksTest extends StandInServerTest {

    @Test
    public void reviewAndLicencesRowsOpenTheirPages() throws Exception {
        signInNewUser(server, "ann@example.com", "secret123");
        SettingsActivity settings = openSettings();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");

        fragment.findPreference("g2_prompt").performClick();
        idle();
        // getNextStartedActivity hands out started intents in order, so the review intent is taken
        // before the licences click starts another.
        Intent review = shadowOf(settings).getNextStartedActivity();
        assertNotNull(review);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // With the flag unset, the link is the bare review path: https, the host from the
        // review_url string, then /review-g2, with no query.
        assertEquals("https://" + settings.getString(R.string.review_url) + "/review-g2", review.getDataString());

        fragment.findPreference("licences").performClick();
        idle();
        assertEquals(OssLicensesMenuActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withItsFlagOnTheReviewRowOpensTheSignedPage() throws Exception {
        // The override is written with commit, which writes synchronously, before the settings
        // open, so the screen reads the flag as on.
        FeatureFlags.Companion.getSharedPreferences(app()).edit().putBoolean("g2_review_url_authenticated", true).commit();
        signInNewUser(server, "bea@example.com", "secret123");
        SettingsActivity settings = openSettings();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");

        // A single idle is not relied on here; the test polls until an intent has been started.
        // The one-element array lets the lambda hand that intent out.
        fragment.findPreference("g2_prompt").performClick();
        Intent[] review = new Intent[1];
        waitFor(() -> (review[0] = shadowOf(settings).getNextStartedActivity()) != null);
        String link = review[0].getDataString();
        // Only the prefix and the user-id parameter are checked, since the token value differs for
        // each sign-in.
        assertTrue(link, link.startsWith("https://" + settings.getString(R.string.review_url) + "/review-g2?hs_access_token="));
        assertTrue(link, link.contains("&hs_user_id="));
    }
}
