package com.alviRel.haystack.ui.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.account.UserSessionManager;
import app.di.AppComponent;
import app.login.ui.EmailFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;
import welcome.WelcomeFragment;

// A new user picks email sign-in, types an email no account has, and sets a password: the
// server's password rules reject a weak one on the spot, a good one creates the account and the
// sign-in ends as new user.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmailSignUpTest {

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
    public void signUpFollowsThePasswordRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserSessionManager userManager = AppComponent.Finder.INSTANCE.findFromContext(app).getUserManager();
        EmailSignInTest.provideAnonymousToken();

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app, ProviderID.HAYSTACK)).setup().get();
        EmailSignInTest.idle();
        View checkEmail = EmailSignInTest.current(signIn).requireView();
        ((EditText) checkEmail.findViewById(R.id.email_input)).setText("newbie@example.com");
        checkEmail.findViewById(R.id.submit_button).performClick();
        EmailSignInTest.waitFor(() -> EmailSignInTest.current(signIn) instanceof EmailFragment);

        // The rules come from the server: at least 8 characters, and a digit. Typing checks them
        // once the user pauses; the button checks them at once.
        View password = EmailSignInTest.current(signIn).requireView();
        TextInputLayout layout = password.findViewById(R.id.email_layout);
        EditText input = password.findViewById(R.id.email_input);
        input.setText("short1");
        EmailSignInTest.waitFor(() -> layout.getError() != null);
        assertEquals("The password is too short.", layout.getError().toString());
        input.setText("longenough");
        password.findViewById(R.id.sign_in_button).performClick();
        assertEquals("The password needs a digit.", layout.getError().toString());
        assertTrue(userManager.getCurrentUser().isAnonymous());

        input.setText("longenough1");
        password.findViewById(R.id.sign_in_button).performClick();
        EmailSignInTest.waitFor(() -> EmailSignInTest.current(signIn) instanceof WelcomeFragment);
        assertEquals("newbie@example.com", userManager.getCurrentUser().getUserName());
        assertTrue(((WelcomeFragment) EmailSignInTest.current(signIn)).isNewUser());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }
}
