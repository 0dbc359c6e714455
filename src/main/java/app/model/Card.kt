/*
 * Holds one card's identity, claim and branding flags, contact text, image paths, colors and
 * timestamps as an immutable serializable value. Card.Builder gathers the fields one setter at a
 * time, each returning the builder so calls can be chained, and build() packs the seven loose
 * color strings into a BasicColorPalette. The image path getters turn empty strings into null, so
 * readers need only a null check. setItemHash is the one call build() needs beforehand; every
 * other field falls back to a default.
 */
package app.model

import java.io.Serializable

/**
 * Because the raw _avatarPath, _coverPath and _imagePath values are constructor properties,
 * equals, hashCode and copy use them as given, so two cards that differ only by a null versus an
 * empty path are not equal, even though their public getters both return null.
 */
data class Card(
    val itemId: Long,
    val itemHash: String,
    val categoryId: Long,
    val version: Int,
    val isClaimed: Boolean,
    val isCreator: Boolean,
    val isJustCreated: Boolean,
    val claimProgress: CardVerificationState,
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
    val lastUsedTime: Long,
    val submittedUrl: String? = null
) : Serializable {

    /**
     * Returns the stored path only when it is non-empty; for example "" and null both come back as
     * null, while "a.png" is returned unchanged, and the cover and image getters below follow the
     * same rule.
     */
    val avatarPath: String? get() =
        _avatarPath?.takeIf { path -> path.isNotEmpty() }

    val coverPath: String? get() =
        _coverPath?.takeIf { path -> path.isNotEmpty() }

    val imagePath: String? get() =
        _imagePath?.takeIf { path -> path.isNotEmpty() }

    /**
     * True only for the value 0; any other number, including the builder's default of 1, reads as
     * not eligible.
     */
    val isBrandingEligible: Boolean get() = eligibleForBrandingEnum == 0

    /**
     * Mutable collector for Card fields; every setter stores its argument and returns this, and a
     * later call to the same setter overwrites the earlier value.
     */
    class Builder {
        private var itemId: Long = 0
        /**
         * Stays null until setItemHash is called, and build() fails when it is still null.
         */
        private var itemHash: String? = null
        private var categoryId: Long = 0
        private var version: Int = 0
        private var isClaimed: Boolean = false
        private var isCreator = false
        private var isJustCreated = false
        /**
         * Defaults used when the matching setter is never called: no claim progress, and an
         * eligibility of 1, which isBrandingEligible reads as false.
         */
        private var claimProgress: CardVerificationState = CardVerificationState.NONE
        private var eligibility: Int = 1
        private var mainTitle: String? = null
        private var role: String? = null
        private var organization: String? = null
        private var email: String? = null
        /**
         * Passed to the card as _avatarPath, so setIconPath is what fills avatarPath.
         */
        private var iconPath: String? = null
        private var coverPath: String? = null
        private var imagePath: String? = null
        /**
         * These seven color strings are not stored on the card one by one; build() packs them into
         * a single BasicColorPalette, and any left unset goes in as null.
         */
        private var colorAvatarBackground: String? = null
        private var colorCoverBackground: String? = null
        private var colorActionBarIcons: String? = null
        private var colorTextGroup1: String? = null
        private var colorTextGroup2: String? = null
        private var colorDetailsBackground: String? = null
        private var colorDivider: String? = null
        /**
         * Timestamps stay 0 unless set.
         */
        private var updatedTime: Long = 0
        private var createdTime: Long = 0
        private var lastUsedTime: Long = 0

        fun setItemId(itemId: Long): Builder {
            this.itemId = itemId
            return this
        }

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

        fun setClaimed(isClaimed: Boolean): Builder {
            this.isClaimed = isClaimed
            return this
        }

        fun setCreator(isCreator: Boolean): Builder {
            this.isCreator = isCreator
            return this
        }

        fun setJustCreated(isJustCreated: Boolean): Builder {
            this.isJustCreated = isJustCreated
            return this
        }

        fun setClaimProgress(claimProgress: CardVerificationState): Builder {
            this.claimProgress = claimProgress
            return this
        }

        fun setEligibility(eligibility: Int): Builder {
            this.eligibility = eligibility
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

        fun setIconPath(itemIconPath: String?): Builder {
            iconPath = itemIconPath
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

        fun setEmail(email: String?): Builder {
            this.email = email
            return this
        }

        fun setColorAvatarBackground(colorAvatarBackground: String?): Builder {
            this.colorAvatarBackground = colorAvatarBackground
            return this
        }

        fun setColorCoverBackground(colorCoverBackground: String?): Builder {
            this.colorCoverBackground = colorCoverBackground
            return this
        }

        fun setColorActionBarIcons(colorActionBarIcons: String?): Builder {
            this.colorActionBarIcons = colorActionBarIcons
            return this
        }

        fun setColorTextGroup1(colorTextGroup1: String?): Builder {
            this.colorTextGroup1 = colorTextGroup1
            return this
        }

        fun setColorTextGroup2(colorTextGroup2: String?): Builder {
            this.colorTextGroup2 = colorTextGroup2
            return this
        }

        fun setColorDetailsBackground(colorDetailsBackground: String?): Builder {
            this.colorDetailsBackground = colorDetailsBackground
            return this
        }

        fun setColorDivider(colorDivider: String?): Builder {
            this.colorDivider = colorDivider
            return this
        }

        fun setUpdatedTime(updatedTime: Long): Builder {
            this.updatedTime = updatedTime
            return this
        }

        fun setCreatedTime(createdTime: Long): Builder {
            this.createdTime = createdTime
            return this
        }

        fun setLastUsedTime(lastUsedTime: Long): Builder {
            this.lastUsedTime = lastUsedTime
            return this
        }

        /**
         * Creates a new Card from the current values without resetting them, so build() can be
         * called again; itemHash!! throws NullPointerException if setItemHash was never called.
         * setColorActionBarIcons feeds cardBarIconColor and setColorDetailsBackground feeds
         * cardBarBackgroundColor, and submittedUrl has no setter, so cards built here always keep
         * its default of null.
         */
        fun build(): Card = Card(
            itemId = itemId,
            itemHash = itemHash!!,
            categoryId = categoryId,
            version = version,
            isClaimed = isClaimed,
            isCreator = isCreator,
            isJustCreated = isJustCreated,
            claimProgress = claimProgress,
            eligibleForBrandingEnum = eligibility,
            mainTitle = mainTitle,
            role = role,
            organization = organization,
            email = email,
            _avatarPath = iconPath,
            _coverPath = coverPath,
            _imagePath = imagePath,
            colorPalette = BasicColorPalette(
                avatarBackgroundColor = colorAvatarBackground,
                coverBackgroundColor = colorCoverBackground,
                cardBarIconColor = colorActionBarIcons,
                cardBarBackgroundColor = colorDetailsBackground,
                textGroup1Color = colorTextGroup1,
                textGroup2Color = colorTextGroup2,
            dividerColor = colorDivider
        ),
            createdTime = createdTime,
            updatedTime = updatedTime,
            lastUsedTime = lastUsedTime
        )
    }

    companion object {
        /**
         * Fixes the Java serialization version of Card at 1, the value compared when a serialized
         * card is read back.
         */
        private const val serialVersionUID = 1L
    }
}
