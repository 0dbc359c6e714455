/*
 * Holds one editable value of a category column: the original cosmetic and internal values given
 * at construction, the current ones being edited, and a validation state. Every ShareItem property
 * reads through to the wrapped CategoryColumnFull. Assigning either current value recomputes state
 * by comparing both current values with their originals. resetValues restores the originals, which
 * returns state to Valid.
 */
package app.model

import app.account.EditingFieldData
import java.io.Serializable

class CategoryColumnValue(private val categoryColumn: CategoryColumnFull,
                          val cosmeticValue: String? = null,
                          val internalValue: String? = null,
                          private val locked: Boolean = true,
                          var state: EditingFieldData.ValidationStatus = EditingFieldData.ValidationStatus.Valid, var errorMessage: String? = null) : ShareItem,
        Serializable {

    /**
     * Copies each ShareItem property into a differently named CategoryColumnFull field, such as
     * timestamp into categoryColumnId and isPinned into hidden. locked and state keep their
     * defaults of true and Valid.
     */
    constructor(categoryColumn: ShareItem, cosmeticValue: String?, internalValue: String?): this(
            CategoryColumnFull(
                    categoryColumnId = categoryColumn.timestamp,
                    columnMarkup = categoryColumn.url,
                    columnName = categoryColumn.subtitle,
                    columnType = categoryColumn.key,
                    iconPath = categoryColumn.link,
                    title = categoryColumn.title,
                    label = categoryColumn.mimeType,
                    description = categoryColumn.iconUrl,
                    order = categoryColumn.order,
                    contactRole = categoryColumn.displayName,
                    iconWasDownloaded = categoryColumn.isHidden,
                    isMultiple = categoryColumn.isLocked,
                    isEditorImportant = categoryColumn.isVisible,
                    editorOrder = categoryColumn.iconResId,
                    isNullable = categoryColumn.isEnabled,
                    hidden = categoryColumn.isPinned,
                    isDuplicate = categoryColumn.isFavorite
            ),
            cosmeticValue,
            internalValue
    )

    /**
     * These read only the wrapped column, so they never change with the edited values.
     */
    override val subtitle: String? get() = categoryColumn.subtitle
    override val isVisible: Boolean get() = categoryColumn.isVisible
    override val iconUrl: String? get() = categoryColumn.iconUrl
    override val link: String? get() = categoryColumn.link
    override val mimeType: String? get() = categoryColumn.mimeType
    override val isEnabled: Boolean get() = categoryColumn.isEnabled
    override val isPinned: Boolean get() = categoryColumn.isPinned
    override val isFavorite: Boolean get() = categoryColumn.isFavorite

    override val iconResId: Int get() = categoryColumn.iconResId
    override val isLocked: Boolean get() = categoryColumn.isLocked
    override val timestamp: Long get() = categoryColumn.timestamp
    override val key: String? get() = categoryColumn.key
    override val url: String? get() = categoryColumn.url
    override val isHidden: Boolean get() = categoryColumn.isHidden
    override val displayName: String? get() = categoryColumn.displayName
    override val order: Int get() = categoryColumn.order
    override val title: String? get() = categoryColumn.title

    // Setting a current value re-evaluates the validation state
    var currentCosmeticValue: String? = cosmeticValue
        set(value) {
            field = value
            // Example: with original cosmetic "a", setting "b" gives NeedsValidating. Setting it
            // back to "a" gives Valid only if the internal value also matches its original.
            state = if (needsValidating()) {
                EditingFieldData.ValidationStatus.NeedsValidating
            } else {
                EditingFieldData.ValidationStatus.Valid
            }
        }

    var currentInternalValue: String? = internalValue
        set(value) {
            field = value
            state = if (needsValidating()) {
                EditingFieldData.ValidationStatus.NeedsValidating
            } else {
                EditingFieldData.ValidationStatus.Valid
            }
        }

    /**
     * True only when both current values are null or empty; the originals are not consulted.
     */
    val isEmpty: Boolean
        get() = (currentCosmeticValue == null || currentCosmeticValue!!.isEmpty()) &&
                (currentInternalValue == null || currentInternalValue!!.isEmpty())

    fun isValueLocked(): Boolean {
        return locked
    }

    /**
     * Writes the same text into both values. State is evaluated after each write, so the final
     * state reflects both.
     */
    fun setValue(value: String?) {
        currentCosmeticValue = value
        currentInternalValue = value
    }

    /**
     * Amounts to whether either current value differs from its original, since each
     * empty-to-filled clause already implies inequality. Null versus "" counts as a change, while
     * equal strings do not.
     */
    fun needsValidating(): Boolean {
        return ((cosmeticValue == null || cosmeticValue!!.isEmpty()) && (currentCosmeticValue != null &&
                currentCosmeticValue!!.isNotEmpty())) ||
                cosmeticValue != currentCosmeticValue ||
                ((internalValue == null || internalValue!!.isEmpty()) && (currentInternalValue != null &&
                        currentInternalValue!!.isNotEmpty())) ||
                internalValue != currentInternalValue
    }

    /**
     * The current values become the copy's originals, so its needsValidating starts false. Its
     * state and errorMessage are carried over unchanged, even if state is NeedsValidating.
     */
    fun withLocked(isLocked: Boolean): CategoryColumnValue {
        return CategoryColumnValue(categoryColumn, currentCosmeticValue, currentInternalValue,
                isLocked, state, errorMessage)
    }

    /**
     * Restoring the cosmetic value first can briefly set NeedsValidating. Once the internal value
     * is restored, both match and state ends Valid.
     */
    fun resetValues() {
        currentCosmeticValue = cosmeticValue
        currentInternalValue = internalValue
    }
}
