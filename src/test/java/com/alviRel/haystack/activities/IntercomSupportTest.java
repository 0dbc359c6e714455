package com.alviRel.haystack.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.featureflag.FeatureFlags;

import com.alviRel.haystack.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.ApiStandInServer;

// Without the fallback-support flag, the support entry of the drawer of the cards list goes to
// Intercom: the signed-in user is logged in to Intercom with the identity the server hands out, and
// the messenger's home is presented.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IntercomSupportTest {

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
    public void contactingSupportPresentsTheIntercomMessenger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CardsListTest.signIn(server, "eve@example.com", "secret123");
        FeatureFlags.Companion.getSharedPreferences(app).edit().putBoolean("fallback_support", false).commit();

        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView drawer = ContactSupportTest.findNavigationView(list.getWindow().getDecorView());
        assertTrue(drawer.getMenu().findItem(R.id.menuSignIn).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.menuSignIn, 0);

        boolean presented = false;
        for (int i = 0; i < 100 && !presented; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Intercom")) {
                presented |= item.msg.contains("present Home");
            }
        }
        assertTrue("messenger not presented; toast: " + ShadowToast.getTextOfLatestToast(), presented);
    }
}
