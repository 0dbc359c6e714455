package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.ui.signIn.EmailSignInTest.current;
import static com.alviRel.haystack.ui.signIn.EmailSignInTest.idle;
import static com.alviRel.haystack.ui.signIn.EmailSignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import app.account.UserSessionManager;
import app.di.AppComponent;
import di.factory.SignInFragment;
import server.ApiStandInServer;
import welcome.WelcomeFragment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// A new user picks Google on the sign-in method dialog, the Google sign-in screen answers with the
// account, and the user ends signed in on the welcome screen and then the cards list.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = GoogleSignInTest.ShadowPlayServicesClient.class)
public class GoogleSignInTest {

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
    public void newGoogleUserEndsSignedInOnTheCardsList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserSessionManager userManager = AppComponent.Finder.INSTANCE.findFromContext(app).getUserManager();
        EmailSignInTest.provideAnonymousToken();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        SignInFragment splashFragment = (SignInFragment) splash.getSupportFragmentManager().getFragments().get(0);
        splash.findViewById(R.id.alternate_button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DialogFragment methods = (DialogFragment) splashFragment.getChildFragmentManager().getFragments().get(0);
        EmailSignInTest.clickComposeText(methods.requireDialog().getWindow().getDecorView(),
                app.getResources().getQuantityString(R.plurals.sign_in_default, 1),
                app.getResources().getQuantityString(R.plurals.sign_in_default_short, 1));
        idle();
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // The provider screen starts Google's sign-in; its answer comes back as Google's sign-in
        // screen returns it.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forResult.intent).setup().get();
        // Google's sign-in screen is started for a result (its request code 1001).
        Intent[] google = new Intent[1];
        waitFor(() -> {
            for (Intent started; google[0] == null && (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(started.getAction())) google[0] = started;
            }
            return google[0] != null;
        });
        String payload = "{\"sub\":\"g-1001\",\"email\":\"gina@example.com\",\"name\":\"Gina\"}";
        String idToken = "eyJhbGciOiJub25lIn0." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".x";
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1001", idToken, "gina@example.com", "Gina",
                null, null, null, Long.MAX_VALUE / 1000, "g-1001", Collections.emptySet());
        shadowOf(signIn).callOnActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));

        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertEquals("gina@example.com", userManager.getCurrentUser().getUserName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

        shadowOf(splash).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BusinessCardsListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(userManager.getCurrentUser().isNotAnonymous());
    }

    // Play services are not on the host: the client's connection and its calls are answered as
    // the Play services app answers them for a connected client (sign-out succeeds).
    @Implements(className = "com.google.android.gms.common.api.internal.zabe", isInAndroidSdk = false)
    public static class ShadowPlayServicesClient {

        @Implementation
        protected ConnectionResult blockingConnect() {
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Implementation
        protected boolean isConnected() {
            return true;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Implementation
        protected BaseImplementation.ApiMethodImpl execute(BaseImplementation.ApiMethodImpl call) {
            call.setResult(Status.RESULT_SUCCESS);
            return call;
        }
    }
}
