/*
 * Mini details pass through two stages: a MiniDetailsReference points at an item (a raw object, a
 * hydrated object or a media browse ref string), and a MiniDetailsPresentationModel holds the
 * fields the UI draws. Every presentation model carries itemHashCode, a content description and
 * viewing-option metric metadata, plus a private background URL and auth type that imageUrl
 * combines. injectAdditionalData returns a copy with the description and metadata replaced, so
 * both can be added after the rest of the model is built. None implements both stages and stands
 * for nothing to show.
 */
package com.amazon.tv.launcher.grid.model

import com.amazon.charcoaldesign.compose.component.molecule.AmazonRating
import com.amazon.charcoaldesign.compose.component.molecule.BrowseMetadataSectionConfiguration
import com.amazon.tv.launcher.grid.metric.MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata
import com.amazon.tv.launcher.grid.ui.ImageAndText
import com.amazon.tv.launcher.grid.ui.PriceTexts
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec

/**
 * The mini details of a grid item: a reference to what is to be shown, resolved to a presentation model.
 */
sealed interface MiniDetailsModel {
    /**
     * Of the implementers shown, only None has a null itemHashCode.
     */
    sealed interface MiniDetailsReference {
        val itemHashCode: Int?
    }

    /**
     * rowIndex is private but is a primary-constructor property of a data class. It therefore
     * counts in equals, hashCode and copy, so references to one obj from two rows are unequal
     * while their itemHashCode matches.
     */
    data class MiniDetailsLegacy(
        val obj: Any,
        private val rowIndex: Int = 0,
    ) : MiniDetailsReference {
        /**
         * Taken from obj once, at construction, so the same obj gives the same value whatever its
         * rowIndex.
         */
        override val itemHashCode: Int = obj.hashCode()
    }

    /**
     * Here the caller passes the hash code instead of it being taken from obj.
     */
    data class MiniDetailsHydrated(
        val obj: Any,
        override val itemHashCode: Int
    ) : MiniDetailsReference

    /**
     * Holds only the media browse ref, with the caller-supplied hash code of the item.
     */
    data class MiniDetailsMBReference(
        val ref: String,
        override val itemHashCode: Int
    ) : MiniDetailsReference

