package strings

/**
 * Null-safe string checks.
 */
object StringUtils {

    /** False for a null string. */
    @JvmStatic
    fun startsWith(str: CharSequence?, prefix: CharSequence): Boolean =
        str != null && str.startsWith(prefix)
}
