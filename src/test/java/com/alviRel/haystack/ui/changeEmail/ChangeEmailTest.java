package com.alviRel.haystack.ui.changeEmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.account.UserSessionManager;
import app.di.AppComponent;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import kotlin.jvm.functions.Function0;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.ui.search.SearchTest;
import com.google.android.material.textfield.TextInputEditText;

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

// A signed-in user with a password and a fresh session opens the settings, taps change email, types
// a new address twice, then sets a password for it: the server takes the new email and password and
// the screen closes with OK, telling the settings that the password changed too.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChangeEmailTest {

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
    public void newEmailAndPasswordReachTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("carl@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        UserSessionManager userManager = component.getUserManager();
        SearchTest.signIn(app, userManager, "carl@example.com", "secret123");
        // A fresh session, as the reauthenticate screen leaves it.
        userManager.reauthenticateWithPassword("secret123").toBlocking().value();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSettings(host);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        Preference changeEmail = fragment.findPreference(app.getString(R.string.pref_change_email));
        changeEmail.performClick();

        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ChangeEmailActivity.class.getName(), started.intent.getComponent().getClassName());
        ChangeEmailActivity screen = Robolectric.buildActivity(ChangeEmailActivity.class, started.intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The new address, typed twice.
        submit(screen, "carl.new@example.com");
        Fragment passwordScreen = null;
        for (int tries = 0; tries < 100 && !(passwordScreen instanceof CreatePasswordFragment); tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            passwordScreen = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        assertTrue(passwordScreen instanceof CreatePasswordFragment);

        // The password for the new address, typed twice.
        submit(screen, "newpass789");
        for (int tries = 0; tries < 100 && !screen.isFinishing(); tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("changedPassword", false));
        // The server signs the user in with the new email and password.
        SearchTest.signIn(app, userManager, "carl.new@example.com", "newpass789");
    }

    // The new address belongs to another account with a password: the user picks that account,
    // proves its password, and the server merges it into the signed-in user, whose cards now
    // include the other account's card.
    @Test
    public void existingAddressMergesTheAccounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("gus@example.com", "secret123");
        server.addUser("gus.work@example.com", "work45678");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        UserSessionManager userManager = component.getUserManager();
        SearchTest.signIn(app, userManager, "gus.work@example.com", "work45678");
        component.getSettingsRepository().scanItem("workmate@example.com");
        SearchTest.signIn(app, userManager, "gus@example.com", "secret123");
        component.getCardRepository().clear();
        userManager.reauthenticateWithPassword("secret123").toBlocking().value();

        ChangeEmailActivity screen = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        submit(screen, "gus.work@example.com");
        AccessibilityAction<Function0<Boolean>> pick = null;
        for (int tries = 0; tries < 100 && pick == null; tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MergeUsersFragment) {
                pick = ReauthenticateTest.firstClick(screen.findViewById(R.id.fragment_container));
            }
        }
        assertNotNull(pick);
        pick.getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PasswordSignInFragment);

        View root = screen.findViewById(R.id.fragment_container);
        List<TextInputEditText> fields = new ArrayList<>();
        collect(root, TextInputEditText.class, fields);
        fields.get(0).setText("work45678");
        List<Button> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        buttons.get(buttons.size() - 1).performClick();
        for (int tries = 0; tries < 100 && !screen.isFinishing(); tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        NetworkServiceManager.performSync(app);
        assertEquals(1, component.getItemRepository().listRecentItems().size());
    }

    private static void submit(Activity screen, String text) {
        View root = screen.findViewById(R.id.fragment_container);
        List<TextInputEditText> fields = new ArrayList<>();
        collect(root, TextInputEditText.class, fields);
        fields.get(0).setText(text);
        fields.get(1).setText(text);
        List<Button> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        buttons.get(0).performClick();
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
