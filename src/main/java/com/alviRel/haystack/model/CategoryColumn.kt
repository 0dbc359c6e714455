/*
 * Holds one column's settings within a category: its section, display order, title and label,
 * nullable, hidden and duplicate flags, version and contact role.
 */
package com.alviRel.haystack.model

data class CategoryColumn(
        val categoryColumnId: Long,
        val categoryId: Long,
        val columnId: Long,
        val isNullable: Boolean,
        val isHidden: Boolean,
        val columnMarkup: String?,
        val order: Int,
        val columnSectionId: Long,
        val columnTitle: String?,
        val columnLabel: String?,
        val isDuplicate: Boolean,
        val versionNumber: Int,
        val contactRole: String?
)
