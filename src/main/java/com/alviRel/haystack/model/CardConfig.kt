/*
 * Immutable per-item settings that pair an item and a company with premium and email signature
 * flags.
 */
package com.alviRel.haystack.model

data class CardConfig(val itemId: Long, val companyId: Long,
                      val isPremium: Boolean, val isEmailSignatureActive: Boolean,
                      val hasCreatedEmailSignature: Boolean)
