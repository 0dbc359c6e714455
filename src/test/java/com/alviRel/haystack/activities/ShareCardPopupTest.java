package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import api.ItemRepresentation;
import app.di.AppComponent;
import app.haystack.edit.FetchUserShareHashesUseCase;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.NetworkServiceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

// With one card of the user's stored (synced from the stand-in server), the share popup opened
// with the copy action puts that card's link on the clipboard; opened with the "more" action it
// offers the card's exchange message with that link to the other apps (the system chooser).
public class ShareCardPopupTest extends StandInServerTest {

    @Test
    public void copyAndMoreActionsShareTheCardLink() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        ItemRepresentation card = component.getApiClient().scanItem("bob@example.com");

        assertEquals(true, NetworkServiceManager.performSync(app).getBoolean("didSucceeded"));
        // The sync leaves the share codes of the user's cards to background work; the test does
        // that work's fetch here.
        new FetchUserShareHashesUseCase(component.getApiClient(), component.getItemRepository())
                .fetch(component.getItemRepository().listIdsWithoutShareCode());

        Intent intent = new Intent(app, ShareCardPopupActivity.class).putExtra("action", "copy");
        ShareCardPopupActivity popup = Robolectric.buildActivity(ShareCardPopupActivity.class, intent).setup().get();
        idle();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = "https://" + app.getString(com.alviRel.haystack.R.string.cardLinkHost) + "/items/"
                + card.getItemHash() + "/";
        assertEquals(link, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals(true, popup.isFinishing());

        intent = new Intent(app, ShareCardPopupActivity.class).putExtra("action", "more");
        popup = Robolectric.buildActivity(ShareCardPopupActivity.class, intent).setup().get();
        idle();
        Intent chooser = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + link));
        assertEquals(true, popup.isFinishing());
    }
}
