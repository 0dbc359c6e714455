/*
 * Shows a toolbar screen whose button opens the premium purchase web page in whatever app handles
 * the link. onCreate wires the button to openPremiumLink, which picks a base URL from the "source"
 * extra, makes sure it has a scheme, appends tracking query parameters built from the "source" and
 * "content" extras, and fires a view intent. Callers build the launch intent with newIntent so the
 * source extra is set.
 */
package com.alviRel.haystack.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.activity.injection.BaseActivity
import com.alviRel.haystack.R
import app.ui.binding.ToolbarBinding
import app.util2.AppLogger
import strings.StringUtils
import dagger.android.AndroidInjection

class PremiumActivity : BaseActivity("premium add") {
    private lateinit var binding: ToolbarBinding

    private val exportContactsLink: String
        get() = getString(R.string.premium_pay_webview_export_contacts_url)

    private val defaultLink: String
        get() = getString(R.string.premium_pay_webview_url)

    private fun openPremiumLink() {
        // Only an exact "Export Contacts" source selects the export URL; any other or missing
        // source falls back to the default URL.
        var link: String =
            if (("Export Contacts" == intent.getStringExtra("source"))) {
                exportContactsLink
            } else {
                defaultLink
            }
        if (!StringUtils.startsWith(link, "http://") && !StringUtils.startsWith(
                link,
                "https://",
            )
        ) {
            link = "http://$link"
        }
        val builder = Uri.parse(link).buildUpon()
        builder.appendQueryParameter("utm_medium", "app")
        builder.appendQueryParameter("utm_campaign", "subscriptions")
        if (intent.hasExtra("source")) {
            builder.appendQueryParameter("utm_source", intent.getStringExtra("source"))
        }
        // utm_content is always added, using "Learn more" when the caller passed no content extra.
        builder.appendQueryParameter(
            "utm_content",
            when {
                intent.hasExtra("content") -> intent.getStringExtra(
                    "content",
                )

                else -> "Learn more"
            },
        )
        val intent =
            Intent(Intent.ACTION_VIEW)
                .setData(builder.build())
        // If no installed app can view the link, the failure is only logged and the screen stays
        // open.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.errorWithException("Could not open link to premium", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members are set by the time the base
        // class starts.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.button.setOnClickListener { openPremiumLink() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        @JvmStatic
        fun newIntent(
            context: Context,
            source: String,
        ): Intent =
            Intent(context, PremiumActivity::class.java)
                .putExtra("source", source)
    }
}
