/*
 * Describes a password rule: the patterns to check, how many must match, and the message shown on
 * failure.
 */
package app.model

data class PasswordRule(
    private val id: Long,
    val requiredMatches: Int,
    val patterns: List<String>,
    private val title: String,
    private val allowedDescription: String,
    val failureDescription: String,
)
