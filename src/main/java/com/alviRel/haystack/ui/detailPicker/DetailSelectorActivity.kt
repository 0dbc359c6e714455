/*
 * Hosts the detail picker screen and carries its input and result through intents. createIntent
 * packs a primary Detail and a list of Details into extras, and onCreate unpacks them and places a
 * DetailSelectorFragment into the content view. The fragment then calls back through Listener. On
 * confirm, the chosen details return with RESULT_OK under "detailsList", the same key as the input
 * list, so getDetailsList reads both. On cancel the activity finishes without calling setResult,
 * so the caller gets the default cancelled result.
 */
package com.alviRel.haystack.ui.detailPicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.activity.injection.BaseActivity
import com.alviRel.haystack.model.Detail

class DetailSelectorActivity : BaseActivity("DetailPicker"), DetailSelectorFragment.Listener {
    companion object {
        fun getPrimaryDetail(intent: Intent): Detail =
            intent.getSerializableExtra("primaryDetail") as Detail

        @JvmStatic
        fun getDetailsList(intent: Intent): List<Detail> {
            // The cast throws if the extra is missing or holds another type, so callers must pass
            // an intent built by createIntent or by onSelectionConfirmed.
            return (intent.getSerializableExtra("detailsList") as DetailList).details
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            primaryDetail: Detail,
            details: Collection<Detail>
        ): Intent {
            return Intent(context, DetailSelectorActivity::class.java)
                .putExtra("primaryDetail", primaryDetail)
                .putExtra("detailsList", DetailList(details.toList()))
        }
    }

    override fun onSelectionConfirmed(detailsSelector: DetailSelectorFragment) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("detailsList", DetailList(detailsSelector.selectedDetails.toList()))
        )
        finish()
    }

    override fun onSelectionCancelled(detailsSelector: DetailSelectorFragment) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            val primaryDetail = getPrimaryDetail(intent)
            val details = getDetailsList(intent)

            supportFragmentManager.beginTransaction().add(
                android.R.id.content,
                DetailSelectorFragment.newInstance(primaryDetail, details),
                null
            ).commit()
        }
    }
}
