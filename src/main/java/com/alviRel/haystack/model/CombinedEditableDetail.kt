/*
 * Extends the editable detail so one field can switch among several category columns, each offered
 * as an option with a label. The constructor turns every given column into an option and takes the
 * shared metadata from the first. updateEditableCategoryColumns limits which options are visible.
 * selectOption and updateFrom change the current category column.
 */
package com.alviRel.haystack.model

import com.alviRel.haystack.data.EditingFieldData
import java.io.Serializable

class CombinedEditableDetail : EditableDetail {
    data class Option(val categoryColumnId: Long, val label: String?) : Serializable
    private var options: List<Option> = emptyList()
    var selectedIds: List<Long> = emptyList()
        private set


    /**
     * first() throws NoSuchElementException on an empty collection, so at least one column is
     * required.
     */
    constructor(categoryColumn: Long, internalValue: String?, cosmeticValue: String?, categoryColumnFulls: Collection<ICategoryColumnFull>) : super(categoryColumn, internalValue, cosmeticValue, categoryColumnFulls.first()) {
        options = categoryColumnFulls.map { Option(it.id, it.description) }
    }

    /**
     * Copies both lists into new ArrayLists, so the copy and the source don't share them.
     */
    private constructor(editableDetail: CombinedEditableDetail) : super(editableDetail) {
        options = ArrayList(editableDetail.options)
        selectedIds = ArrayList(editableDetail.selectedIds)
    }


    /**
     * Ids that match no option are dropped. With an empty list, only the current column's option
     * stays visible.
     */
    override fun updateEditableCategoryColumns(editableCategoryColumns: List<Long>) {
        val optionIds = options.map { it.categoryColumnId }
        selectedIds = editableCategoryColumns.filter { optionIds.contains(it) }
    }

    override fun updateFrom(detail: DetailData) {
        super.updateFrom(detail)
        // This throws when the incoming category column is neither the current one nor among
        // selectedIds, because first() finds no match.
        selectOption(visibleOptions.first { it.categoryColumnId == detail.categoryColumn })
    }

    val visibleOptions: List<Option>
        get() = options.filter { it.categoryColumnId == categoryColumn || selectedIds.contains(it.categoryColumnId) }

    fun findCurrentOption(): Option? {
        return options.firstOrNull { it.categoryColumnId == categoryColumn }
    }

    /**
     * Switching the column alone can make isModified true, since that compares initial and current
     * columns when the field didn't start empty.
     */
    fun selectOption(option: Option) {
        setCurrentCategoryColumn(option.categoryColumnId)
        // The validation only needs to be reset if the value has been modified
        if (isModified) {
            state = EditingFieldData.State.NeedsValidating
        }
    }

    override fun copy(): CombinedEditableDetail {
        return CombinedEditableDetail(this)
    }
}
