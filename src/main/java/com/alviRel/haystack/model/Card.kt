/*
 * Holds one card's identity, ownership flags, claim state, text fields, image paths, colour
 * palette and timestamps as an immutable Serializable value. Callers assemble it with the nested
 * Builder, which collects flat colour strings and turns them into a ColorPalette at build time.
 * Raw image paths are kept privately and exposed through getters that turn empty strings into
 * null, so readers need only one absence check. Branding state is derived from the integer
 * eligibility value rather than stored as a flag.
 */
package com.alviRel.haystack.model

import java.io.Serializable

/**
 * A class responsible for storing data of a card
 */
data class Card(
        val itemId: Long,
        val itemHash: String,
        val categoryId: Long,
        val version: Int,
        val isClaimed: Boolean,
        val isCreator: Boolean,
        val isJustCreated: Boolean,
        val claimProgress: ClaimProgress,
        val eligibleForBrandingEnum: Int,
        val mainTitle: String?,
        val role: String?,
        val organization: String?,
        val email: String?,
        private val _avatarPath: String?,
        private val _coverPath: String?,
        private val _imagePath: String?,
        val colorPalette: ColorPalette,
        val createdTime: Long,
        val updatedTime: Long,
        val lastUsedTime: Long
) : Serializable {
    /**
     * Empty and null both read as null: "" gives null, "a.png" gives "a.png". The raw value still
     * takes part in the data class equals and hashCode, so two cards that differ only by "" versus
     * null are not equal.
     */
    val avatarPath: String?
        get() = if (_avatarPath.isNullOrEmpty()) null else _avatarPath
    val coverPath: String?
        get() = if (_coverPath.isNullOrEmpty()) null else _coverPath
    val imagePath: String?
        get() = if (_imagePath.isNullOrEmpty()) null else _imagePath

    /**
     * Only the exact value 0 disables branding; any other number, including the Builder default of
     * 1, leaves it enabled.
     */
    val isBrandingDisabled: Boolean
        get() = eligibleForBrandingEnum == 0

    /**
     * Mutable chained builder: each setter stores its argument and returns the same instance, so a
     * repeated call overwrites the earlier value. build does not reset it, so one builder can
     * produce several cards.
     */
    class Builder {
        /**
         * Fields not set before build keep these defaults: 0 for ids, version and timestamps,
         * false for the flags and null for text and paths.
         */
        private var itemId: Long = 0
        private var itemHash: String? = null
        private var categoryId: Long = 0
        private var version: Int = 0
        private var isClaimed: Boolean = false
        private var isCreator: Boolean = false
        private var isJustCreated: Boolean = false
        private var mainTitle: String? = null
        private var role: String? = null
        private var organization: String? = null
        private var email: String? = null
        private var avatarPath: String? = null
        private var coverPath: String? = null
        private var imagePath: String? = null

        private var avatarBackgroundColor: String? = null
        private var coverBackgroundColor: String? = null
        private var actionBarIconsColor: String? = null
        private var textGroup1Color: String? = null
        private var textGroup2Color: String? = null
        private var detailsBackgroundColor: String? = null
        private var dividerColor: String? = null
        private var updatedTime: Long = 0
        private var createdTime: Long = 0
        private var lastUsedTime: Long = 0
        private var claimProgress = ClaimProgress.NONE
        /**
         * Defaults to 1, so a card built without setEligibility has isBrandingDisabled false.
         */
        private var eligibility: Int = 1

        fun setItemId(itemId: Long): Builder {
            this.itemId = itemId
            return this
        }

        /**
         * Must be called before build, because build asserts itemHash is non-null and otherwise
         * throws NullPointerException.
         */
        fun setItemHash(itemHash: String): Builder {
            this.itemHash = itemHash
            return this
        }

        fun setCategoryId(categoryId: Long): Builder {
            this.categoryId = categoryId
            return this
        }

        fun setVersion(version: Int): Builder {
            this.version = version
            return this
        }

        fun setClaimed(claimed: Boolean): Builder {
            this.isClaimed = claimed
            return this
        }

        fun setCreator(creator: Boolean): Builder {
            this.isCreator = creator
            return this
        }

        fun setJustCreated(justCreated: Boolean): Builder {
            this.isJustCreated = justCreated
            return this
        }

        fun setMainTitle(mainTitle: String?): Builder {
            this.mainTitle = mainTitle
            return this
        }

        fun setRole(role: String?): Builder {
            this.role = role
            return this
        }


        fun setOrganization(organization: String?): Builder {
            this.organization = organization
            return this
        }

        fun setEmail(email: String?): Builder {
            this.email = email
            return this
        }

        /**
         * Stores the value as given; empty strings are only mapped to null later by Card's
         * avatarPath getter.
         */
        fun setAvatarPath(itemIconPath: String?): Builder {
            this.avatarPath = itemIconPath
            return this
        }

        fun setCoverPath(coverPath: String?): Builder {
            this.coverPath = coverPath
            return this
        }

        fun setImagePath(imagePath: String?): Builder {
            this.imagePath = imagePath
            return this
        }

        fun setColorAvatarBackground(colorAvatarBackground: String?): Builder {
            this.avatarBackgroundColor = colorAvatarBackground
            return this
        }

        fun setColorCoverBackground(colorCoverBackground: String?): Builder {
            this.coverBackgroundColor = colorCoverBackground
            return this
        }

        fun setColorActionBarIcons(colorActionBarIcons: String?): Builder {
            this.actionBarIconsColor = colorActionBarIcons
            return this
        }

        fun setColorTextGroup1(colorTextGroup1: String?): Builder {
            this.textGroup1Color = colorTextGroup1
            return this
        }

        fun setColorTextGroup2(colorTextGroup2: String?): Builder {
            this.textGroup2Color = colorTextGroup2
            return this
        }

        fun setColorDetailsBackground(colorDetailsBackground: String?): Builder {
            this.detailsBackgroundColor = colorDetailsBackground
            return this
        }

        fun setColorDivider(colorDivider: String?): Builder {
            this.dividerColor = colorDivider
            return this
        }

        fun setUpdatedTime(time: Long): Builder {
            this.updatedTime = time
            return this
        }

        fun setCreatedTime(time: Long): Builder {
            this.createdTime = time
            return this
        }

        fun setLastUsedTime(time: Long): Builder {
            this.lastUsedTime = time
            return this
        }

        fun setClaimProgress(claimProgress: ClaimProgress): Builder {
            this.claimProgress = claimProgress
            return this
        }

        /**
         * Becomes Card.eligibleForBrandingEnum; pass 0 to make isBrandingDisabled true.
         */
        fun setEligibility(eligibility: Int): Builder {
            this.eligibility = eligibility
            return this
        }

        fun build(): Card {
            // Builder and palette names differ: coverBackgroundColor feeds the banner background
            // and detailsBackgroundColor the card bar background. Colours that were never set are
            // passed on as null.
            val colorPalette = ColorPalette.Builder()
                    .setAvatarBackground(avatarBackgroundColor)
                    .setBannerBackground(coverBackgroundColor)
                    .setCardBarBackground(detailsBackgroundColor)
                    .setActionBarIcons(actionBarIconsColor)
                    .setTextGroup1(textGroup1Color)
                    .setTextGroup2(textGroup2Color)
                    .setDivider(dividerColor)
                    .build()

            // Arguments are positional and must match the constructor order; eligibility lands in
            // eligibleForBrandingEnum and the raw paths in the private underscore fields.
            return Card(itemId, itemHash!!, categoryId, version, isClaimed, isCreator, isJustCreated,
                    claimProgress, eligibility, mainTitle, role, organization, email, avatarPath, coverPath,
                    imagePath, colorPalette, createdTime, updatedTime, lastUsedTime)
        }
    }

    companion object {

        /**
         * Fixed Java serialization version id; reading a stream written under another id fails
         * with InvalidClassException. ColorPalette and ClaimProgress must also be serializable for
         * a Card to serialize.
         */
        private const val serialVersionUID = 1L
    }
}
