package cardcapture.portrait;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import kotlinx.coroutines.Dispatchers;

// Scanning a QR code: a card link is recognised as the card to open, a vCard payload as a contact to import.
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanTest {

    private CardCaptureViewModel newViewModel() {
        Application app = app();
        return new CardCaptureViewModel(app, Dispatchers.getUnconfined(), null, null);
    }

    @Test
    public void cardLinkOpensThatCard() {
        Application app = app();
        String host = app.getString(com.alviRel.haystack.R.string.primaryHost);
        CardCaptureViewModel viewModel = newViewModel();

        viewModel.onDetectBarcodes(Collections.singletonList("https://" + host + "/items/ab12cd"));

        ScanResult result = viewModel.getResult().getValue();
        assertTrue(result instanceof ScanResult.FoundBrambleURL);
        assertEquals("/items/ab12cd", ((ScanResult.FoundBrambleURL) result).getUri().getPath());
    }

    @Test
    public void vCardPayloadIsImported() {
        CardCaptureViewModel viewModel = newViewModel();
        String vCard = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ada Lovelace\r\nEMAIL:ada@example.com\r\nEND:VCARD\r\n";

        viewModel.onDetectBarcodes(Collections.singletonList(vCard));

        ScanResult result = viewModel.getResult().getValue();
        assertTrue(result instanceof ScanResult.FoundVCard);
        assertEquals(vCard, ((ScanResult.FoundVCard) result).getData());
    }

    @Test
    public void otherCodeRaisesBarcodeError() {
        CardCaptureViewModel viewModel = newViewModel();

        viewModel.onDetectBarcodes(Collections.singletonList("https://elsewhere.example/items/ab12"));

        assertEquals(null, viewModel.getResult().getValue());
        assertTrue(viewModel.getState().getValue().getBarcodeError());
    }
}
