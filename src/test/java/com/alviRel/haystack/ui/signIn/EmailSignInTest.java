package com.alviRel.haystack.ui.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import account.AccountAuthenticator;
import app.account.UserSessionManager;
import app.di.AppComponent;
import app.signin.EmailSignInFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.sync.AccountAuthenticatorService;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import di.factory.SignInFragment;
import server.ApiStandInServer;
import welcome.WelcomeFragment;

// A user with an account opens the app, picks email sign-in, types the email and the password and
// ends signed in on the cards list.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmailSignInTest {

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
    public void emailAndPasswordSignInEndsOnTheCardsList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("sam@example.com", "secret123");
        UserSessionManager userManager = AppComponent.Finder.INSTANCE.findFromContext(app).getUserManager();
        provideAnonymousToken();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        SignInFragment splashFragment = (SignInFragment) splash.getSupportFragmentManager().getFragments().get(0);

        // "Have an account? Sign in", then agree to the terms.
        splash.findViewById(R.id.alternate_button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The sign-in method dialog: the email button, full or half width as the providers fall.
        DialogFragment methods = (DialogFragment) splashFragment.getChildFragmentManager().getFragments().get(0);
        clickComposeText(methods.requireDialog().getWindow().getDecorView(),
                app.getResources().getQuantityString(R.plurals.sign_in_outlined, 1),
                app.getResources().getQuantityString(R.plurals.sign_in_outlined_short, 1));
        idle();
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), forResult.intent.getComponent().getClassName());

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forResult.intent).setup().get();
        idle();
        View checkEmail = current(signIn).requireView();
        ((EditText) checkEmail.findViewById(R.id.email_input)).setText("sam@example.com");
        checkEmail.findViewById(R.id.submit_button).performClick();
        waitFor(() -> current(signIn) instanceof EmailSignInFragment);

        View password = current(signIn).requireView();
        ((EditText) password.findViewById(R.id.email_input)).setText("secret123");
        password.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> "sam@example.com".equals(userManager.getCurrentUser().getUserName()));

        // The welcome screen closes the sign-in after a few seconds, reporting success.
        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

        shadowOf(splash).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BusinessCardsListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(userManager.getCurrentUser().isNotAnonymous());
    }

    // A wrong password is refused on the password field and leaves the user signed out.
    @Test
    public void wrongPasswordIsShownOnTheField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("tom@example.com", "secret123");
        UserSessionManager userManager = AppComponent.Finder.INSTANCE.findFromContext(app).getUserManager();
        provideAnonymousToken();

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app, ProviderID.HAYSTACK)).setup().get();
        idle();
        View checkEmail = current(signIn).requireView();
        ((EditText) checkEmail.findViewById(R.id.email_input)).setText("tom@example.com");
        checkEmail.findViewById(R.id.submit_button).performClick();
        waitFor(() -> current(signIn) instanceof EmailSignInFragment);

        View password = current(signIn).requireView();
        TextInputLayout layout = password.findViewById(R.id.email_layout);
        ((EditText) password.findViewById(R.id.email_input)).setText("wrong1234");
        password.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> layout.getError() != null);
        // The server's reason, as the app words a password mismatch.
        assertTrue(layout.getError().toString().startsWith("Username didn't match password"));
        assertTrue(password.findViewById(R.id.sign_in_button).isEnabled());
        assertTrue(userManager.getCurrentUser().isAnonymous());
        assertTrue(current(signIn) instanceof EmailSignInFragment);
    }

    // The account manager gets the anonymous account's token from the app's authenticator service,
    // which the host does not bind; the test makes that call as the system would.
    static void provideAnonymousToken() throws Exception {
        AccountAuthenticatorService service = Robolectric.buildService(AccountAuthenticatorService.class).create().get();
        // The system calls it on a binder thread.
        Exception[] failure = new Exception[1];
        Thread binder = new Thread(() -> {
            try {
                service.getAccountAuthenticator().getAuthToken(
                        new AccountAuthenticatorResponse((IAccountAuthenticatorResponse) null),
                        new Account("anonymous", AccountAuthenticator.ACCOUNT_TYPE), "haystackToken", new Bundle());
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        binder.start();
        binder.join();
        if (failure[0] != null) throw failure[0];
    }

    static Fragment current(SignInActivity signIn) {
        return signIn.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Network calls run off the main thread; their results come back through the main looper.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; tries < 100 && !condition.getAsBoolean(); tries++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // Taps the Compose node that shows the text, as accessibility services click.
    static void clickComposeText(View root, String text, String shortText) {
        ViewRootForTest compose = findCompose(root);
        assertNotNull(compose);
        compose.measureAndLayoutForTest();
        SemanticsNode node = findNode(compose.getSemanticsOwner().getRootSemanticsNode(), text);
        if (node == null) {
            node = findNode(compose.getSemanticsOwner().getRootSemanticsNode(), shortText);
        }
        assertNotNull("no node shows " + text, node);
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    private static ViewRootForTest findCompose(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = findCompose(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static SemanticsNode findNode(SemanticsNode node, String text) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                && node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            List<AnnotatedString> texts = node.getConfig().get(SemanticsProperties.INSTANCE.getText());
            for (AnnotatedString shown : texts) {
                if (text.equals(shown.getText())) return node;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findNode(child, text);
            if (found != null) return found;
        }
        return null;
    }
}
