package com.alviRel.haystack.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import api.AuthApi;
import api.AuthApiFactory;
import api.ClientProvider;
import api.ItemRepresentation;
import api.NetworkMonitor;
import api.UserAgentProvider;
import app.di.AppComponent;
import app.di.HasAppComponent;
import app.haystack.edit.FetchUserShareHashesUseCase;
import app.info.InsertController;
import app.model.AccessTokenResponse;
import app.model.User;

import com.alviRel.haystack.services.NetworkServiceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// With one card of the user's stored (synced from the stand-in server), the share popup opened
// with the copy action puts that card's link on the clipboard.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareCardPopupTest {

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
    public void copyActionPutsTheCardLinkOnTheClipboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        AuthApi authApi = AuthApiFactory.provideAuthApi(
                ClientProvider.newInstance(new UserAgentProvider(app, new InsertController(app)), new NetworkMonitor(app)),
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        AccessTokenResponse session = authApi.requestAccessToken(
                authApi.loginWithCredentials("ann@example.com", "secret123", true).getFirebaseToken());
        AppComponent component = ((HasAppComponent) app).getAppComponent();
        component.getUserManager().updateUser(new User((long) session.getUserId(), "ann@example.com", false, null, null),
                session.getAccessToken());
        component.getCardRepository().clear();
        ItemRepresentation card = ((api.ApiClient2) component.getSettingsRepository()).scanItem("bob@example.com");

        assertEquals(true, NetworkServiceManager.performSync(app).getBoolean("didSucceeded"));
        // The sync leaves the share codes of the user's cards to background work; the test does
        // that work's fetch here.
        new FetchUserShareHashesUseCase(component.getSettingsRepository(), component.getItemRepository())
                .fetch(component.getItemRepository().getPendingIds());

        Intent intent = new Intent(app, ShareCardPopupActivity.class).putExtra("action", "copy");
        ShareCardPopupActivity popup = Robolectric.buildActivity(ShareCardPopupActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://" + app.getString(com.alviRel.haystack.R.string.cardLinkHost) + "/items/"
                        + card.getItemHash() + "/",
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals(true, popup.isFinishing());
    }
}
