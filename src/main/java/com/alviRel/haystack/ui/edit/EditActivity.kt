/*
 * Hosts the item editing screen: the companion builds intents carrying an item hash or a numeric
 * id, resolveItemKey turns that extra back into an ItemKey, onCreate installs EditFragment, and
 * the activity closes itself once the view model's state reports finished.
 */
package com.alviRel.haystack.ui.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import brinotix.EditViewModelBase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.model.ItemHash
import app.model.ItemId
import app.model.ItemKey
import app.ui.BaseActivity

class EditActivity : BaseActivity("edit_item") {

    companion object {

        @JvmStatic
        fun createIntentByHash(
            context: Context,
            itemHash: String,
        ): Intent {
            return Intent(context, EditActivity::class.java)
                .putExtra("haystack.intent.extra.itemHash", itemHash)
        }

        @JvmStatic
        fun buildIntentForId(
            context: Context,
            itemId: Long,
        ): Intent {
            return Intent(context, EditActivity::class.java)
                .putExtra("haystack.intent.extra.itemId", itemId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs only on first creation, because after recreation the fragment manager restores
        // the existing fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {

            supportFragmentManager
                .beginTransaction()
                .add(
                    android.R.id.content,
                    EditFragment.newInstance(),
                    null
                )
                .commit()
        }

        lifecycleScope.launch {
            // Collection starts once the lifecycle reaches CREATED and is cancelled on destroy;
            // viewModel must already be assigned here, or the lateinit access throws.
            repeatOnLifecycle(Lifecycle.State.CREATED) {

                // Close the screen once the view model reports it is finished.
                viewModel
                    .state
                    .filter { it.finished }
                    .collectLatest { finish() }
            }
        }
    }

    lateinit var viewModel: EditViewModelBase

    fun resolveItemKey(): ItemKey {
        // The hash wins when both extras are present; with neither, this throws instead of
        // returning a default key.
        return getItemHash()?.let {
            ItemHash(it)
        } ?: getItemId()?.let {
            ItemId(it)
        } ?: throw IllegalStateException(
            "EditActivity started without an EXTRA_ITEM_HASH or EXTRA_ITEM_ID"
        )
    }

    private fun getItemHash(): String? {
        return intent.getStringExtra("haystack.intent.extra.itemHash")
    }

    private fun getItemId(): Long? {
        // Zero is read as a missing extra, so an item id of 0 resolves to null and falls through
        // to the exception.
        return intent.getLongExtra("haystack.intent.extra.itemId", 0)
            .takeUnless { it == 0L }
    }

}
