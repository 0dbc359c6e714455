/*
 * Holds one item's data: hashes, barcode and category ids, version, creator and claim flags,
 * clearance and branding levels, timing values, custom details and detail entries.
 */
package com.alviRel.haystack.communication

internal data class ItemRepresentation(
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
