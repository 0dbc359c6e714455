package com.alviRel.haystack.ui.addressEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;

import api.ApiClient;
import api.DetailRepresentation;
import api.ItemRepresentation;
import app.di.AppComponent;
import app.model.ContactItem;

import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.CardsListTest;
import com.alviRel.haystack.ui.edit.EditActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiStandInServer;

// The creator taps the address of a card on the edit screen: the address editor opens, typing
// offers the addresses the server knows, the picked one comes back and is saved with the card.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp") // a phone's height, so the list reaches the address row
public class AddressEditTest {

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
    public void pickedAddressSuggestionIsSaved() throws Exception {
        AppComponent component = CardsListTest.signIn(server, "zoe@example.com", "secret123");
        ApiClient client = (ApiClient) component.getSettingsRepository();
        client.scanContact(new ContactItem("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann\r\nEMAIL:ann@example.com\r\n"
                + "LABEL:12 Harbour Road Bristol\r\nEND:VCARD\r\n", null));
        ItemRepresentation card = client.scanContact(new ContactItem("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Dave\r\n"
                + "EMAIL:dave@example.com\r\nLABEL:1 Old Street London\r\nEND:VCARD\r\n", null));
        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CardsListTest.syncList(list, 2);

        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                EditActivity.buildIntentForId(RuntimeEnvironment.getApplication(), card.getBarcodeId())).setup().get();
        List<SemanticsNode> buttons = new ArrayList<>();
        for (int i = 0; i < 100 && buttons.size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            buttons = buttons(edit);
        }
        // The bar's close and done, then the address row.
        assertTrue("the address row is shown", buttons.size() > 2);
        Function0<Boolean> openAddress = action(buttons.get(2), SemanticsActions.INSTANCE.getOnClick());
        openAddress.invoke();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(AddressEditorActivity.class.getName(), started.getComponent().getClassName());

        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView input = find(editor.getWindow().getDecorView(), AutoCompleteTextView.class);
        input.setText("harbour");
        for (int i = 0; i < 100 && input.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("12 Harbour Road Bristol", ((app.account.PendingChange) input.getAdapter().getItem(0)).value);
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = find(editor.getWindow().getDecorView(), Toolbar.class);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // No location was picked for the new address: the editor asks; "save" keeps it as it is.
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(edit).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Function0<Boolean> done = action(buttons(edit).get(1), SemanticsActions.INSTANCE.getOnClick());
        done.invoke();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> saved = new ArrayList<>();
        for (DetailRepresentation detail : client.getItem(card.getItemHash()).getDetails()) {
            saved.add(detail.getCosmeticValue());
        }
        assertTrue("server holds " + saved, saved.contains("12 Harbour Road Bristol"));
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <F> F action(SemanticsNode node, SemanticsPropertyKey<? extends AccessibilityAction<?>> key) {
        return (F) SemanticsConfigurationKt.getOrNull(node.getConfig(), key).getAction();
    }

    /** Clickable nodes that are not text fields, in order. */
    private static List<SemanticsNode> buttons(Activity activity) {
        List<SemanticsNode> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        if (view instanceof RootForTest) {
            RootForTest root = (RootForTest) view;
            root.measureAndLayoutForTest();
            collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                && SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getEditableText()) == null) {
            out.add(node);
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }
}
