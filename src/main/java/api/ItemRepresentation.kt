/*
 * Holds an immutable snapshot of one item's hashes, ids, flags, timestamps and detail entries.
 */
package api

/**
 * As a data class, its equality and hashing cover all sixteen constructor fields, including the
 * nested details list.
 */
data class ItemRepresentation(
    val sentHash: String,
    val itemHash: String,
    val barcodeId: Long,
    val categoryId: Long,
    val versionNumber: Int,
    val isCreator: Boolean,
    val isClaimed: Boolean,
    val wasJustCreated: Boolean,
    val clearanceLevel: Int,
    val eligibleForBrandingEnum: Int,
    val scanTime: Long,
    val itemModifyTime: Long,
    val userModifyTime: Long,
    val isEmailChangeNeedAuthorization: Boolean,
    val customDetails: CustomDetailsRepresentation,
    val details: List<DetailRepresentation>
)
