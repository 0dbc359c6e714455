/*
 * Sends a picked GIF as a message: the composer goes back to text input, then one image block
 * built from the GIF's url, attribution and size is handed as a one-item list to the shared
 * message sender.
 */
package io.intercom.android.sdk.m5.conversation.usecase

import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.m5.conversation.states.ConversationClientState
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposerInputType
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MediaData
import kotlinx.coroutines.flow.MutableStateFlow

internal class SendGifUseCase(
    private val sendMessageUseCase: SendMessageUseCase,
    private val changeInputUseCase: ChangeInputUseCase,
) {
    suspend operator fun invoke(clientState: MutableStateFlow<ConversationClientState>, gifData: MediaData.Gif) {
        changeInputUseCase(clientState, ComposerInputType.TEXT)
        // The builder is passed on unbuilt, because the send use case takes a list of builders
        // rather than finished blocks.
        val blockBuilders = Block.Builder()
            .withType("image")
            .withUrl(gifData.url)
            .withAttribution(gifData.attribution)
            .withHeight(gifData.height)
            .withWidth(gifData.width)
        sendMessageUseCase(clientState, listOf(blockBuilders))
    }
}
