/*
 * Describes a named column section with its display order and version.
 */
package com.alviRel.haystack.model

data class ColumnSection(val columnSectionId: Long, val sectionOrder: Int, val sectionName: String, val versionNumber: Int)
