/*
 * Holds one outgoing email: the user's text, the recipient address and an optional sender item id.
 */
package app.model

data class EmailMessage(
    val senderItemId: Long?,
    val userInput: String,
    val recipientEmail: String
)
