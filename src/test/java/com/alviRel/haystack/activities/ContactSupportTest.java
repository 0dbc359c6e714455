package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;

import app.di.AppComponent;
import app.featureflag.FeatureFlags;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

// With the fallback-support flag on, the drawer of the cards list offers contacting support by
// mail: the tap opens a mail to support that names the signed-in user.
public class ContactSupportTest extends StandInServerTest {

    @Test
    public void contactingSupportWithTheFallbackOpensAMail() throws Exception {
        Application app = app();
        // The returned component is kept so the mail body can be checked against the user
        // manager's current user id.
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        FeatureFlags.Companion.getSharedPreferences(app).edit().putBoolean("fallback_support", true).commit();

        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        NavigationView drawer = find(list.getWindow().getDecorView(), NavigationView.class);
        MenuItem contact = drawer.getMenu().findItem(R.id.menuManageAccounts);
        assertTrue(contact.isVisible());
        // performIdentifierAction runs the item's action as a tap would; Robolectric records the
        // activity start instead of launching anything.
        drawer.getMenu().performIdentifierAction(R.id.menuManageAccounts, 0);
        idle();

        // getNextStartedActivity returns the earliest recorded start, or null if there was none,
        // so the null check catches a tap that started nothing.
        Intent mail = shadowOf(list).getNextStartedActivity();
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The body text doubles as the failure message, so a mismatch shows what the mail actually
        // contained.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT),
                mail.getStringExtra(Intent.EXTRA_TEXT).contains(component.getUserManager().getCurrentUserId()));
    }
}
