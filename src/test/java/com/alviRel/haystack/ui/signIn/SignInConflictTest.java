package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.component;
import static com.alviRel.haystack.TestSupport.current;
import static com.alviRel.haystack.TestSupport.firstClick;
import static com.alviRel.haystack.TestSupport.idle;
import static com.alviRel.haystack.TestSupport.provideAnonymousToken;
import static com.alviRel.haystack.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.databinding.LayoutSignInPreviouslyMessageBinding;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import com.google.firebase.auth.StandInBrowser;

import androidx.databinding.DataBindingUtil;

import app.account.UserSessionManager;
import app.signin.EmailSignInFragment;
import velnetra.VelneTraFragment;
import welcome.WelcomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

// An email's account is signed in to one way and the user comes another way: the conflict screen
// (or, for a password account, its password step) leads her to her account.
public class SignInConflictTest extends StandInServerTest {

    @After
    public void signOutOfTheBrowser() {
        StandInBrowser.signInAt("microsoft.com", null);
    }

    // She types the email of her Microsoft account on the email sign-in: the conflict screen names
    // her account, and continuing there signs her in with Microsoft for that email.
    @Test
    public void emailOfAMicrosoftAccountSignsInThroughTheConflictScreen() throws Exception {
        UserSessionManager userManager = component().getUserManager();
        microsoftAccountSignedOut("mo@example.com");

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.HAYSTACK)).setup().get();
        idle();
        View checkEmail = current(signIn).requireView();
        ((EditText) checkEmail.findViewById(R.id.email_input)).setText("mo@example.com");
        checkEmail.findViewById(R.id.submit_button).performClick();
        waitFor(() -> current(signIn) instanceof VelneTraFragment);
        View conflict = current(signIn).requireView();
        assertEquals("mo@example.com", ((TextView) conflict.findViewById(R.id.subtitle_text)).getText().toString());
        // Bound as a returning user's, the message goes without the divider above it.
        LayoutSignInPreviouslyMessageBinding message = DataBindingUtil.getBinding(conflict.findViewById(R.id.header_binding));
        message.setPreviouslySignedIn(true);
        message.executePendingBindings();
        assertEquals(View.GONE, ((ViewGroup) message.getRoot()).getChildAt(0).getVisibility());

        // Continue with Microsoft: its web sign-in is asked for her account.
        firstClick(conflict.findViewById(R.id.compose_view)).getAction().invoke();
        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertTrue(userManager.getCurrentUser().isNotAnonymous());
        assertEquals("mo@example.com", userManager.getCurrentUser().getUserName());
    }

    // The other way: the email of a password account comes back from a Facebook login. The password
    // step of that account follows; her password signs her in and links her Facebook login, so the
    // next Facebook login signs her in to that account at once.
    @Test
    public void facebookLoginWithTheEmailOfAPasswordAccountSignsInWithThePassword() throws Exception {
        UserSessionManager userManager = component().getUserManager();
        Long accountId = passwordAccountSignedOut("pat@example.com", "secret123");

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.FACEBOOK)).setup().get();
        FacebookSignInTest.logInOnFacebook(signIn, "fb-3003", "Pat", "pat@example.com");
        waitFor(() -> current(signIn) instanceof EmailSignInFragment);
        View password = current(signIn).requireView();
        ((EditText) password.findViewById(R.id.email_input)).setText("secret123");
        password.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertEquals("pat@example.com", userManager.getCurrentUser().getUserName());
        assertEquals(accountId, userManager.getCurrentUser().getId());

        assertTrue(userManager.signOut(userManager.getCurrentUser()));
        provideAnonymousToken();
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.FACEBOOK)).setup().get();
        FacebookSignInTest.logInOnFacebook(again, "fb-3003", "Pat", "pat@example.com");
        waitFor(() -> current(again) instanceof WelcomeFragment);
        assertEquals(accountId, userManager.getCurrentUser().getId());
    }

    // The same from Microsoft's web sign-in: the email of a password account comes back, the
    // password step of that account follows, and her password signs her in to that account.
    @Test
    public void microsoftLoginWithTheEmailOfAPasswordAccountSignsInWithThePassword() throws Exception {
        UserSessionManager userManager = component().getUserManager();
        Long accountId = passwordAccountSignedOut("pia@example.com", "secret123");
        StandInBrowser.signInAt("microsoft.com", "pia@example.com");

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.MICROSOFT)).setup().get();
        waitFor(() -> current(signIn) instanceof EmailSignInFragment);
        View password = current(signIn).requireView();
        ((EditText) password.findViewById(R.id.email_input)).setText("secret123");
        password.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertEquals(accountId, userManager.getCurrentUser().getId());
    }

    // From a Facebook login with the email of her Microsoft account, the conflict screen names that
    // account; continuing there signs her in with Microsoft and links her Facebook login, so the
    // next Facebook login signs her in to that account at once.
    @Test
    public void facebookLoginWithTheEmailOfAMicrosoftAccountLinksThroughTheConflictScreen() throws Exception {
        UserSessionManager userManager = component().getUserManager();
        Long accountId = microsoftAccountSignedOut("max@example.com");

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.FACEBOOK)).setup().get();
        FacebookSignInTest.logInOnFacebook(signIn, "fb-5005", "Max", "max@example.com");
        waitFor(() -> current(signIn) instanceof VelneTraFragment);
        View conflict = current(signIn).requireView();
        assertEquals("max@example.com", ((TextView) conflict.findViewById(R.id.subtitle_text)).getText().toString());
        firstClick(conflict.findViewById(R.id.compose_view)).getAction().invoke();
        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertEquals(accountId, userManager.getCurrentUser().getId());

        assertTrue(userManager.signOut(userManager.getCurrentUser()));
        provideAnonymousToken();
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.FACEBOOK)).setup().get();
        FacebookSignInTest.logInOnFacebook(again, "fb-5005", "Max", "max@example.com");
        waitFor(() -> current(again) instanceof WelcomeFragment);
        assertEquals(accountId, userManager.getCurrentUser().getId());
    }

    // She signed in with her password once, then signed out.
    private static Long passwordAccountSignedOut(String email, String password) throws Exception {
        UserSessionManager userManager = component().getUserManager();
        server.addUser(email, password);
        provideAnonymousToken();
        SignInActivity first = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.HAYSTACK)).setup().get();
        idle();
        View checkEmail = current(first).requireView();
        ((EditText) checkEmail.findViewById(R.id.email_input)).setText(email);
        checkEmail.findViewById(R.id.submit_button).performClick();
        waitFor(() -> current(first) instanceof EmailSignInFragment);
        View firstPassword = current(first).requireView();
        ((EditText) firstPassword.findViewById(R.id.email_input)).setText(password);
        firstPassword.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> current(first) instanceof WelcomeFragment);
        Long accountId = userManager.getCurrentUser().getId();
        assertTrue(userManager.signOut(userManager.getCurrentUser()));
        provideAnonymousToken();
        return accountId;
    }

    // She made her account with Microsoft, then signed out of the app and of Microsoft's site.
    private static Long microsoftAccountSignedOut(String email) throws Exception {
        UserSessionManager userManager = component().getUserManager();
        provideAnonymousToken();
        StandInBrowser.signInAt("microsoft.com", email);
        SignInActivity first = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.MICROSOFT)).setup().get();
        waitFor(() -> current(first) instanceof WelcomeFragment);
        Long accountId = userManager.getCurrentUser().getId();
        assertTrue(userManager.signOut(userManager.getCurrentUser()));
        StandInBrowser.signInAt("microsoft.com", null);
        provideAnonymousToken();
        return accountId;
    }
}
