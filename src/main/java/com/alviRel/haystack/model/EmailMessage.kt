/*
 * Carries user-entered text to a recipient email, with an optional sender item id.
 */
package com.alviRel.haystack.model

data class EmailMessage(val senderItemId: Long?, val userInput: String, val recipientEmail: String)
