package com.alviRel.haystack.ui.reauthenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.account.UserSessionManager;
import app.di.AppComponent;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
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

import kotlin.jvm.functions.Function0;
import server.ApiStandInServer;

// A signed-in user whose session is no longer fresh taps change password in the settings: the
// reauthenticate screen opens, lists the user's password account, takes the password and returns
// OK, and the settings then go on to the change-password screen.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReauthenticateTest {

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
    public void passwordReauthenticatesAndResumesTheChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("dora@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        UserSessionManager userManager = component.getUserManager();
        SearchTest.signIn(app, userManager, "dora@example.com", "secret123");
        assertFalse(userManager.isTokenValid());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSettings(host);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        Preference changePassword = fragment.findPreference(app.getString(R.string.pref_change_password));
        changePassword.performClick();

        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ReauthenticateActivity.class.getName(), started.intent.getComponent().getClassName());
        ReauthenticateActivity screen = Robolectric.buildActivity(ReauthenticateActivity.class, started.intent)
                .setup().get();

        // The options list the user's accounts once they are fetched; the user picks the password one.
        AccessibilityAction<Function0<Boolean>> pick = null;
        for (int tries = 0; tries < 100 && pick == null; tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            pick = firstClick(screen.findViewById(R.id.fragment_container));
        }
        assertNotNull(pick);
        pick.getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment passwordScreen = screen.getSupportFragmentManager().findFragmentByTag("password");
        assertTrue(passwordScreen instanceof PasswordSignInFragment);

        List<TextInputEditText> fields = new ArrayList<>();
        collect(passwordScreen.getView(), TextInputEditText.class, fields);
        fields.get(0).setText("secret123");
        List<Button> buttons = new ArrayList<>();
        collect(passwordScreen.getView(), Button.class, buttons);
        buttons.get(buttons.size() - 1).performClick();
        for (int tries = 0; tries < 100 && !screen.isFinishing(); tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(userManager.isTokenValid());
        shadowOf(settings).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowActivity.IntentForResult next = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ChangePasswordActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    // The click action of the first clickable node of the first Compose view under the given view
    // (ChangeEmailTest picks from a Compose list the same way).
    public static AccessibilityAction<Function0<Boolean>> firstClick(View view) {
        if (view instanceof RootForTest) {
            return firstClick(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AccessibilityAction<Function0<Boolean>> found = firstClick(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AccessibilityAction<Function0<Boolean>> firstClick(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            return node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        }
        for (SemanticsNode child : node.getChildren()) {
            AccessibilityAction<Function0<Boolean>> found = firstClick(child);
            if (found != null) return found;
        }
        return null;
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
