/*
 * Tests the drawn share widget in two cases, both set up by placeWidget. placeWidget binds a
 * widget id in the AppWidgetManager shadow, writes the chosen card's id into that widget's Glance
 * state, and sends the update broadcast. The first test syncs a scanned card and fetches its share
 * hash, then polls the host view until the card's title appears. It decodes the QR code from the
 * widget's bitmaps with ZXing and clicks the share button. The second test gives a card a cover
 * image that cannot be downloaded, and uses drawn to check that the card is still drawn after the
 * attempt.
 */
package com.alviRel.haystack.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.glance.GlanceId;
import androidx.glance.appwidget.GlanceAppWidgetManager;
import androidx.glance.appwidget.state.GlanceAppWidgetStateKt;

import app.di.AppComponent;
import app.haystack.edit.FetchUserShareHashesUseCase;
import app.model.Card;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.TestSupport;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

// A share widget the user placed and gave a card is drawn by its Glance session as the launcher
// shows it: the card with its name, the QR code of the card's share link, and the share buttons,
// whose share button opens the share popup for that card.
public class ShareAppWidgetDrawTest extends StandInServerTest {

    @Test
    public void placedWidgetDrawsTheCardItsQrCodeAndShareButtons() throws Exception {
        Application app = TestSupport.app();
        AppComponent component = TestSupport.signInNewUser(server, "ann@example.com", "secret123");
        api.ItemRepresentation scanned = ((api.SuspendingApiClient) component.getApiClient()).scanItem("bob@example.com");
        assertEquals(true, NetworkServiceManager.performSync(app).getBoolean("didSucceeded"));
        // Share hashes are fetched for the items the repository lists as having no share code, so
        // the card has the hash that the expected link is built from.
        new FetchUserShareHashesUseCase(component.getApiClient(), component.getItemRepository())
                .fetch(component.getItemRepository().listIdsWithoutShareCode());
        // The only card is taken as the first item of observeItems' first emission.
        Card card = component.getItemRepository().observeItems().toBlocking().first().get(0);

        int widgetId = 1;
        placeWidget(app, widgetId, card.getItemId());

        // The session composes on the main thread, paced by its frame clock, so the clock moves on.
        View widget = null;
        // The loop stops as soon as the texts hold the card title; after 200 rounds it gives up,
        // and the asserts below report the failure.
        for (int i = 0; i < 200 && (widget == null || !TestSupport.texts(widget).contains(card.getMainTitle())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
            Thread.sleep(20);
        }
        assertNotNull(widget);
        assertTrue(TestSupport.texts(widget).contains(card.getMainTitle() + ";"));

        // The expected link is https, the cardLinkHost string, /items/, the item hash returned by
        // the scan, and a trailing slash.
        String link = "https://" + app.getString(R.string.cardLinkHost) + "/items/" + scanned.getItemHash() + "/";
        String qr = null;
        // Every bitmap image is tried, and the last one that decodes wins; images that are not QR
        // codes decode to null and are passed over.
        for (ImageView image : TestSupport.findAll(widget, ImageView.class)) {
            if (image.getDrawable() instanceof BitmapDrawable) {
                String text = decodeQr(((BitmapDrawable) image.getDrawable()).getBitmap());
                if (text != null) qr = text;
            }
        }
        assertEquals(link, qr);

        View share = null;
        for (TextView label : TestSupport.findAll(widget, TextView.class)) {
            if (label.getText().toString().equals(app.getString(R.string.action_share))) share = label;
        }
        assertNotNull(share);
        // Besides share, the SMS, copy and QR-code labels must each appear as a whole text, which
        // the separator after each label enforces.
        for (int label : new int[] {R.string.action_sms, R.string.action_copy, R.string.action_qr_code}) {
            assertTrue(TestSupport.texts(widget).contains(app.getString(label) + ";"));
        }
        while (!share.hasOnClickListeners()) share = (View) share.getParent();
        share.performClick();
        TestSupport.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareCardPopupActivity.class.getName(), opened.getComponent().getClassName());
        // The popup must be opened for this card through the item_id extra; the default of -1
        // makes a missing extra fail.
        assertEquals(card.getItemId(), opened.getLongExtra("item_id", -1));
    }

