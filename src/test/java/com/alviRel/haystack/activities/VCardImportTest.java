package com.alviRel.haystack.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.di.AppComponent;

import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.search.SearchTest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// A .vcf shared from another app is saved as a new card, sent to the server, and the card's
// details open once the server has it.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VCardImportTest {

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
    public void sharedVCardBecomesACardAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        SearchTest.signIn(app, component.getUserManager(), "ann@example.com", "secret123");
        int cardsBefore = component.getCardFetcher().observeItemCount(true).toBlocking().first();
        File vcf = File.createTempFile("dave", ".vcf");
        try (FileOutputStream out = new FileOutputStream(vcf)) {
            out.write(("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Dunn;Dave;;;\r\nFN:Dave Dunn\r\n"
                    + "EMAIL:dave@example.com\r\nEND:VCARD\r\n").getBytes(StandardCharsets.UTF_8));
        }

        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(app, VCardImportActivity.class)
                .setType("text/x-vcard")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(vcf));
        VCardImportActivity activity = Robolectric.buildActivity(VCardImportActivity.class, share).setup().get();
        assertEquals(cardsBefore + 1, (int) component.getCardFetcher().observeItemCount(true).toBlocking().first());

        // The upload the screen started runs as the platform would run it.
        Intent upload = null;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if (NetworkServiceManager.ACTION_SEND_TO_SERVER_IS_NON_HAYSTACK_ITEM.equals(started.getAction())) {
                upload = started;
            }
        }
        assertNotNull(upload);
        NetworkServiceManager service = Robolectric.buildIntentService(NetworkServiceManager.class, upload).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, upload);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CardDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
