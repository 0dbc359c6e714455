package com.alviRel.haystack.ui.createCard;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;

import api.DetailRepresentation;
import app.di.AppComponent;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.ui.edit.EditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

// A signed-in user enters an email on the create-card screen: the card for it is fetched (the
// server makes it), its preview shows, and going on returns the card's hash to the caller, which
// opens it in the editor.
public class CreateCardTest extends StandInServerTest {

    @Test
    public void enteredEmailGivesACardPreviewThenTheCard() throws Exception {
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        CreateCardActivity activity = Robolectric.buildActivity(CreateCardActivity.class,
                CreateCardActivity.newIntent(app())).setup().get();
        idle();

        ((TextView) activity.findViewById(R.id.input_1_edt_txt)).setText("ann.work@example.com");
        activity.findViewById(R.id.btn_sign_in).performClick();
        // The creator's card is eligible for a design: the design step comes first and, with no
        // covers for the card, steps aside to the preview.
        poll(() -> current(activity) instanceof CreateCardPreviewFragment);
        Fragment shown = current(activity);
        assertTrue("preview shown, not " + shown, shown instanceof CreateCardPreviewFragment);

        Button next = activity.findViewById(R.id.button_next);
        assertTrue(next.getText().length() > 0);
        next.performClick();
        poll(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(CreateCardActivity.RESULT_PREVIEW, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        String hash = result.getStringExtra("itemHash");
        assertNotNull(hash);

        List<String> values = new ArrayList<>();
        for (DetailRepresentation detail : component.getApiClient().getItem(hash).getDetails()) {
            values.add(detail.getInternalValue());
        }
        assertTrue("card on the server has " + values, values.contains("ann.work@example.com"));

        // The cards list hands the result on: the card opens in the editor by its hash, an edited
        // detail is saved on the server, and the list shows the card.
        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        list.onActivityResult(1, CreateCardActivity.RESULT_PREVIEW, result);
        EditActivity edit = open(shadowOf(list).getNextStartedActivityForResult().intent, EditActivity.class);
        View screen = edit.getWindow().getDecorView();
        assertTrue("fields shown: " + edit.viewModel.getState().getValue(),
                poll(() -> composeNodes(screen, SemanticsActions.INSTANCE.getSetText()).size() >= 2));
        Function1<AnnotatedString, Boolean> type = action(composeNodes(screen, SemanticsActions.INSTANCE.getSetText()).get(1),
                SemanticsActions.INSTANCE.getSetText());
        type.invoke(new AnnotatedString("Welder", Collections.emptyList(), Collections.emptyList()));
        idle();
        Function0<Boolean> done = action(composeButtons(screen).get(1), SemanticsActions.INSTANCE.getOnClick());
        done.invoke();
        assertTrue("the edit screen closes after saving: " + edit.viewModel.getState().getValue(), poll(edit::isFinishing));
        List<String> saved = new ArrayList<>();
        for (DetailRepresentation detail : component.getApiClient().getItem(hash).getDetails()) {
            saved.add(detail.getCosmeticValue());
        }
        assertTrue("server holds " + saved, saved.contains("Welder"));
        View shownList = list.getWindow().getDecorView();
        assertTrue("list shows " + texts(shownList), poll(() -> texts(shownList).contains("ann.work;")));
    }

    // Another user's card: the preview offers to claim it; the claim is sent, the screen waits
    // for verification, and going on (still not verified) opens the card's details.
    @Test
    public void anotherUsersCardIsClaimedThenWaitsForVerification() throws Exception {
        AppComponent creator = signInNewUser(server, "carl@example.com", "secret123");
        String hash = creator.getApiClient().getItem("dora.work@example.com").getItemHash();
        signInNewUser(server, "dora@example.com", "secret123");
        CreateCardActivity activity = Robolectric.buildActivity(CreateCardActivity.class,
                CreateCardActivity.newIntent(app())).setup().get();
        idle();

        ((TextView) activity.findViewById(R.id.input_1_edt_txt)).setText("dora.work@example.com");
        activity.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> current(activity) instanceof CreateCardPreviewFragment);
        TextView title = activity.findViewById(R.id.title);
        Button next = activity.findViewById(R.id.button_next);
        assertEquals(activity.getString(R.string.claim_title), title.getText().toString());

        next.performClick();
        waitFor(() -> activity.getString(R.string.waiting_verification_title).equals(title.getText().toString())
                && next.isEnabled());
        List<JsonObject> claims = server.claims();
        assertEquals(1, claims.size());
        assertEquals(1, claims.get(0).get("iBehaviouralParadigm").getAsInt());
        assertEquals(View.GONE, activity.findViewById(R.id.button_cancel).getVisibility());

        next.performClick();
        waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(CreateCardActivity.RESULT_DETAILS, shadow.getResultCode());
        assertEquals(hash, shadow.getResultIntent().getStringExtra("itemHash"));
    }
}
