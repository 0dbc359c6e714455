package com.alviRel.haystack.ui.changePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.preference.Preference;

import app.account.UserSessionManager;
import app.di.AppComponent;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.ui.search.SearchTest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import server.ApiStandInServer;

// A signed-in user whose session is fresh opens the settings, taps change password, types the new
// password twice and submits: the server takes the new password and the screen closes with OK.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChangePasswordTest {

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
    public void newPasswordReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("bob@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        UserSessionManager userManager = component.getUserManager();
        SearchTest.signIn(app, userManager, "bob@example.com", "secret123");
        // A fresh session, as the reauthenticate screen leaves it.
        userManager.reauthenticateWithPassword("secret123").toBlocking().value();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSettings(host);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        Preference changePassword = fragment.findPreference(app.getString(R.string.pref_change_password));
        changePassword.performClick();

        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ChangePasswordActivity.class.getName(), started.intent.getComponent().getClassName());
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, started.intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.findViewById(R.id.fragment_container);
        List<TextInputEditText> fields = new ArrayList<>();
        collect(root, TextInputEditText.class, fields);
        fields.get(0).setText("newpass456");
        fields.get(1).setText("newpass456");
        List<Button> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        buttons.get(0).performClick();
        for (int tries = 0; tries < 100 && !screen.isFinishing(); tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The server signs the user in with the new password.
        SearchTest.signIn(app, userManager, "bob@example.com", "newpass456");
    }

    // A password that breaks the server's rules is refused on the screen with the rule's message;
    // the screen stays open and the server keeps the old password.
    @Test
    public void passwordBreakingTheRulesIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("hal@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        UserSessionManager userManager = component.getUserManager();
        SearchTest.signIn(app, userManager, "hal@example.com", "secret123");
        userManager.reauthenticateWithPassword("secret123").toBlocking().value();

        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.findViewById(R.id.fragment_container);
        List<TextInputLayout> layouts = new ArrayList<>();
        collect(root, TextInputLayout.class, layouts);
        List<TextInputEditText> fields = new ArrayList<>();
        collect(root, TextInputEditText.class, fields);
        fields.get(0).setText("short1");
        fields.get(1).setText("short1");
        for (int tries = 0; tries < 100 && layouts.get(0).getError() == null; tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("The password is too short.", String.valueOf(layouts.get(0).getError()));
        List<Button> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        buttons.get(0).performClick();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        SearchTest.signIn(app, userManager, "hal@example.com", "secret123");
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
