package com.alviRel.haystack.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import app.di.AppComponent;
import app.model.Choice;
import app.ui.IntegrationsFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.CardsListTest;
import com.alviRel.haystack.ui.IntegrationAuthActivity;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import server.ApiStandInServer;

// A company's integrations in the settings: the member opens the company, sees its integrations,
// connects one through the web auth screen, and the list then shows it connected.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IntegrationsTest {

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
    public void anAdminConnectsAnIntegrationThroughWebAuth() throws Exception {
        AppComponent component = CardsListTest.signIn(server, "dora@example.com", "secret123");
        server.addCompany("Acme", "dora@example.com", "CRM Sync", "Mail Sync");
        // What the sync stores: the user's companies and their integrations.
        ApiClient api = component.getSettingsRepository();
        for (Choice company : api.getCompanies()) {
            component.getCardFetcher().saveUserLinks(java.util.Collections.singletonList(company));
            component.getCardFetcher().saveRelations(company.getId(), api.getIntegrations(company.getId()));
        }

        SettingsActivity settings = CsvExportTest.openSettings();
        CsvExportTest.clickRow(settings, "Acme");
        String notConnected = settings.getString(R.string.integration_not_connected);
        View row = waitForRow(settings, "CRM Sync", notConnected);
        waitForRow(settings, "Mail Sync", notConnected);

        row.performClick();
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(settings).getNextStartedActivityForResult();
        }
        assertNotNull(started);
        assertEquals(IntegrationAuthActivity.class.getName(), started.intent.getComponent().getClassName());

        IntegrationAuthActivity auth = Robolectric.buildActivity(IntegrationAuthActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(auth.findViewById(android.R.id.content));
        String authUrl = shadowOf(webView).getLastLoadedUrl();
        assertTrue(authUrl, authUrl.startsWith("https://localhost:" + server.port() + "/integrations/authorize/"));

        // The auth page answers with a redirect to the success address, which the WebView hands
        // to its client.
        HttpsURLConnection page = (HttpsURLConnection) new URL(authUrl).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        assertTrue(auth.isFinishing());

        shadowOf(settings).receiveResult(started.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        waitForRow(settings, "CRM Sync", settings.getString(R.string.integration_connected));
    }

    /** Waits until the integrations list shows the named integration with the given summary. */
    private static View waitForRow(SettingsActivity settings, String name, String summary) throws InterruptedException {
        View row = null;
        for (int i = 0; i < 100 && (row == null || !CsvExportTest.texts(row).contains(name + ";" + summary)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            IntegrationsFragment fragment = (IntegrationsFragment) settings.getSupportFragmentManager().findFragmentByTag("companySettings");
            if (fragment == null || fragment.getListView() == null) continue;
            RecyclerView list = fragment.getListView();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 10000);
            row = CsvExportTest.findRowWithText(list, name);
        }
        assertNotNull("no row " + name, row);
        assertTrue(CsvExportTest.texts(row), CsvExportTest.texts(row).contains(name + ";" + summary));
        return row;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
