package com.alviRel.haystack.services;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import api.DetailRepresentation;
import api.ItemRepresentation;
import app.di.AppComponent;
import app.model.ContactItem;
import app.model.Language;
import app.model.SyncOperation;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.scan.ScanCardTest;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

// A card photo the scanning screen saved without a scan (saveCandidateLocally: a local-only
// NEEDS_OCR item) is scanned by the candidate job that the next sync starts, and sent on to the
// server, where it becomes a card of the user's.
public class CandidateOcrTest extends StandInServerTest {

    @Test
    public void photoSavedWithoutAScanBecomesACardAfterTheSync() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        awaitRefresh(app);
        runServices(app);

        // The photo where the scanning screen keeps it, saved as the screen saves it unscanned.
        String photo = "businessCardImages/card.png";
        ScanCardTest.writeCardImage(new File(app.getDir("", Context.MODE_PRIVATE).getAbsolutePath() + photo),
                "Grace Hopper\nRear Admiral\nUS Navy\ngrace@example.com\n+1 555 010 4321");
        ContactItem unscanned = new ContactItem(new String[] {photo}, Collections.singleton(Language.English), "OCR");
        unscanned.setConfirmedEmail("grace@example.com");
        assertTrue(component.getCardFetcher().saveCandidate(unscanned, app.getString(R.string.my_card), app.getString(R.string.my_card_cosmetic)));

        NetworkServiceManager.performSync(app);
        runServices(app);

        assertTrue(component.getCardFetcher().listBarcodes(SyncOperation.NEEDS_OCR).isEmpty());
        ItemRepresentation card = component.getApiClient().getItem("grace@example.com");
        List<String> values = new ArrayList<>();
        for (DetailRepresentation detail : card.getDetails()) {
            values.add(detail.getInternalValue());
        }
        assertTrue("card on the server has " + values, values.contains("Grace Hopper"));
        assertNotNull("card stored", component.getCardFetcher().getItemById(card.getBarcodeId()));
    }

    // Runs the services started so far, and those they start, as the platform would.
    private static void runServices(Application app) throws Exception {
        Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        for (List<Intent> started = runStartedNetworkServices(app); !started.isEmpty(); started = runStartedNetworkServices(app)) {
            for (Intent intent : started) {
                String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
                if (name.equals(CandidateService.class.getName())) {
                    handle.invoke(Robolectric.buildIntentService(CandidateService.class, intent).create().get(), intent);
                } else if (name.equals(ConversionService.class.getName())) {
                    handle.invoke(Robolectric.buildIntentService(ConversionService.class, intent).create().get(), intent);
                }
            }
        }
    }
}
