/*
 * Opens a collected card built from the DAVE vCard and clicks each detail in turn, checking the
 * intent the activity starts: ACTION_DIAL with a tel URI for the work number, ACTION_VIEW with sms
 * for the mobile row's button and for the SMS action icon, mailto with a subject query, an http
 * URL, and a geo query for the address. The private helpers walk the Compose semantics tree.
 * rowShowing finds the innermost clickable node showing a text, buttonIn takes the shallowest
 * clickable node below it, and clickOn invokes that node's click action and idles.
 */
package com.alviRel.haystack.ui.cardDetails;

import static com.alviRel.haystack.TestSupport.clickComposeText;
import static com.alviRel.haystack.TestSupport.composeNodes;
import static com.alviRel.haystack.TestSupport.idle;
import static com.alviRel.haystack.TestSupport.openCollectedCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.alviRel.haystack.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;

// The details of a card someone else made: each detail row, and the action icons above them, start
// the app that handles it (dial, SMS, mail, web, map).
public class CardDetailActionsTest extends StandInServerTest {

    /**
     * The vCard lines end in CRLF. The CELL and WORK TEL types give two numbers, so the mobile row
     * (with its SMS button) can be told from the work row. The URL has no scheme, and the LABEL is
     * the text the map intent must carry.
     */
    private static final String DAVE = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Dunn;Dave;;;\r\nFN:Dave Dunn\r\n"
            + "EMAIL:dave@example.com\r\nTEL;TYPE=CELL:+1 555 0100\r\nTEL;TYPE=WORK:+1 555 0199\r\n"
            + "URL:dave.example.com\r\nLABEL;TYPE=WORK:1 Main St Springfield\r\nEND:VCARD\r\n";

    @Test
    public void eachDetailStartsTheAppThatHandlesIt() throws Exception {
        CardDetailsActivity details = openCollectedCard(server, DAVE, "1 Main St Springfield");
        View screen = details.getWindow().getDecorView();

        clickComposeText(screen, "+1 555 0199");
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        // trim lets surrounding whitespace in the scheme-specific part pass; only the number
        // itself is compared.
        assertEquals("+1 555 0199", dial.getData().getSchemeSpecificPart().trim());

        // The mobile number's row carries the SMS button beside it.
        clickOn(buttonIn(rowShowing(screen, "+1 555 0100")));
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        assertEquals("+1 555 0100", sms.getData().getSchemeSpecificPart().trim());

        // The row of action icons under the card offers the same: its SMS action texts the mobile.
        clickComposeText(screen, "SMS");
        Intent smsAction = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, smsAction.getAction());
        assertEquals("sms", smsAction.getData().getScheme());
        assertEquals("+1 555 0100", smsAction.getData().getSchemeSpecificPart().trim());

        clickComposeText(screen, "dave@example.com");
        Intent mail = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Only the start is compared: the address followed by a subject query. The full data
        // string is the failure message.
        assertTrue(mail.getDataString(), mail.getData().getSchemeSpecificPart().startsWith("dave@example.com?subject="));

        clickComposeText(screen, "dave.example.com");
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The vCard URL has no scheme, so the expected URI shows http being put in front of it.
        assertEquals(Uri.parse("http://dave.example.com"), web.getData());

        clickComposeText(screen, "1 Main St Springfield");
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getData().getScheme());
        // Both halves must hold: the data string starts with the geo:0,0 query form, and the
        // decoded scheme-specific part ends with the address text.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:0,0?q=")
                && map.getData().getSchemeSpecificPart().endsWith("1 Main St Springfield"));
    }

    /**
     * Goes through the nodes composeNodes returns, in its order. For the first whose subtree holds
     * the exact text, it descends to the deepest clickable node still holding it. It throws
     * AssertionError when no node shows the text.
     */
    private static SemanticsNode rowShowing(View screen, String text) {
        for (SemanticsNode node : composeNodes(screen, SemanticsActions.INSTANCE.getOnClick())) {
            if (textsUnder(node).contains(text)) return deepestClickable(node, text);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Follows the first child that both contains the text and is clickable, recursing until no
     * child qualifies, and returns the last node reached. For example, a clickable card holding a
     * clickable row with the number gives the row, not the card.
     */
    private static SemanticsNode deepestClickable(SemanticsNode node, String text) {
        for (SemanticsNode child : node.getChildren()) {
            if (textsUnder(child).contains(text) && hasClick(child)) return deepestClickable(child, text);
        }
        return node;
    }

    /** The clickable node inside the row (its button). */
    private static SemanticsNode buttonIn(SemanticsNode row) {
        // Breadth-first search: remove(0) takes from the front and children are appended at the
        // back, so the shallowest clickable descendant wins. The row itself is never a candidate
        // because the search starts from its children.
        List<SemanticsNode> stack = new ArrayList<>(row.getChildren());
        while (!stack.isEmpty()) {
            SemanticsNode node = stack.remove(0);
            if (hasClick(node)) return node;
            stack.addAll(node.getChildren());
        }
        throw new AssertionError("no button in the row");
    }

    private static boolean hasClick(SemanticsNode node) {
        // getOrNull gives null when the OnClick key is absent, so a node without a click action
        // yields false instead of throwing.
        return SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null;
    }

    private static void clickOn(SemanticsNode node) {
        // get, unlike getOrNull, throws when the node has no OnClick key, so clickOn must be given
        // a clickable node such as buttonIn returns.
        AccessibilityAction<Function0<Boolean>> click = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
        // Idling lets the click's work run, so the started activity is recorded before the caller
        // reads it.
        idle();
    }

    /**
     * Collects depth-first: the node's own non-empty text entries first, then each child's in
     * order. Callers use contains on this list, which needs an entry equal to the whole text; a
     * partial text does not match.
     */
    private static List<String> textsUnder(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) {
            for (AnnotatedString text : texts) {
                if (text.getText().length() > 0) out.add(text.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            out.addAll(textsUnder(child));
        }
        return out;
    }
}
