/*
 * Shows one selected card on a home-screen widget through Glance and falls back to a prompt to
 * create a card. The selected card id is read from the widget's own preferences state. It is
 * turned into a flow of the card and its QR code text through the injected use case. Each emission
 * is mapped into a CardShareAppWidgetModel that carries the colours, the QR bitmap and one action
 * per share channel. ShareAppWidgetContent renders whichever model results.
 */
package com.alviRel.haystack.appwidget

import android.content.Context
import android.util.Log
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import app.di.AndroidInjection
import app.model.Card
import app.model.CardDisplayName
import app.brarefen.ResolveWidgetCardUseCase
import app.brarefen.createCardDetailsIntent
import app.brarefen.createQrBitmap
import app.brarefen.createShareIntent
import com.alviRel.haystack.activities.BusinessCardsListActivity
import com.alviRel.haystack.widget.CardShareAppWidgetModel
import com.alviRel.haystack.widget.EmptyShareAppWidgetModel
import com.alviRel.haystack.widget.ShareAppWidgetModel
import com.alviRel.haystack.widget.ShareAppWidgetContent
import javax.inject.Inject

class ShareAppWidget : GlanceAppWidget() {

    /**
     * Lateinit and filled in by the injection call in provideGlance, so any read before that call
     * throws.
     */
    @Inject
    lateinit var resolveCard: ResolveWidgetCardUseCase
    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Runs on every provideGlance call and must come before provideContent, whose lambda reads
        // resolveCard.
        AndroidInjection.inject(this, context)

        Log.d("ShareAppWidget", "provideGlance start")
        provideContent {
            // Reads the widget's preferences state under the key defined in the companion, so a
            // widget with no stored selection passes no id on to resolveCard.
            val selectedCardId = currentState(selectedCardIdKey)
            val createCardAction = actionStartActivity(
                BusinessCardsListActivity.newIntentWithAction(context, "createACard")
            )
            // Stays the empty model, whose only action opens the card list to create a card,
            // unless the card resolved below is non-null.
            var shareAppWidgetModel: ShareAppWidgetModel = EmptyShareAppWidgetModel(createCardAction)

            val cardFlow =
                remember(selectedCardId) { resolveCard.observe(selectedCardId) }
            // Seeded with resolveCard.resolveCard so the first composition already has a card and
            // QR pair before the flow emits.
            val (card: Card?, qrcode: String?) = cardFlow.collectAsState(
                initial = resolveCard.resolveCard(selectedCardId)
            ).value

            card?.let {
                // Map the Card to the ShareAppWidgetModel
                val openInAppAction = createCardDetailsIntent(
                    itemId = card.itemId
                )
                val colorPalette =
                    card.colorPalette.run {
                        // The four colours are passed by position, so their order must match the
                        // ColorPalette constructor.
                        CardShareAppWidgetModel.ColorPalette(
                            cardBarBackgroundColor,
                            dividerColor,
                            textGroup1Color,
                            textGroup2Color
                        )
                    }
                // Every share action targets the same itemId and differs only by the channel tag
                // string.
                shareAppWidgetModel = CardShareAppWidgetModel(
                    itemId = card.itemId,
                    colorPalette = colorPalette,
                    avatarPath = card.avatarPath,
                    coverPath = card.coverPath,
                    mainTitle = card.mainTitle,
                    subtitle = CardDisplayName.fromCard(card),
                    qrCode = createQrBitmap(qrcode),
                    openAction = openInAppAction,
                    shareAction = createShareIntent(card.itemId),
                    emailAction = createShareIntent(card.itemId, "email"),
                    smsAction = createShareIntent(card.itemId, "sms"),
                    copyAction = createShareIntent(card.itemId, "copy"),
                    moreAction = createShareIntent(card.itemId, "more"),
                    qrCodeAction = createShareIntent(card.itemId, "qr")
                )
            }

            Log.d("ShareAppWidget", "content")
            ShareAppWidgetContent(shareAppWidgetModel)
        }
    }

    companion object {
        /**
         * Changing this key name would make existing widgets lose their stored selection.
         */
        val selectedCardIdKey = longPreferencesKey("selected_card_id")
    }
}
