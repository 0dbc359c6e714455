/*
 * Holds one read-only field value with its display metadata, sortable by order and serializable.
 */
package com.alviRel.haystack.model

import java.io.Serializable

data class Detail(override val internalValue: String?, override val cosmeticValue: String?, override val categoryColumn: Long, val iconPath: String?, val title: String?, val label: String?, val markup: String?, override val type: String?, override val name: String?, override val order: Int) : DetailData, DetailMetaData, Serializable
