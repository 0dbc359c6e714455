/*
 * Configures a newly placed share widget by letting the user pick one card for it. onCreate first
 * records RESULT_CANCELED with the widget id, so leaving by any path other than a selection
 * cancels the placement. It then loads the cards synchronously and shows either a no-cards dialog
 * or a ShareCardListDialog. The choice comes back through onCardSelected, which stores the card's
 * itemId in the widget's Glance state, queues a widget refresh and replaces the result with
 * RESULT_OK.
 */
package com.alviRel.haystack.appwidget

import app.di.AndroidInjection
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import share.ShareCardListDialog
import kotlinx.coroutines.runBlocking
import app.model.Card
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import app.resources3.ResourceIdsPrimary
import app.brarefen.UpdateShareAppWidgetScheduler
import app.storage.ItemRepository
import app.util2.AppLogger
import app.util2.DefaultNavigator
import com.alviRel.haystack.utils.DialogUtils

class AppWidgetConfigurationActivity : FragmentActivity(), ShareCardListDialog.ShareCardSelectionListener {
    lateinit var itemRepository: ItemRepository
    lateinit var manager: GlanceAppWidgetManager
    lateinit var updateShareAppWidgets: UpdateShareAppWidgetScheduler
    lateinit var navigation: DefaultNavigator

    /**
     * Read once from the launching intent. It is INVALID_APPWIDGET_ID when the intent, its extras
     * or the id extra is missing.
     */
    private val widgetId: Int by lazy { readWidgetIdFromIntent() }

    private fun readWidgetIdFromIntent(): Int {
        return intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
               ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }

    private fun getAppWidgetId(): Int = widgetId

    private fun showNoSelectionDialog() {
        // Shows a dialog when there are no cards to choose from
        DialogUtils
            .createAlertBuilder(this)
            .setTitle(ResourceIdsPrimary.noCardsTitle)
            .setMessage(ResourceIdsPrimary.noCardsMessage)
            .setPositiveButton(ResourceIdsPrimary.noCardsAction) { _, _ ->
                navigation.openCardsList(this)
            }
            .setNegativeButton(ResourceIdsPrimary.close, null)
            .show()
            .setOnDismissListener {
                /* This code works even on cancel and negative clicks. */
                finish()
            }
    }

    /**
     * A null card means the list closed without a choice, so the canceled result set in onCreate
     * stays in place.
     */
    override fun onCardSelected(card: Card?) {
        if (card == null) {
            // No card was selected. End this activity.
            finish()
            return
        }

        // runBlocking waits until the state write finishes, so the refresh queued next reads the
        // new card id.
        runBlocking {
            val appWidgetId = manager.getGlanceIdBy(getAppWidgetId())

            updateAppWidgetState(
                this@AppWidgetConfigurationActivity, appWidgetId
            ) { state ->
                state.set(ShareAppWidget.selectedCardIdKey, card.itemId)
            }
        }
        updateShareAppWidgets.enqueueUpdate()

        val resultValue = Intent().putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId()
        )
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this, this)
        super.onCreate(savedInstanceState)
        AppLogger.verbose("appWidgetId=${getAppWidgetId()}")

        // When the widget is created. It will be canceled by default.
        val resultValue = Intent().putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId()
        )
        setResult(Activity.RESULT_CANCELED, resultValue)

        // Blocks the main thread until the repository yields its first list of items.
        val cards = itemRepository.observeItems().first().toBlocking().first()

        if (cards.isEmpty()) {
            showNoSelectionDialog()
            return
        }

        // show a card selection dialog
        ShareCardListDialog().withCards(cards)
            .withTitle(ResourceIdsPrimary.selectCard)
            .withNegativeButton(ResourceIdsPrimary.cancel)
            .show(supportFragmentManager, null)
    }
}
