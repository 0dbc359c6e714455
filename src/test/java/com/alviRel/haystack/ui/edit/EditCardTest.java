package com.alviRel.haystack.ui.edit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;

import api.ApiClient;
import api.DetailRepresentation;
import api.ItemRepresentation;
import app.di.AppComponent;

import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.CardsListTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// The card's creator opens the edit screen for it, types a job title into the empty basic field and
// taps done: the stand-in server holds the new value and the screen closes.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EditCardTest {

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
    public void editedDetailIsSavedOnTheServer() throws Exception {
        AppComponent component = CardsListTest.signIn(server, "zoe@example.com", "secret123");
        ApiClient client = (ApiClient) component.getSettingsRepository();
        ItemRepresentation card = client.scanItem("dave@example.com");
        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CardsListTest.syncList(list, 1);

        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                EditActivity.buildIntentForId(RuntimeEnvironment.getApplication(), card.getBarcodeId())).setup().get();
        List<SemanticsNode> fields = new ArrayList<>();
        for (int i = 0; i < 100 && fields.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            fields = nodes(edit, SemanticsActions.INSTANCE.getSetText());
        }
        // The basic fields: name ("dave"), then the empty job title.
        Function1<AnnotatedString, Boolean> type = action(fields.get(1), SemanticsActions.INSTANCE.getSetText());
        type.invoke(new AnnotatedString("Plumber", Collections.emptyList(), Collections.emptyList()));
        shadowOf(Looper.getMainLooper()).idle();

        // The bar's buttons: close, then done.
        Function0<Boolean> done = action(buttons(edit).get(1), SemanticsActions.INSTANCE.getOnClick());
        done.invoke();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the edit screen closes after saving: " + edit.viewModel.getState().getValue(), edit.isFinishing());

        List<String> saved = new ArrayList<>();
        for (DetailRepresentation detail : client.getItem(card.getItemHash()).getDetails()) {
            saved.add(detail.getCosmeticValue());
        }
        assertTrue("server holds " + saved, saved.contains("Plumber"));
    }

    @SuppressWarnings("unchecked")
    private static <F> F action(SemanticsNode node, SemanticsPropertyKey<? extends AccessibilityAction<?>> key) {
        return (F) SemanticsConfigurationKt.getOrNull(node.getConfig(), key).getAction();
    }

    /** Nodes of the screen, in order, that offer the given action. */
    private static List<SemanticsNode> nodes(EditActivity activity, SemanticsPropertyKey<?> key) {
        List<SemanticsNode> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), key, out);
        return out;
    }

    /** Clickable nodes that are not text fields: the bar's buttons. */
    private static List<SemanticsNode> buttons(EditActivity activity) {
        List<SemanticsNode> out = new ArrayList<>();
        for (SemanticsNode node : nodes(activity, SemanticsActions.INSTANCE.getOnClick())) {
            if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getEditableText()) == null) {
                out.add(node);
            }
        }
        return out;
    }

    private static void collect(View view, SemanticsPropertyKey<?> key, List<SemanticsNode> out) {
        if (view instanceof RootForTest) {
            RootForTest root = (RootForTest) view;
            root.measureAndLayoutForTest();
            collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), key, out);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), key, out);
            }
        }
    }

    private static void collect(SemanticsNode node, SemanticsPropertyKey<?> key, List<SemanticsNode> out) {
        if (node.getConfig().contains(key)) {
            out.add(node);
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, key, out);
        }
    }
}
