/*
 * Pairs a generator URL with a recipient email address, with no logic of its own.
 */
package com.alviRel.haystack.model

data class EmailSignatureRequest(val generatorUrl: String, val recipientEmail: String)
