package com.alviRel.haystack.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.model.Choice;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.CardsListTest;
import com.alviRel.haystack.activities.PremiumActivity;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import server.ApiStandInServer;

// Exporting contacts from the settings: a member of a company picks a date range and the export is
// sent; a user with no company is sent to the premium page instead, whose button opens the
// export-contacts offer.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CsvExportTest {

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
    public void aCompanyMemberExportsTheLast30Days() throws Exception {
        AppComponent component = CardsListTest.signIn(server, "ann@example.com", "secret123");
        // The companies the sync stores for the user; the server has the same, so a background sync
        // that stores them again leaves her a member.
        long acme = server.addCompany("Acme", "ann@example.com");
        component.getCardFetcher().saveUserLinks(Collections.singletonList(new Choice(acme, "Acme", null, false, false)));

        SettingsActivity settings = openSettings();
        clickRow(settings, settings.getString(R.string.export));

        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) range.findViewById(R.id.rangeLast30Days)).performClick();
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String sent = settings.getString(R.string.export_sent_message, component.getUserManager().getCurrentUserId());
        String shown = null;
        for (int i = 0; i < 100 && !sent.equals(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            TextView message = latest == null ? null : latest.findViewById(android.R.id.message);
            shown = message == null ? null : message.getText().toString();
        }
        assertEquals(sent, shown);
    }

    @Test
    public void withoutACompanyExportLeadsToThePremiumPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CardsListTest.signIn(server, "bob@example.com", "secret123");
        SettingsActivity settings = openSettings();
        clickRow(settings, settings.getString(R.string.export));

        Intent premium = shadowOf(settings).getNextStartedActivity();
        assertNotNull(premium);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        PremiumActivity page = Robolectric.buildActivity(PremiumActivity.class, premium).setup().get();
        page.findViewById(R.id.toolbar_button).performClick();
        Intent offer = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        String url = offer.getData().toString();
        assertTrue(url, url.contains(app.getString(R.string.premium_pay_webview_export_contacts_url)));
        assertEquals("Export Contacts", offer.getData().getQueryParameter("utm_source"));
    }

    static SettingsActivity openSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSettings(host);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    static void clickRow(SettingsActivity settings, String title) throws InterruptedException {
        RecyclerView list = ((SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings")).getListView();
        View row = null;
        for (int i = 0; i < 50 && row == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 10000);
            row = findRowWithText(list, title);
        }
        org.junit.Assert.assertNotNull("no row " + title + " in " + texts(list), row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + ";";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static View findRowWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
