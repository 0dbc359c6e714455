/*
 * Signs a user in with a password, then signs her out through signOutUser with its flag set to
 * true. The splash it then opens shows a method dialog with the choose-provider message and the
 * outlined method, but without the default method. Pressing the outlined method starts
 * SignInActivity for a result. That activity goes straight to the password step, with no email
 * typed, and the password leads to the welcome screen as the same user.
 */
package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;

import app.account.UserSessionManager;
import app.signin.EmailSignInFragment;
import di.factory.SignInFragment;
import welcome.WelcomeFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

// The app signed her out remembering her (as it does when the server refuses her session): the
// splash offers at once her account's sign-in method only, and picking it leads to her password.
public class SplashLastUserTest extends StandInServerTest {

    @Test
    public void rememberedUserIsOfferedHerAccountsSignInMethod() throws Exception {
        UserSessionManager userManager = signInNewUser(server, "lea@example.com", "secret123").getUserManager();
        // The true argument gives the remembering sign-out this test depends on; the other tests
        // call signOut instead.
        assertTrue(userManager.signOutUser(userManager.getCurrentUser(), true));
        provideAnonymousToken();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Assumes the splash's first fragment is a SignInFragment; the method dialog is added as
        // one of its child fragments.
        SignInFragment splashFragment = (SignInFragment) splash.getSupportFragmentManager().getFragments().get(0);
        // The dialog is added later than setup, so the test waits for a child fragment to appear.
        waitFor(() -> !splashFragment.getChildFragmentManager().getFragments().isEmpty());
        List<Fragment> shown = splashFragment.getChildFragmentManager().getFragments();
        // Compose texts are read from the dialog window's decor view, not from the fragment's
        // view.
        View methods = ((DialogFragment) shown.get(0)).requireDialog().getWindow().getDecorView();
        Resources res = splash.getResources();
        List<String> texts = composeTexts(methods);
        assertTrue(texts.contains(res.getString(R.string.sign_in_choose_provider_message)));
        // Both the long and the short default labels (quantity 1) must be absent, so only her
        // account's method is offered.
        assertFalse(texts.contains(res.getQuantityString(R.plurals.sign_in_default, 1)));
        assertFalse(texts.contains(res.getQuantityString(R.plurals.sign_in_default_short, 1)));
        clickComposeText(methods, res.getQuantityString(R.plurals.sign_in_outlined, 1),
                res.getQuantityString(R.plurals.sign_in_outlined_short, 1));

        // The splash, not the application, records the request, so it is read from the splash's
        // shadow.
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), forResult.intent.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forResult.intent).setup().get();
        // No email is typed anywhere; the username check below shows the remembered account was
        // used.
        waitFor(() -> current(signIn) instanceof EmailSignInFragment);
        View password = current(signIn).requireView();
        ((EditText) password.findViewById(R.id.email_input)).setText("secret123");
        password.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertEquals("lea@example.com", userManager.getCurrentUser().getUserName());
    }
}
