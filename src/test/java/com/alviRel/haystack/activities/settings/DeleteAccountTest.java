package com.alviRel.haystack.activities.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserSessionManager;
import app.di.AppComponent;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.ui.search.SearchTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import server.ApiStandInServer;

// A freshly signed-in user opens the settings, taps delete account and must type DELETE before the
// delete button works; the account is deleted on the server, the user is signed out and the
// settings close.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeleteAccountTest {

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
    public void typingDeleteDeletesTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        UserSessionManager userManager = component.getUserManager();
        // Signed in as the sign-in screens do; the identity token a fresh sign-in holds comes from
        // reauthenticating with the password.
        SearchTest.signIn(app, userManager, "ann@example.com", "secret123");
        userManager.reauthenticateWithPassword("secret123").toBlocking().value();
        assertFalse(userManager.getCurrentUser().isAnonymous());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSettings(host);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = ((SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings")).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        findRowWithText(list, settings.getString(com.alviRel.haystack.R.string.delete_account)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button delete = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        EditText word = findEditText(dialog.getWindow().getDecorView());
        assertNotNull(word);
        word.setText("delete");
        assertFalse(delete.isEnabled());
        word.setText("DELETE");
        assertTrue(delete.isEnabled());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent deleteUser = shadowOf(app).getNextStartedService();
        while (!"com.alviRel.haystack.services.deleteUser".equals(deleteUser.getAction())) {
            deleteUser = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildIntentService(NetworkServiceManager.class, deleteUser).create().get().onHandleIntent(deleteUser);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(userManager.getCurrentUser().isAnonymous());
        assertTrue(settings.isFinishing());
        // The server no longer knows the account.
        boolean signedInAgain;
        try {
            SearchTest.signIn(app, userManager, "ann@example.com", "secret123");
            signedInAgain = true;
        } catch (api.PasswordMismatchException e) {
            signedInAgain = false;
        }
        assertFalse(signedInAgain);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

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
