package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.di.AppComponent;
import app.model.Choice;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.PremiumActivity;
import com.google.gson.JsonArray;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

// Exporting contacts from the settings: a member of a company picks a date range and the export of
// the cards scanned in it is sent; a user with no company is sent to the premium page instead,
// whose button opens the export-contacts offer.
public class CsvExportTest extends StandInServerTest {

    @Test
    public void aCompanyMemberExportsTheLast30Days() throws Exception {
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        // The companies the sync stores for the user; the server has the same, so a background sync
        // that stores them again leaves her a member.
        long acme = server.addCompany("Acme", "ann@example.com");
        component.getCardFetcher().saveCompanies(Collections.singletonList(new Choice(acme, "Acme", null, false, false)));
        // A card she scanned 40 days ago and one of today.
        server.backdate(component.getApiClient().scanItem("old@example.com").getItemHash(), 40);
        component.getApiClient().scanItem("new@example.com");

        SettingsActivity settings = openSettings();
        clickRow(settings, settings.getString(R.string.export));

        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) range.findViewById(R.id.rangeLast30Days)).performClick();
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String sent = settings.getString(R.string.export_sent_message, component.getUserManager().getCurrentUserId());
        waitFor(() -> {
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            TextView message = latest == null ? null : latest.findViewById(android.R.id.message);
            return message != null && sent.contentEquals(message.getText());
        });
        // The CSV the server mails holds its header and today's card only.
        JsonArray rows = server.exports().get(0).getAsJsonArray("Rows");
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).getAsString(), rows.get(1).getAsString().contains("\"new@example.com\""));
    }

    @Test
    public void withoutACompanyExportLeadsToThePremiumPage() throws Exception {
        signInNewUser(server, "bob@example.com", "secret123");
        SettingsActivity settings = openSettings();
        clickRow(settings, settings.getString(R.string.export));

        PremiumActivity page = open(shadowOf(settings).getNextStartedActivity(), PremiumActivity.class);
        page.findViewById(R.id.toolbar_button).performClick();
        Intent offer = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        String url = offer.getData().toString();
        assertTrue(url, url.contains(app().getString(R.string.premium_pay_webview_export_contacts_url)));
        assertEquals("Export Contacts", offer.getData().getQueryParameter("utm_source"));
    }
}
