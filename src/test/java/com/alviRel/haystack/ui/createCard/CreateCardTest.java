package com.alviRel.haystack.ui.createCard;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiClient;
import api.DetailRepresentation;
import app.di.AppComponent;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

// A signed-in user enters an email on the create-card screen: the card for it is fetched (the
// server makes it), its preview shows, and going on returns the card's hash to the caller.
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
        for (DetailRepresentation detail : ((ApiClient) component.getSettingsRepository()).getItem(hash).getDetails()) {
            values.add(detail.getInternalValue());
        }
        assertTrue("card on the server has " + values, values.contains("ann.work@example.com"));
    }
}
