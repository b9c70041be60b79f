/*
 * Holds a featured-rotator entity: its reference string, wrapped as an MBReference for the
 * EntityMetadata base, a list of items and a private string map. Outside code must use the
 * secondary constructors, which also attach the source FeaturedRotator or FeaturedItem objects.
 * These are kept in lateinit properties outside the primary constructor, so they take no part in
 * the generated equals, hashCode, toString or copy. Each Item carries image and video URLs, a
 * click action, live-stream settings and a render type.
 */
package com.amazon.tv.launcher.data.model.entity

import com.amazon.tv.launcher.common.data.ClickAction
import com.amazon.tv.launcher.data.model.Reference
import com.amazon.tv.mediabrowse.model.FeaturedItem
import com.amazon.tv.mediabrowse.model.FeaturedRotator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

data class FeaturedRotatorMetadata private constructor(
    val reference: String,
    val items: ImmutableList<Item>,
    private val weblabValues: ImmutableMap<String, String>,
) : EntityMetadata(Reference.MBReference(reference)) {

    /**
     * Set only by the secondary constructor. An instance made any other way, such as through copy,
     * leaves it unset, and reading it then throws UninitializedPropertyAccessException.
     */
    lateinit var featuredRotatorDataObject: FeaturedRotator
        private set

    constructor(
        reference: String,
        items: ImmutableList<Item>,
        weblabValues: ImmutableMap<String, String>,
        featuredRotatorDataObject: FeaturedRotator,
    ): this(reference, items, weblabValues) {
        this.featuredRotatorDataObject = featuredRotatorDataObject
    }

    data class Item private constructor(
        val index: Int,
        val backgroundImageUrl: String,
        val logoImage: String?,
        val videoClipUrl: String?,
        val ctaText: String?,
        val csId: String?,
        val contentDescription: String?,
        val action: ClickAction,
        val liveStreamMetadata: LiveStreamMetadata,
        private val metadata: ImmutableMap<String, String>,
        val itemRenderType: FeaturedItem.ItemRenderType,
    ) {

        lateinit var mbReference: FeaturedItem
            private set

        /**
         * Computed once at construction from three fields, with nulls written as "null", so "a",
         * null, "c" gives "a#null#c".
         */
        val uniqueIdentifier: String = "$backgroundImageUrl#$logoImage#${csId}"

        constructor(
            index: Int,
            backgroundImageUrl: String,
            logoImage: String?,
            videoClipUrl: String?,
            ctaText: String?,
            csId: String?,
            contentDescription: String?,
            action: ClickAction,
            mbReference: FeaturedItem,
            liveStreamMetadata: LiveStreamMetadata,
            metadata: ImmutableMap<String, String>,
            itemRenderType: FeaturedItem.ItemRenderType,
        ): this(index, backgroundImageUrl, logoImage, videoClipUrl, ctaText, csId, contentDescription, action, liveStreamMetadata, metadata, itemRenderType) {
            this.mbReference = mbReference
        }

        data class LiveStreamMetadata(
            val liveStreamPlaybackData: String?,
            val playbackWindowStart: Long?,
            val playbackWindowEnd: Long?,
            val showLiveStream: Boolean?,
            val allowAutorotationDuringLiveStream: Boolean,
        )

    }

}
