/*
 * The two end-to-end cases go through scanQrCode. It drives the scan screen, the capture screen
 * that the scan starts, and the capture's view model, then hands the capture result back to the
 * scan. Each case then checks what the scan did next. The third case tests the view model on its
 * own, with no screens.
 */
package cardcapture.portrait;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import api.DetailRepresentation;
import app.di.AppComponent;
import app.featureflag.FeatureFlags;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.robolectric.Robolectric;

// Scanning a QR code on the capture screen a scan opens: a card link goes on to fetching that card
// (FetchCardTest follows it from there), a vCard payload is converted into a card on the server.
public class QrCodeScanTest extends StandInServerTest {

    // The scan opens the portrait capture screen; its camera analysis detects the code's text,
    // and the capture screen's result goes back to the scan.
    private static ScanActivity scanQrCode(String payload) {
        // The flag is committed before the scan screen is built.
        FeatureFlags.Companion.getSharedPreferences(app()).edit().putBoolean("portrait_card_capture", true).commit();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, ScanActivity.createIntent(app())).setup().get();
        // The capture screen is the activity started for a result; its intent is kept so the
        // result can be routed back.
        Intent started = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The capture's start also sits in the plain started-activity queue. Popping it leaves
        // that queue for what the scan starts after the result.
        shadowOf(scan).getNextStartedActivity();
        CardCaptureActivity capture = open(started, CardCaptureActivity.class);
        CardCaptureFragment fragment = (CardCaptureFragment) capture.getSupportFragmentManager().findFragmentByTag("cardCapture");

        // The text is passed straight to the view model, as if camera analysis had detected it.
        fragment.getViewModel().onDetectBarcodes(Collections.singletonList(payload));
        idle();

        // A recognised code finishes the capture screen with a result.
        assertTrue(capture.isFinishing());
        // The capture's result code and data are delivered to the scan as the result of the
        // activity it started.
        shadowOf(scan).receiveResult(started, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
        return scan;
    }

    @Test
    public void cardLinkOpensThatCard() throws Exception {
        signInNewUser(server, "ann@example.com", "secret123");
        // The link uses the app's primary host; the third case shows a link to another host being
        // refused.
        String link = "https://" + app().getString(R.string.primaryHost) + "/items/ab12cd";

        ScanActivity scan = scanQrCode(link);

        // The scan passes the same link on to FetchCardActivity and then finishes.
        Intent fetch = shadowOf(scan).getNextStartedActivity();
        assertEquals(FetchCardActivity.class.getName(), fetch.getComponent().getClassName());
        assertEquals(Uri.parse(link), fetch.getData());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void vCardPayloadBecomesACard() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        // The vCard uses CRLF line endings and carries a name, an email and a phone number.
        String vCard = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ada Lovelace\r\nEMAIL:ada@example.com\r\nTEL:+44 20 7946 0999\r\nEND:VCARD\r\n";

        ScanActivity scan = scanQrCode(vCard);

        // The card is converted on the server, which then asks for the security check.
        View securityCheck = scan.findViewById(R.id.body_include);
        // Each round runs the network services the app has started, until the security check view
        // is visible.
        waitFor(() -> {
            runStartedNetworkServices(app);
            return securityCheck.getVisibility() == View.VISIBLE;
        });
        List<String> values = new ArrayList<>();
        // The card is looked up on the server by the vCard's email, and its detail values must
        // include the FN name.
        for (DetailRepresentation detail : component.getApiClient().getItem("ada@example.com").getDetails()) {
            values.add(detail.getInternalValue());
        }
        assertTrue("card on the server has " + values, values.contains("Ada Lovelace"));
    }

    @Test
    public void otherCodeRaisesBarcodeError() {
        // The view model is built alone on an unconfined dispatcher, so the coroutines it starts
        // begin at once on the calling thread.
        CardCaptureViewModel viewModel = new CardCaptureViewModel(app(), Dispatchers.getUnconfined(), null, null);

        viewModel.onDetectBarcodes(Collections.singletonList("https://elsewhere.example/items/ab12"));

        // A link to another host gives no result and sets the barcode error flag.
        assertEquals(null, viewModel.getResult().getValue());
        assertTrue(viewModel.getState().getValue().getBarcodeError());
    }
}
