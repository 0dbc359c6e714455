/*
 * Two tests. The first presses the splash's primary button, takes the ClickableSpans in the
 * resulting AlertDialog's message, clicks each one in text order and checks that it opens a VIEW
 * intent for the matching URL string; OK then starts BusinessCardsListActivity and finishes the
 * splash. The second collects the "clickable" string annotations from every compose text node of
 * the method dialog and expects terms, privacy and cookies in that order. It then opens the
 * privacy help dialog and checks its single link.
 */
package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.BusinessCardsListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// The splash's skip: its dialog links open the terms, privacy and help pages, and OK goes on to
// the cards list without signing in. The sign-in method dialog's privacy help links the privacy
// policy, and its footer the terms, privacy and cookie pages.
public class SplashLinksTest extends StandInServerTest {

    @Test
    public void skipDialogLinksOpenTheirPagesAndOkOpensTheCardsList() throws Exception {
        Application app = app();
        provideAnonymousToken();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        // The primary button is the skip, which opens the dialog read below.
        splash.findViewById(R.id.primary_button).performClick();
        idle();
        // Cast assumes the latest dialog is the androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        // getSpans need not return spans in text order, hence the sort below.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        // The links in the order the text shows them: terms, privacy, help.
        java.util.Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        int[] urls = {R.string.url_terms, R.string.url_privacy_policy, R.string.url_help};
        // getNextStartedActivity consumes each intent, so each pass sees only the intent its own
        // click started.
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(message);
            idle();
            Intent opened = shadowOf(splash).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse(app.getString(urls[i])), opened.getData());
        }

        // The positive button is OK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BusinessCardsListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void methodDialogsPrivacyHelpAndFooterCarryTheirLinks() throws Exception {
        Application app = app();
        provideAnonymousToken();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View methods = signInMethods(splash);

        List<String> footerLinks = new ArrayList<>();
        // composeNodes is given the Text property, and each matching node may carry several
        // AnnotatedStrings.
        for (SemanticsNode node : composeNodes(methods, SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                // The items are link keys such as "terms", not URLs; the annotations are read over
                // the whole text.
                for (AnnotatedString.Range<String> link : text.getStringAnnotations("clickable", 0, text.length())) {
                    footerLinks.add(link.getItem());
                }
            }
        }
        // Order follows node order, then annotation order within each text.
        assertEquals(List.of("terms", "privacy", "cookies"), footerLinks);

        clickComposeText(methods, app.getString(R.string.privacy_help));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        // Index 0 assumes the help message holds at least one link; only the first is clicked.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        idle();
        // This is privacy_policy_url, a different resource from the url_privacy_policy that the
        // skip dialog links.
        assertEquals(Uri.parse(app.getString(R.string.privacy_policy_url)), shadowOf(splash).getNextStartedActivity().getData());
    }
}
