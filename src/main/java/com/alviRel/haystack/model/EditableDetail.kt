/*
 * Tracks one editable field by keeping its starting value and category column beside the current
 * ones, along with display metadata, a lock flag, a validation state and an error message. Setters
 * change the current values and mark the field NeedsValidating once it differs from the start.
 * isModified compares current against initial, and revert restores the start. copy goes through
 * the protected constructor, which keeps the initial values and carries over the current ones.
 */
package com.alviRel.haystack.model

import com.alviRel.haystack.data.EditingFieldData
import java.io.Serializable

open class EditableDetail : DetailData, DetailMetaData, Serializable {
    /**
     * Current values start equal to the initial ones and change through the setters. The initial
     * ones are fixed at construction, and isModified and revert compare against them.
     */
    private var currentCategoryColumn: Long
    private var currentCosmeticValue: String?
    private var currentInternalValue: String?
    val initialCategoryColumn: Long
    val initialCosmeticValue: String?
    val initialInternalValue: String?
    val iconPath: String?
    val title: String?
    val label: String?
    val hint: String?
    val markup: String?
    final override val type: String?
    final override val name: String?
    final override val order: Int
    /**
     * Defaults to true in both public constructors.
     */
    var isLocked: Boolean
    /**
     * Starts Valid by default. The setters switch it to NeedsValidating once the field is
     * modified, and only revert sets it back to Valid.
     */
    var state : EditingFieldData.State
    var errorMessage : String?

    constructor(
            initCategoryColumn: Long, initCosmeticValue: String?, initInternalValue: String?, iconPath: String?, title: String?,
            label: String?, hint: String?, markup: String?, type: String?, name: String?, order: Int,
            isLocked: Boolean = true,
            state: EditingFieldData.State = EditingFieldData.State.Valid,
            errorMessage: String? = null
    ) {
        currentCategoryColumn = initCategoryColumn
        currentCosmeticValue = initCosmeticValue
        currentInternalValue = initInternalValue
        // The initial values are read from the just-assigned current ones, so the two sets start
        // out equal.
        initialCategoryColumn = currentCategoryColumn
        initialCosmeticValue = currentCosmeticValue
        initialInternalValue = currentInternalValue
        this.iconPath = iconPath
        this.title = title
        this.label = label
        this.hint = hint
        this.markup = markup
        this.type = type
        this.name = name
        this.order = order
        this.isLocked = isLocked
        this.state = state
        this.errorMessage = errorMessage
    }

    /**
     * Arguments are passed by position: code becomes iconPath, description becomes label, helpText
     * becomes hint, categoryId becomes type and key becomes name. Cosmetic goes before internal
     * here, matching the primary constructor's parameter order.
     */
    constructor(categoryColumn: Long, internalValue: String?, cosmeticValue: String?, categoryColumnFull: ICategoryColumnFull) :
            this(
                    categoryColumn,
                    cosmeticValue,
                    internalValue,
                    categoryColumnFull.code,
                    categoryColumnFull.title,
                    categoryColumnFull.description,
                    categoryColumnFull.helpText,
                    categoryColumnFull.markup, categoryColumnFull.categoryId,
                    categoryColumnFull.key, categoryColumnFull.order,
                    true,
                    EditingFieldData.State.Valid,
                    null)

    /**
     * Starts from the source's initial values, then carries over its current category column,
     * internal and cosmetic values.
     */
    protected constructor(editableDetail: EditableDetail) :
            this(
                    editableDetail.initialCategoryColumn,
                    editableDetail.initialCosmeticValue,
                    editableDetail.initialInternalValue,
                    editableDetail.iconPath,
                    editableDetail.title,
                    editableDetail.label,
                    editableDetail.hint,
                    editableDetail.markup,
                    editableDetail.type, editableDetail.name,
                    editableDetail.order,
                    editableDetail.isLocked,
                    editableDetail.state,
                    editableDetail.errorMessage
            ) {
        // The delegated call made the current values equal to the initial ones, so they are
        // overwritten here. Without this, a copy would lose unsaved edits.
        currentCategoryColumn = editableDetail.categoryColumn
        currentInternalValue = editableDetail.internalValue
        currentCosmeticValue = editableDetail.cosmeticValue
    }

    /**
     * Does nothing here. CombinedEditableDetail overrides it to choose which options are visible.
     */
    open fun updateEditableCategoryColumns(editableCategoryColumns: List<Long>) {}

    override val categoryColumn: Long
        get() = currentCategoryColumn

    fun setCurrentCategoryColumn(categoryColumn: Long) {
        currentCategoryColumn = categoryColumn
    }

    override val cosmeticValue: String?
        get() = currentCosmeticValue

    override val internalValue: String?
        get() = currentInternalValue

    val isInitiallyEmpty: Boolean
        get() = initialCosmeticValue.isNullOrEmpty() && initialInternalValue.isNullOrEmpty()

    val isEmpty: Boolean
        get() = cosmeticValue.isNullOrEmpty() && internalValue.isNullOrEmpty()

    val isModified : Boolean
        get () {
            // When the field started empty, only whether it now holds a value counts, and a
            // changed category column alone isn't treated as a modification.
            if (isInitiallyEmpty) {
                return !isEmpty // Has been initialy modified if no there is no value. If there is a value then it was modified to get there.
            }
            // For example, starting from "a", changing to "b" and back to "a" gives false again,
            // though state stays NeedsValidating.
            return initialCategoryColumn != categoryColumn
                    || initialInternalValue != internalValue
                    || initialCosmeticValue != cosmeticValue
        }

    val isUnlocked: Boolean
        get() {
            return !isLocked
        }


    /**
     * Leaves isLocked and errorMessage unchanged.
     */
    fun revert() {
        currentCosmeticValue = initialCosmeticValue
        currentInternalValue = initialInternalValue
        currentCategoryColumn = initialCategoryColumn
        state = EditingFieldData.State.Valid
    }

    open fun setCurrentCosmeticValue(value : String?) {
        currentCosmeticValue = value
        // The state only ever moves to NeedsValidating here. Setting the value back to the initial
        // one doesn't restore Valid.
        if (isModified) {
            state = EditingFieldData.State.NeedsValidating
        }
    }

    open fun setCurrentInternalValue(value : String?) {
        currentInternalValue = value
        if (isModified) {
            state = EditingFieldData.State.NeedsValidating
        }
    }

    /**
     * Each setter checks isModified on its own, so the first check still sees the old internal
     * value.
     */
    fun setValue(value: String?) {
        setCurrentCosmeticValue(value)
        setCurrentInternalValue(value)
    }

    /**
     * Copies only the values, not the category column. CombinedEditableDetail overrides this to
     * also select the matching option.
     */
    open fun updateFrom(detail: DetailData) {
        setCurrentCosmeticValue(detail.cosmeticValue)
        setCurrentInternalValue(detail.internalValue)
    }

    /**
     * Orders the same way as the DetailMetaData default: ascending by order.
     */
    override fun compareTo(other: DetailMetaData): Int {
        return order - other.order
    }

    /**
     * Subclasses override this so that a copy keeps their own type and extra state.
     */
    open fun copy() : EditableDetail {
        return EditableDetail(this)
    }
}
