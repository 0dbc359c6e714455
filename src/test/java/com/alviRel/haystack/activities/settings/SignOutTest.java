package com.alviRel.haystack.activities.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserSessionManager;
import app.di.AppComponent;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.services.NetworkServiceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import com.alviRel.haystack.ui.search.SearchTest;

import server.ApiStandInServer;

// A signed-in user opens the settings, taps sign out and confirms: the sign-out service runs, the
// user is signed out and the settings close.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignOutTest {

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
    public void signOutSignsOutAndClosesTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        UserSessionManager userManager = component.getUserManager();
        SearchTest.signIn(app, userManager, "ann@example.com", "secret123");
        component.getCardRepository().clear();

        // Opened from a screen of the app, as the navigator is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSettings(host);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The sign-out row shows the signed-in user's name.
        RecyclerView list = ((SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings")).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        View signOutRow = findRowWithText(list, "ann@example.com");
        signOutRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The screens also start the bootstrap service, and the background sync other network
        // service work; the sign-out goes to the network service.
        Intent signOut = shadowOf(app).getNextStartedService();
        while (!"com.alviRel.haystack.services.signOut".equals(signOut.getAction())) {
            signOut = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildIntentService(NetworkServiceManager.class, signOut).create().get().onHandleIntent(signOut);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(userManager.getCurrentUser().isAnonymous());
        assertTrue(settings.isFinishing());
    }

    // Signs in against the stand-in as the sign-in screens do: the server's session goes to the
    // session manager.
    private static View findRowWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
