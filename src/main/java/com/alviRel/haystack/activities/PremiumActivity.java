/*
 * Shows a premium-info screen and, on a tap of the learn-more view, opens a pricing page in an
 * external viewer. onCreate binds the views and string resources, then creates two Mixpanel string
 * tweaks whose defaults are those strings. learnMore reads the tweaks, so it depends on onCreate
 * having run. It picks one tweak by the "source" extra set through createIntent, adds a scheme if
 * missing, and appends UTM query parameters taken from the intent extras.
 */
package com.alviRel.haystack.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.Tweak;
import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.Logger;

public class PremiumActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindString(R.string.url_customization_page)
    String defaultURL;

    @BindString(R.string.url_csv_export_page)
    String csvUrl;

    Tweak<String> customizationUrlTweak;

    Tweak<String> csvExportUrlTweak;

    public PremiumActivity() {
        super("premium add");
    }

    public static Intent createIntent(Context context, String source) {
        Intent intent = new Intent(context, PremiumActivity.class);
        intent.putExtra("source", source);
        return intent;
    }

    @OnClick(R.id.learn_more)
    void learnMore() {
        Tweak<String> tweak;
        // Only the exact source "Export Contacts" selects the CSV export URL; any other source, or
        // none, uses the customization URL.
        if ("Export Contacts".equals(getIntent().getStringExtra("source"))) {
            tweak = csvExportUrlTweak;
        } else {
            tweak = customizationUrlTweak;
        }
        String pricingLink = tweak.get();
        if (!pricingLink.startsWith("http://") && !pricingLink.startsWith("https://")) {
            pricingLink = "http://" + pricingLink;
        }
        Uri.Builder builder = Uri.parse(pricingLink).buildUpon();

        builder.appendQueryParameter("utm_medium", "app");
        builder.appendQueryParameter("utm_campaign", "subscriptions");
        // utm_source is left out entirely when no source extra was passed.
        if (getIntent().hasExtra("source")) {
            builder.appendQueryParameter("utm_source", getIntent().getStringExtra("source"));
        }
        // utm_content falls back to "Learn more" when the caller gave no content extra.
        builder.appendQueryParameter("utm_content", getIntent().hasExtra("content") ?
                getIntent().getStringExtra("content") : "Learn more");
        analytics.track("Visited pricing page");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(builder.build());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exc) {
            // No installed app can handle the view intent; the failure is only logged and the
            // screen stays open.
            Logger.error("", "Could not open link to premium", exc);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);

        // The tweak defaults come from the bound string fields, so these calls must follow
        // ButterKnife.bind.
        customizationUrlTweak = MixpanelAPI.stringTweak("Customization url", defaultURL);
        csvExportUrlTweak = MixpanelAPI.stringTweak("CSV Export url", csvUrl);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Tracks the view only on first creation, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            analytics.track("Viewed premium info");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation in the toolbar behaves the same as the back button.
        onBackPressed();
        return true;
    }
}
