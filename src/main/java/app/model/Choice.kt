/*
 * Describes a selectable option with an id, a name, an optional icon, and hidden and default
 * flags.
 */
package app.model

@Suppress("unused")
class Choice(
    private val id: Long,
    private val name: String?,
    iconPath: String?,
    private val isHidden: Boolean,
    private val isDefault: Boolean
) {

    /**
     * Stores both a null and a zero-length icon path as null.
     */
    private val iconPath = if (iconPath == null || iconPath.length <= 0) null else iconPath

    fun getIconPath() = iconPath

    fun getId() = id

    fun getName() = name

    fun isDefault() = isDefault

    fun isHidden() = isHidden
}
