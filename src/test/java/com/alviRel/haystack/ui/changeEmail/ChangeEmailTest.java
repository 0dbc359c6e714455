package com.alviRel.haystack.ui.changeEmail;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.changeemail.MergeAccountsViewModel;
import app.di.AppComponent;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import kotlin.jvm.functions.Function0;

// A signed-in user with a password and a fresh session opens the settings, taps change email, types
// a new address twice, then sets a password for it: the server takes the new email and password and
// the screen closes with OK, telling the settings that the password changed too.
public class ChangeEmailTest extends StandInServerTest {

    @Test
    public void newEmailAndPasswordReachTheServer() throws Exception {
        signInNewUser(server, "carl@example.com", "secret123");
        // A fresh session, as the reauthenticate screen leaves it.
        freshenSession("secret123");

        SettingsActivity settings = openSettings();
        ChangeEmailActivity screen = open(clickPreference(settings, R.string.pref_change_email).intent,
                ChangeEmailActivity.class);

        // The new address, typed twice.
        submit(screen, "carl.new@example.com");
        waitFor(() -> current(screen) instanceof CreatePasswordFragment);

        // The password for the new address, typed twice.
        submit(screen, "newpass789");
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("changedPassword", false));
        // The server signs the user in with the new email and password.
        signIn("carl.new@example.com", "newpass789");
    }

    // The new address belongs to another account with a password: the user picks that account,
    // proves its password, and ends signed in as that account, which holds both accounts' cards.
    @Test
    public void existingAddressMergesTheAccounts() throws Exception {
        server.addUser("gus@example.com", "secret123");
        AppComponent component = signInNewUser(server, "gus.work@example.com", "work45678");
        component.getApiClient().scanItem("workmate@example.com");
        signIn("gus@example.com", "secret123");
        component.getAccountStatus().clear();
        component.getApiClient().scanItem("pal@example.com");
        freshenSession("secret123");

        ChangeEmailActivity screen = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        idle();
        submit(screen, "gus.work@example.com");
        AccessibilityAction<Function0<Boolean>>[] pick = new AccessibilityAction[1];
        waitFor(() -> current(screen) instanceof MergeUsersFragment
                && (pick[0] = firstClick(screen.findViewById(R.id.fragment_container))) != null);
        pick[0].getAction().invoke();
        idle();
        assertTrue(current(screen) instanceof PasswordSignInFragment);

        View root = screen.findViewById(R.id.fragment_container);
        findAll(root, TextInputEditText.class).get(0).setText("work45678");
        List<Button> buttons = findAll(root, Button.class);
        buttons.get(buttons.size() - 1).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("gus.work@example.com", component.getUserManager().getCurrentUser().getUserName());
        NetworkServiceManager.performSync(app());
        assertEquals(2, component.getItemRepository().listRecentItems().size());
        signIn("gus.work@example.com", "work45678");
    }

    // On the merge screen the sign-in with the chosen account's credential fails: the screen says so
    // in a dialog instead of staying as it was.
    @Test
    public void failedMergeSignInIsShown() throws Exception {
        server.addUser("ida@example.com", "secret123");
        signInNewUser(server, "ida.work@example.com", "work45678");
        signIn("ida@example.com", "secret123");
        freshenSession("secret123");

        ChangeEmailActivity screen = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        idle();
        submit(screen, "ida.work@example.com");
        waitFor(() -> current(screen) instanceof MergeUsersFragment);
        Fragment merge = current(screen);
        Dialog before = ShadowDialog.getLatestDialog();
        new ViewModelProvider(merge).get(MergeAccountsViewModel.class)
                .mergeAccounts(GoogleAuthProvider.getCredential("", null));
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    // The first step refuses the address the user already has, and two addresses that differ: the
    // rule's message shows on the field, the second field is marked, and the screen stays on the
    // first step without asking the server.
    @Test
    public void currentOrMismatchedAddressStaysOnTheFirstStep() throws Exception {
        signInNewUser(server, "ned@example.com", "secret123");
        freshenSession("secret123");

        ChangeEmailActivity screen = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        idle();
        View root = screen.findViewById(R.id.fragment_container);
        List<TextInputLayout> layouts = findAll(root, TextInputLayout.class);
        submit(screen, "ned@example.com");
        idle();
        assertEquals(app().getString(R.string.error_is_email_address), String.valueOf(layouts.get(0).getError()));
        assertTrue(current(screen) instanceof ChangeEmailIntroFragment);

        List<TextInputEditText> fields = findAll(root, TextInputEditText.class);
        fields.get(0).setText("ned.new@example.com");
        fields.get(1).setText("ned.other@example.com");
        findAll(root, Button.class).get(0).performClick();
        idle();
        assertNull(layouts.get(0).getError());
        assertTrue(layouts.get(1).isErrorEnabled());
        Thread.sleep(1000);
        idle();
        assertTrue(current(screen) instanceof ChangeEmailIntroFragment);
    }

    private static void submit(Activity screen, String text) {
        View root = screen.findViewById(R.id.fragment_container);
        List<TextInputEditText> fields = findAll(root, TextInputEditText.class);
        fields.get(0).setText(text);
        fields.get(1).setText(text);
        findAll(root, Button.class).get(0).performClick();
    }
}