    /**
     * Subclasses override the open members with their own constructor properties and pass the same
     * values up, so the base's imageUrl sees what the subclass holds.
     */
    sealed class MiniDetailsPresentationModel(
        open val itemHashCode: Int?,
        open val contentDescription: String?,
        open val viewingOptionMetricMetadata: ViewingOptionMetricMetadata?,
        private val backgroundImageUrl: String?,
        private val backgroundImageAuthType: String?
    ) {

        /**
         * Null when there is no background URL; otherwise ImageUrlFragmentCodec.addAuthType is
         * applied to the URL, even when the auth type is null. The value is recomputed on every
         * read.
         */
        val imageUrl: String?
            get() = backgroundImageUrl
                ?.let { with(ImageUrlFragmentCodec) { it.addAuthType(backgroundImageAuthType) } }

        /**
         * Every field is null, so imageUrl is always null here.
         */
        object None : MiniDetailsPresentationModel(
            itemHashCode = null,
            contentDescription = null,
            viewingOptionMetricMetadata = null,
            backgroundImageUrl = null,
            backgroundImageAuthType = null
        ), MiniDetailsReference {

            /**
             * Ignores both arguments and returns itself, so None never gains a description or
             * metadata.
             */
            override fun injectAdditionalData(
                contentDescription: String?,
                metadata: ViewingOptionMetricMetadata?
            ): None = this

        }

        data class TvAppItemTemplateData(
            override val itemHashCode: Int,
            val title: String? = null,
            val description: String? = null,
            val amazonRating: AmazonRating? = null,
            val priceTexts: PriceTexts? = null,
            val gameControllerImageAndText: ImageAndText? = null,
            val trophiesImageAndCount: ImageAndText? = null,
            val friendsImageAndCount: ImageAndText? = null,
            override val viewingOptionMetricMetadata: ViewingOptionMetricMetadata? = null,
            override val contentDescription: String? = null,
            val backgroundImageUrl: String? = null,
            val backgroundImageAuthType: String? = null,
        ) : MiniDetailsPresentationModel(
            itemHashCode = itemHashCode,
            contentDescription = contentDescription,
            viewingOptionMetricMetadata = viewingOptionMetricMetadata,
            backgroundImageUrl = backgroundImageUrl,
            backgroundImageAuthType = backgroundImageAuthType
        ) {
            /**
             * copy keeps every other field and overwrites both values, even with null: a model
             * with description "A", injected with (null, m), ends with no description and metadata
             * m.
             */
            override fun injectAdditionalData(
                contentDescription: String?,
                metadata: ViewingOptionMetricMetadata?
            ): TvAppItemTemplateData = copy(
                viewingOptionMetricMetadata = metadata,
                contentDescription = contentDescription
            )
        }

        /**
         * entitlementText accepts any CharSequence, not only a String.
         */
        data class BrowseMiniDetailsData(
            override val itemHashCode: Int,
            val title: String? = null,
            val descriptionHeader: String? = null,
            val description: String? = null,
            val metadataConfiguration: BrowseMetadataSectionConfiguration? = null,
            val entitlementText: CharSequence? = null,
            override val viewingOptionMetricMetadata: ViewingOptionMetricMetadata? = null,
            override val contentDescription: String? = null,
            val backgroundImageUrl: String? = null,
            val backgroundImageAuthType: String? = null
        ) : MiniDetailsPresentationModel(
            itemHashCode = itemHashCode,
            contentDescription = contentDescription,
            viewingOptionMetricMetadata = viewingOptionMetricMetadata,
            backgroundImageUrl = backgroundImageUrl,
            backgroundImageAuthType = backgroundImageAuthType
        ) {
            /**
             * Replaces both values the same way as the app model does.
             */
            override fun injectAdditionalData(
                contentDescription: String?,
                metadata: ViewingOptionMetricMetadata?
            ): BrowseMiniDetailsData = copy(
                viewingOptionMetricMetadata = metadata,
                contentDescription = contentDescription
            )

            /**
             * itemHashCode is fixed at construction; the other fields start null and are assigned
             * before build. Being a data class, its equals compares only itemHashCode. It has no
             * contentDescription, so built models lack one until injectAdditionalData sets it.
             */
            data class Builder(private val itemHashCode: Int) {

                var title: String? = null
                var descriptionHeader: String? = null
                var description: String? = null
                var metadataConfiguration: BrowseMetadataSectionConfiguration? = null
                var viewingOptionMetricMetadata: ViewingOptionMetricMetadata? = null
                var entitlementText: CharSequence? = null
                var backgroundImageUrl: String? = null
                var backgroundImageAuthType: String? = null

                // Each call makes a new model from the current fields; assignments made afterwards
                // leave models already built unchanged.
                fun build(): BrowseMiniDetailsData = BrowseMiniDetailsData(
                    title = title,
                    descriptionHeader = descriptionHeader,
                    description = description,
                    metadataConfiguration = metadataConfiguration,
                    entitlementText = entitlementText,
                    itemHashCode = itemHashCode,
                    backgroundImageUrl = backgroundImageUrl,
                    backgroundImageAuthType = backgroundImageAuthType,
                    viewingOptionMetricMetadata = viewingOptionMetricMetadata
                )
            }
        }

        data class PersonMiniDetailsData(
            override val itemHashCode: Int,
            val title: String? = null,
            val description: String? = null,
            val knownFor: String? = null,
            override val viewingOptionMetricMetadata: ViewingOptionMetricMetadata? = null,
            override val contentDescription: String? = null,
            val backgroundImageUrl: String? = null,
            val backgroundImageAuthType: String? = null
        ) : MiniDetailsPresentationModel(
            itemHashCode = itemHashCode,
            contentDescription = contentDescription,
            viewingOptionMetricMetadata = viewingOptionMetricMetadata,
            backgroundImageUrl = backgroundImageUrl,
            backgroundImageAuthType = backgroundImageAuthType
        ) {
            override fun injectAdditionalData(
                contentDescription: String?,
                metadata: ViewingOptionMetricMetadata?
            ): PersonMiniDetailsData = copy(
                viewingOptionMetricMetadata = metadata,
                contentDescription = contentDescription
            )
        }

        /**
         * Each subclass narrows the return type to its own, so callers keep the concrete model
         * without a cast.
         */
        abstract fun injectAdditionalData(
            contentDescription: String?,
            metadata: ViewingOptionMetricMetadata?
        ): MiniDetailsPresentationModel
    }
}
