/*
 * Starts the settings for an anonymous user and follows sign-in through three steps: the sign_in
 * row, a dialog fragment for picking the method, and a SignInActivity started for a result. The
 * result is fed back through the activity's Robolectric shadow. This checks how the settings react
 * to an OK result without running the sign-in screen itself.
 */
package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;

import app.signin.method.SignInMethodDialog;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.signIn.SignInActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

// A user not signed in finds sign-in in the settings: the row opens the sign-in method dialog, the
// method picked there opens the sign-in screen, and a sign-in that succeeds closes the settings.
public class SettingsSignInTest extends StandInServerTest {

    @Test
    public void signInRowLeadsToTheSignInScreenOfThePickedMethod() throws Exception {
        provideAnonymousToken();
        SettingsActivity settings = openSettings();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        // The row is read only after waitFor sees it, since it may not be in the fragment yet when
        // the screen first opens.
        waitFor(() -> fragment.findPreference("sign_in") != null);
        Preference signIn = fragment.findPreference("sign_in");
        signIn.performClick();
        idle();

        DialogFragment methods = null;
        // The method dialog is found by type among the manager's fragments. If none is shown,
        // methods stays null and the next call fails.
        for (androidx.fragment.app.Fragment shown : settings.getSupportFragmentManager().getFragments()) {
            if (shown instanceof SignInMethodDialog) methods = (DialogFragment) shown;
        }
        // The dialog's option is clicked by text from the dialog window's decor view. Both the
        // full and the short singular forms of the plural string are passed.
        clickComposeText(methods.requireDialog().getWindow().getDecorView(),
                settings.getResources().getQuantityString(R.plurals.sign_in_outlined, 1),
                settings.getResources().getQuantityString(R.plurals.sign_in_outlined_short, 1));
        ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // Returning RESULT_OK with no data for that same intent plays a successful sign-in; the
        // settings must then be finishing.
        shadowOf(settings).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(settings.isFinishing());
    }
}
