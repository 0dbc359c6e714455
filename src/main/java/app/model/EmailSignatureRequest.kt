/*
 * Carries a generator URL and a recipient email address as one immutable request value.
 */
package app.model

data class EmailSignatureRequest(
    val generatorUrl: String,
    val recipientEmail: String,
)