    @Test
    public void cardWhoseCoverFailsToDownloadIsStillDrawn() throws Exception {
        Application app = TestSupport.app();
        AppComponent component = TestSupport.signInNewUser(server, "ann@example.com", "secret123");
        api.ApiClient client = component.getApiClient();
        api.ItemRepresentation scanned = client.scanContact(new app.model.ContactItem(
                "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Dan Day\r\nEMAIL:dan@example.com\r\nEND:VCARD\r\n", "vcf"));
        // The card's design names a cover image that the server does not serve.
        long cover = server.addCover("example.com", "https://localhost:8443/uploads/covers/gone.png", 1200, 600,
                new String[] {"#112233", "#445566", "#778899", "#AABBCC", "#DDEEFF", "#102030", "#405060"});
        client.saveCoverImageColourPalette(scanned.getBarcodeId(), cover, cover + 1);
        assertEquals(true, NetworkServiceManager.performSync(app).getBoolean("didSucceeded"));
        Card card = component.getItemRepository().observeItems().toBlocking().first().get(0);
        // A non-null cover path shows that the cover reached the synced card, so the widget has a
        // cover to load.
        assertNotNull(card.getCoverPath());

        // This test uses widget id 2, which is the id that drawn reads back.
        placeWidget(app, 2, card.getItemId());

        // The card is drawn before the cover's download ends; it must still be drawn after.
        for (int i = 0; i < 200 && !drawn(app, card); i++) { }
        // Once the title has appeared, 100 more polling rounds let the cover download run its
        // course while the clock moves. The final check fails if a later redraw dropped the card.
        for (int i = 0; i < 100; i++) drawn(app, card);
        assertTrue(drawn(app, card));
    }

    // The launcher binds a widget of the provider at a 348 x 400 dp size; the card chosen for it
    // (by the configure screen) is in the widget's state; the host then asks for the update.
    private static void placeWidget(Application app, int widgetId, long cardId) throws InterruptedException {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, ShareAppWidgetReceiver.class);
        float density = app.getResources().getDisplayMetrics().density;
        info.minWidth = (int) (348 * density);
        info.minHeight = (int) (400 * density);
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(widgetId, info);
        // The Glance id is derived from the host widget id, so the state written here belongs to
        // that same widget.
        GlanceId glanceId = new GlanceAppWidgetManager(app).getGlanceIdBy(widgetId);
        // runBlocking waits until the card id is saved, so the update broadcast is never sent
        // before the state holds the card.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                GlanceAppWidgetStateKt.updateAppWidgetState(app, glanceId, (state, c) -> {
                    state.set(ShareAppWidget.Companion.getSelectedCardIdKey(), cardId);
                    return Unit.INSTANCE;
                }, continuation));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
    }

    /**
     * Does one polling step for the second test: a 20 ms real sleep, 100 ms of main-looper time,
     * then a check of widget 2's texts for the card title followed by the separator. It returns
     * false while nothing is drawn.
     */
    private static boolean drawn(Application app, Card card) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(2);
        return widget != null && TestSupport.texts(widget).contains(card.getMainTitle() + ";");
    }

    /**
     * Copies the bitmap into an ARGB pixel array and decodes it with ZXing's QR reader under the
     * PURE_BARCODE hint. Any decode exception returns null, so callers can move on to other
     * images.
     */
    private static String decodeQr(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The code is drawn in white on the card's colour: read white as the dark modules.
        for (int i = 0; i < pixels.length; i++) pixels[i] = pixels[i] == Color.WHITE ? Color.BLACK : Color.WHITE;
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception notAQrCode) {
            return null;
        }
    }
}
