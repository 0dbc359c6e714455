package com.alviRel.haystack.activities.scan;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.IntentCompat;

import api.DetailRepresentation;
import app.di.AppComponent;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.providers.CacheProvider;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// Scanning a paper card: the capture screen's photo is uploaded to the OCR stand-in, the email it
// read is offered for confirmation, and confirming turns the scan into a card on the server that
// then opens in card details.
public class ScanCardTest extends StandInServerTest {

    @Test
    public void scannedCardBecomesACard() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, ScanActivity.createIntent(app)).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CardCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        shadowOf(scan).getNextStartedActivity();

        // The camera's photo of the card: its text as a QR code, which the OCR stand-in reads.
        writeCardImage(new File(scan.businessCardImageUri[0].getPath()),
                "Grace Hopper\nRear Admiral\nUS Navy\ngrace@example.com\n+1 555 010 4321");
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        EditText email = null;
        for (int i = 0; i < 200 && (email == null || email.getText().length() == 0); i++) {
            // The scan polls the server on the main thread's clock.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            email = scan.findViewById(R.id.input);
        }
        assertEquals("grace@example.com", email.getText().toString());

        scan.findViewById(R.id.actionButton).performClick();
        // The new card is converted on the server; it asks for the last four digits of the card's
        // phone before the card is shown.
        View securityCheck = scan.findViewById(R.id.body_include);
        for (int i = 0; i < 200 && securityCheck.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            runStartedNetworkServices(app);
        }
        assertEquals("security check shown, scanning screen: " + scan.getSupportFragmentManager().getFragments(),
                View.VISIBLE, securityCheck.getVisibility());
        ((EditText) scan.findViewById(R.id.nameInput)).setText("4321");
        scan.findViewById(R.id.submitButton).performClick();

        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            runStartedNetworkServices(app);
            opened = shadowOf(scan).getNextStartedActivity();
        }
        assertNotNull("card details opened", opened);
        assertEquals(CardDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(scan.isFinishing());

        List<String> values = new ArrayList<>();
        for (DetailRepresentation detail : component.getApiClient().getItem("grace@example.com").getDetails()) {
            values.add(detail.getInternalValue());
        }
        assertTrue("card on the server has " + values, values.contains("Grace Hopper"));
    }

    // The system-camera branch (advanced camera off in the settings): once the camera permission is
    // granted the system camera writes the photo to the output the scan gave it, and that one photo
    // is read.
    @Test
    public void systemCameraPhotoIsScanned() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "bob@example.com", "secret123");
        component.getAppPreferences().setAdvancedCamera(false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, ScanActivity.createIntent(app)).setup().get();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1536, camera.requestCode);

        // The camera app writes its photo to the file behind the content URI it was handed.
        File photo = new File(scan.businessCardImageUri[0].getPath());
        assertEquals(CacheProvider.buildCacheUri(app, photo),
                IntentCompat.getParcelableExtra(camera.intent, MediaStore.EXTRA_OUTPUT, Uri.class));
        writeCardImage(photo, "Alan Turing\nBletchley Park\nalan@example.com\n+44 20 7946 0123");
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, null);

        EditText email = null;
        for (int i = 0; i < 200 && (email == null || email.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            email = scan.findViewById(R.id.input);
        }
        assertEquals("alan@example.com", email.getText().toString());
    }

    // A photo the OCR finds no card on: the scan ends as a processing failure, the screen says the
    // scan was cancelled, and closing that notice starts the scan afresh in a new scan screen.
    @Test
    public void photoWithoutACardCancelsAndStartsAgain() throws Exception {
        Application app = app();
        signInNewUser(server, "cy@example.com", "secret123");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, ScanActivity.createIntent(app)).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).getNextStartedActivity();

        File photo = new File(scan.businessCardImageUri[0].getPath());
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        String cancelled = app.getString(R.string.cancelledDialogMessage);
        AlertDialog notice = null;
        for (int i = 0; i < 200 && notice == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(cancelled)) {
                notice = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull("cancelled notice shown", notice);
        assertTrue(!scan.isFinishing());

        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent again = shadowOf(scan).getNextStartedActivity();
        assertNotNull("scan started again", again);
        assertEquals(ScanActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    // An image handed over by path (a picture shared to the app) is scanned by one scanning screen,
    // also after the screen is recreated by a rotation.
    @Test
    public void sharedImageIsScannedOnceAcrossARotation() throws Exception {
        Application app = app();
        signInNewUser(server, "dee@example.com", "secret123");
        File photo = File.createTempFile("shared", ".png");
        writeCardImage(photo, "Dee Dunn\ndee.card@example.com");
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class,
                ScanActivity.createIntentWithImagePath(app, photo.getPath())).setup();
        controller.recreate();
        idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ScanningFragment).count());
    }

    public static void writeCardImage(File file, String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 400);
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < code.getWidth(); x++) {
            for (int y = 0; y < code.getHeight(); y++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }
}
