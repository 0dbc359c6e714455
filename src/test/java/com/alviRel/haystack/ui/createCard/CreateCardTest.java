package com.alviRel.haystack.ui.createCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiClient;
import api.DetailRepresentation;
import app.di.AppComponent;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.CardsListTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import server.ApiStandInServer;

// A signed-in user enters an email on the create-card screen: the card for it is fetched (the
// server makes it), its preview shows, and going on returns the card's hash to the caller.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreateCardTest {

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
    public void enteredEmailGivesACardPreviewThenTheCard() throws Exception {
        AppComponent component = CardsListTest.signIn(server, "ann@example.com", "secret123");
        CreateCardActivity activity = Robolectric.buildActivity(CreateCardActivity.class,
                CreateCardActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) activity.findViewById(R.id.input_1_edt_txt)).setText("ann.work@example.com");
        activity.findViewById(R.id.btn_sign_in).performClick();
        Fragment shown = null;
        // The creator's card is eligible for a design: the design step comes first and, with no
        // covers for the card, steps aside to the preview.
        for (int i = 0; i < 400 && !(shown instanceof CreateCardPreviewFragment); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        assertTrue("preview shown, not " + shown, shown instanceof CreateCardPreviewFragment);

        Button next = activity.findViewById(R.id.button_next);
        assertTrue(next.getText().length() > 0);
        next.performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
