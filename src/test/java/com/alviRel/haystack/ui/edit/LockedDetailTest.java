package com.alviRel.haystack.ui.edit;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import api.ApiClient;
import api.ItemRepresentation;
import app.resources3.ResourceIdsPrimary;

import com.alviRel.haystack.StandInServerTest;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

// A card another user made opens on the edit screen with its details locked (the server names no
// editable field for it): a detail can't be typed into, and tapping it says that it is locked.
public class LockedDetailTest extends StandInServerTest {

    @Test
    public void lockedDetailIsNotEditableAndATapSaysWhy() throws Exception {
        ApiClient creator = signInNewUser(server, "ann@example.com", "secret123").getApiClient();
        creator.scanItem("dave@example.com");
        ApiClient client = signInNewUser(server, "bob@example.com", "secret123").getApiClient();
        ItemRepresentation card = client.scanItem("dave@example.com");
        EditActivity edit = openEditScreen(card.getBarcodeId(), 1);
        View screen = edit.getWindow().getDecorView();
        waitFor(() -> !edit.viewModel.getState().getValue().getBasicDetails().getDetails().isEmpty());
        idle();
        // The name field: shown, but disabled.
        SemanticsNode name = composeNodes(screen, SemanticsProperties.INSTANCE.getEditableText()).get(0);
        assertTrue(name.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));

        Function0<Boolean> tap = action(name.getParent(), SemanticsActions.INSTANCE.getOnClick());
        tap.invoke();
        idle();
        assertEquals(EditState.EditDialog.FieldLocked.INSTANCE, edit.viewModel.getState().getValue().getDialog());
        assertTrue(composeTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app().getString(ResourceIdsPrimary.detailLockedText)));
    }
}
