package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import api.ApiClient;
import app.di.AppComponent;
import app.model.Choice;
import app.ui.IntegrationsFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.IntegrationAuthActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

// A company's integrations in the settings: the member opens the company, sees its integrations,
// connects one through the web auth screen, and the list then shows it connected.
public class IntegrationsTest extends StandInServerTest {

    @Test
    public void anAdminConnectsAnIntegrationThroughWebAuth() throws Exception {
        AppComponent component = signInNewUser(server, "dora@example.com", "secret123");
        server.addCompany("Acme", "dora@example.com", "CRM Sync", "Mail Sync");
        // What the sync stores: the user's companies and their integrations.
        ApiClient api = component.getApiClient();
        for (Choice company : api.getCompanies()) {
            component.getCardFetcher().saveCompanies(java.util.Collections.singletonList(company));
            component.getCardFetcher().saveIntegrations(company.getId(), api.getIntegrations(company.getId()));
        }

        SettingsActivity settings = openSettings();
        clickRow(settings, "Acme");
        String notConnected = settings.getString(R.string.integration_not_connected);
        View row = waitForRow(settings, "CRM Sync", notConnected);
        waitForRow(settings, "Mail Sync", notConnected);

        row.performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The screens started for a result so far (the settings themselves among them), up to the auth screen.
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(settings).getNextStartedActivityForResult();
            if (next != null && IntegrationAuthActivity.class.getName().equals(next.intent.getComponent().getClassName())) started[0] = next;
            return started[0] != null;
        });
        IntegrationAuthActivity auth = open(started[0].intent, IntegrationAuthActivity.class);
        WebView webView = find(auth.findViewById(android.R.id.content), WebView.class);
        String authUrl = shadowOf(webView).getLastLoadedUrl();
        assertTrue(authUrl, authUrl.startsWith("https://localhost:" + server.port() + "/integrations/authorize/"));

        // The auth page answers with a redirect to the success address, which the WebView hands
        // to its client.
        HttpsURLConnection page = (HttpsURLConnection) new URL(authUrl).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, page.getResponseCode());
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        assertTrue(auth.isFinishing());

        shadowOf(settings).receiveResult(started[0].intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        waitForRow(settings, "CRM Sync", settings.getString(R.string.integration_connected));
    }

    /** Waits until the integrations list shows the named integration with the given summary. */
    private static View waitForRow(SettingsActivity settings, String name, String summary) throws InterruptedException {
        View[] row = new View[1];
        poll(() -> {
            IntegrationsFragment fragment = (IntegrationsFragment) settings.getSupportFragmentManager().findFragmentByTag("companySettings");
            if (fragment == null || fragment.getListView() == null) return false;
            layOut(fragment.getListView());
            row[0] = findRowWithText(fragment.getListView(), name);
            return row[0] != null && texts(row[0]).contains(name + ";" + summary);
        });
        assertNotNull("no row " + name, row[0]);
        assertTrue(texts(row[0]), texts(row[0]).contains(name + ";" + summary));
        return row[0];
    }
}
