package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.featureflag.FeatureFlags;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// Without the fallback-support flag, the support entry of the drawer of the cards list goes to
// Intercom: the signed-in user is logged in to Intercom with the identity the server hands out, and
// the messenger's home is presented.
public class IntercomSupportTest extends StandInServerTest {

    @Test
    public void contactingSupportPresentsTheIntercomMessenger() throws Exception {
        Application app = app();
        signInNewUser(server, "eve@example.com", "secret123");
        FeatureFlags.Companion.getSharedPreferences(app).edit().putBoolean("fallback_support", false).commit();

        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        NavigationView drawer = find(list.getWindow().getDecorView(), NavigationView.class);
        assertTrue(drawer.getMenu().findItem(R.id.menuSignIn).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.menuSignIn, 0);

        assertTrue("messenger not presented; toast: " + ShadowToast.getTextOfLatestToast(),
                poll(() -> logged("Intercom", "present Home")));
    }
}
