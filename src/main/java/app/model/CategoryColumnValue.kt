package app.model

import app.account.EditingFieldData
import java.io.Serializable

/**
 * Keeps the original values next to editable current values, and tracks whether the current ones
 * differ from the originals.
 */
class CategoryColumnValue(private val categoryColumn: CategoryColumnFull,
                          val cosmeticValue: String? = null,
                          val internalValue: String? = null,
                          private val locked: Boolean = true,
                          var state: EditingFieldData.ValidationStatus = EditingFieldData.ValidationStatus.Valid, var errorMessage: String? = null) : Repository,
        Serializable {

    /**
     * Copies every field of the repository into a new column; locked defaults to true and state to
     * Valid.
     */
    constructor(categoryColumn: Repository, cosmeticValue: String?, internalValue: String?): this(
            CategoryColumnFull(
                    timestamp = categoryColumn.timestamp,
                    url = categoryColumn.url,
                    subtitle = categoryColumn.subtitle,
                    key = categoryColumn.key,
                    link = categoryColumn.link,
                    title = categoryColumn.title,
                    mimeType = categoryColumn.mimeType,
                    iconUrl = categoryColumn.iconUrl,
                    order = categoryColumn.order,
                    displayName = categoryColumn.displayName,
                    isHidden = categoryColumn.isHidden,
                    isLocked = categoryColumn.isLocked,
                    isVisible = categoryColumn.isVisible,
                    iconResId = categoryColumn.iconResId,
                    isEnabled = categoryColumn.isEnabled,
                    isPinned = categoryColumn.isPinned,
                    isFavorite = categoryColumn.isFavorite
            ),
            cosmeticValue,
            internalValue
    )

    override fun getSubtitle(): String = categoryColumn.subtitle
    override fun isVisible(): Boolean = categoryColumn.isVisible
    override fun getIconUrl(): String = categoryColumn.iconUrl
    override fun getLink(): String = categoryColumn.link
    override fun getMimeType(): String = categoryColumn.mimeType
    override fun isEnabled(): Boolean = categoryColumn.isEnabled
    override fun isPinned(): Boolean = categoryColumn.isPinned
    override fun isFavorite(): Boolean = categoryColumn.isFavorite

    override fun getIconResId(): Int = categoryColumn.iconResId
    override fun isLocked(): Boolean = categoryColumn.isLocked
    override fun getTimestamp(): Long = categoryColumn.timestamp
    override fun getKey(): String = categoryColumn.key
    override fun getUrl(): String = categoryColumn.url
    override fun isHidden(): Boolean = categoryColumn.isHidden
    override fun getDisplayName(): String = categoryColumn.displayName
    override fun getOrder(): Int = categoryColumn.order
    override fun getTitle(): String = categoryColumn.title

    // Setting a current value re-evaluates the validation state
    var currentCosmeticValue: String? = cosmeticValue
        set(value) {
            field = value
            // Every assignment overwrites state, so an earlier status is replaced; errorMessage is
            // left unchanged.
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

    val isEmpty: Boolean
        get() = (currentCosmeticValue == null || currentCosmeticValue!!.isEmpty()) &&
                (currentInternalValue == null || currentInternalValue!!.isEmpty())

    /**
     * The per-value locked flag, separate from isLocked(), which reports the column's flag.
     */
    fun isLocked2(): Boolean {
        return locked
    }

    /**
     * Each setter recomputes state, so the result reflects both values once the second is set.
     */
    fun setValue(value: String?) {
        currentCosmeticValue = value
        currentInternalValue = value
    }

    /**
     * True when either current value differs from its original, so null versus an empty string
     * also counts as a change.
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
     * The copy takes the current values as its originals, so it needs no validation until edited
     * again; state is carried over.
     */
    fun withLocked(isLocked: Boolean): CategoryColumnValue {
        return CategoryColumnValue(categoryColumn, currentCosmeticValue, currentInternalValue,
                isLocked, state, errorMessage)
    }

    /**
     * The setters run, so state returns to Valid.
     */
    fun resetValues() {
        currentCosmeticValue = cosmeticValue
        currentInternalValue = internalValue
    }
}
