package com.alviRel.haystack.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.di.AppComponent;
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

import server.ApiStandInServer;

// With the fallback-support flag on, the drawer of the cards list offers contacting support by
// mail: the tap opens a mail to support that names the signed-in user.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactSupportTest {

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
    public void contactingSupportWithTheFallbackOpensAMail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent component = CardsListTest.signIn(server, "ann@example.com", "secret123");
        FeatureFlags.Companion.getSharedPreferences(app).edit().putBoolean("fallback_support", true).commit();

        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView drawer = findNavigationView(list.getWindow().getDecorView());
        MenuItem contact = drawer.getMenu().findItem(R.id.menuManageAccounts);
        assertTrue(contact.isVisible());
        drawer.getMenu().performIdentifierAction(R.id.menuManageAccounts, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent mail = shadowOf(list).getNextStartedActivity();
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT),
                mail.getStringExtra(Intent.EXTRA_TEXT).contains(component.getUserManager().getCurrentUserId()));
    }

    static NavigationView findNavigationView(View view) {
        if (view instanceof NavigationView) return (NavigationView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NavigationView found = findNavigationView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
