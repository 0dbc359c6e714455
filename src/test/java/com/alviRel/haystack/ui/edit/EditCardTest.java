package com.alviRel.haystack.ui.edit;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import api.ApiClient;
import api.DetailRepresentation;
import api.ItemRepresentation;

import com.alviRel.haystack.StandInServerTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Test;

// The card's creator opens the edit screen for it, types a job title into the empty basic field and
// taps done: the stand-in server holds the new value and the screen closes.
public class EditCardTest extends StandInServerTest {

    @Test
    public void editedDetailIsSavedOnTheServer() throws Exception {
        ApiClient client = signInNewUser(server, "zoe@example.com", "secret123").getApiClient();
        ItemRepresentation card = client.scanItem("dave@example.com");
        EditActivity edit = openEditScreen(card.getBarcodeId(), 1);
        View screen = edit.getWindow().getDecorView();
        poll(() -> composeNodes(screen, SemanticsActions.INSTANCE.getSetText()).size() >= 2);
        List<SemanticsNode> fields = composeNodes(screen, SemanticsActions.INSTANCE.getSetText());
        // The basic fields: name ("dave"), then the empty job title.
        Function1<AnnotatedString, Boolean> type = action(fields.get(1), SemanticsActions.INSTANCE.getSetText());
        type.invoke(new AnnotatedString("Plumber", Collections.emptyList(), Collections.emptyList()));
        idle();

        // The bar's buttons: close, then done.
        Function0<Boolean> done = action(composeButtons(screen).get(1), SemanticsActions.INSTANCE.getOnClick());
        done.invoke();
        assertTrue("the edit screen closes after saving: " + edit.viewModel.getState().getValue(), poll(edit::isFinishing));

        List<String> saved = new ArrayList<>();
        for (DetailRepresentation detail : client.getItem(card.getItemHash()).getDetails()) {
            saved.add(detail.getCosmeticValue());
        }
        assertTrue("server holds " + saved, saved.contains("Plumber"));
    }
}
