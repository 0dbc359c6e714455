/*
 * Builds the display line for a card from its role and organization.
 */
package app.model

import app.resources3.ResourceIdsPrimary
import app.util2.AppResources

object CardDisplayName {

    @JvmStatic
    fun fromCard(card: Card): String? =
        joinRoleAndOrganization(role = card.role, organization = card.organization)

    /**
     * Example: role "CEO" with organization null or "" gives "CEO". Both empty gives null. Both
     * present gives the role_and_organization string resource formatted with role and then
     * organization.
     */
    @JvmStatic
    fun joinRoleAndOrganization(role: String?, organization: String?): String? {
        return when {
            role.isNullOrEmpty() || organization.isNullOrEmpty() -> {
                when {
                    role.isNullOrEmpty().not() -> role
                    organization.isNullOrEmpty().not() -> organization
                    else -> null
                }
            }

            else -> AppResources.getString(
                ResourceIdsPrimary.role_and_organization,
                role,
                organization,
            )
        }
    }
}
