/*
 * Header contents; every field except isNewUser may be null.
 */
package welcome

data class WelcomeUiState(
    val email: String?,
    val isNewUser: Boolean,
    val name: String?,
    val avatarUrl: String?
)
