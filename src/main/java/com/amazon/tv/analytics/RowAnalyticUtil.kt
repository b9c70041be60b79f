/*
 * Builds the analytics and ad-manager property bundles that describe a launcher row, using the
 * object the row holds. getRowAdManagerProps pairs the object's hash code with a list type from
 * getListType and with the metadata that LTSUtil returns. getRowAnalyticProps pairs a row name
 * with the key-value Props that getProps reads from the object according to its runtime type.
 * getListType tries a sponsored card id first, then a scene node's tag or a cacheable object's
 * type string, and falls back to an ordinary list row. The only state kept is the fixed list of
 * sponsored card ids.
 */
package com.amazon.tv.analytics

import com.amazon.tv.cardflow.model.CdaChannelCardID
import com.amazon.tv.cardflow.model.CdaChannelType
import com.amazon.tv.launcher.events.util.LTSUtil
import com.amazon.tv.launcher.grid.model.RowAdManagerProps
import com.amazon.tv.launcher.grid.model.RowAnalyticsProps
import com.amazon.tv.leanback.metadata.ListType
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel
import com.amazon.tv.mediabrowse.model.BillboardChannel
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.ChannelableObject
import com.amazon.tv.mediabrowse.model.ClientChannel
import com.amazon.tv.mediabrowse.model.ServerCategory
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel
import com.amazon.tv.sceneflow.scene.SceneNode

object RowAnalyticUtil {
    /**
     * The checks run in order and the first match wins, so a matching sponsored card id beats any
     * ad tag or type string. When id is left null, the sponsored check is skipped.
     */
    private fun getListType(
        mbObject: Any,
        id: String? = null
    ): ListType {
        if (id != null && supportedCDARows.contains(id)) {
            return ListType.SPONSORED_ROW
        }
        // A scene node counts as a banner ad only when its tag is a String equal to the ad channel
        // tag's string form. A null or non-String tag falls through to LIST_ROW.
        if (mbObject is SceneNode) {
            (mbObject.tag as? String?)?.let { adTag ->
                if (CdaChannelType.AD_CHANNEL_TAG.toString() == adTag) {
                    return ListType.BANNER_ADVERTISEMENT
                }
            }
        } else if (mbObject is CacheableObject) {
            // Two different type strings both map to BANNER_ADVERTISEMENT. Any other type string
            // falls through to a plain list row.
            if (mbObject.type == "com.amazon.mediabrowse.banneradvertisementchannel@2") {
                return ListType.BANNER_ADVERTISEMENT
            }
            if (mbObject.type == "com.amazon.mediabrowse.bannerchannel@1") {
                return ListType.BANNER_ADVERTISEMENT
            }
        }

        return ListType.LIST_ROW
    }

    /**
     * The row is keyed by the object's hashCode, so two objects with equal hash codes produce the
     * same rowHash.
     */
    fun getRowAdManagerProps(mbObject: Any): RowAdManagerProps {
        // We use the hashcode of the channel node as the ref instead of actual ref.
        val ref = mbObject.hashCode()
        val listType = getListType(mbObject)
        // The cast only checks that the result is a Map. The String? key and value types are not
        // verified at runtime.
        @Suppress("UNCHECKED_CAST")
        val ltsMetadata = LTSUtil.getAdditionalMetadata(mbObject, null) as Map<String?, String?>
        return RowAdManagerProps(rowHash = ref, listType = listType, additionalMetadata = ltsMetadata)
    }

    /**
     * @param mbObject The item that is contained within the row.
     * @param rowName The name of the row; "Carousel" is used when it is null.
     */
    fun getRowAnalyticProps(mbObject: Any, rowName: String? = null): RowAnalyticsProps {
        val rowPosition = rowName ?: "Carousel"
        return RowAnalyticsProps(analyticElementName = rowPosition, props = getProps(mbObject))
    }

    /**
     * The when takes the first branch whose type matches, so an object that fits several of these
     * types gets only that branch's keys. An object of none of these types yields an empty Props.
     */
    private fun getProps(mbObject: Any): Props {
        val props = Props()
        when (mbObject) {
            is BillboardChannel -> {
                props.put("mbRef", mbObject.getRef());
                props.put("mbType", mbObject.getType());
                props.put("title", mbObject.getText());
            }
            is ClientChannel -> {
                props.put("mbRef", mbObject.getRef());
                props.put("mbType", mbObject.getType());
                props.put("csId", mbObject.getCsId());
                props.put("numRefs", mbObject.getRefs().size);
                props.putStringMap("csChannel", mbObject.getCsChannel());
                props.putStringMap("csItem", mbObject.getCsItem());
                props.put("clientChannelType", mbObject.getChannelType().toString());
            }
            is ChannelableObject -> {
                props.put("mbRef", mbObject.getRef());
                props.put("mbType", mbObject.getType());
                props.put("csId", mbObject.getCsId());
                props.put("numRefs", mbObject.getRefs().size);
                props.putStringMap("csChannel", mbObject.getCsChannel());
                props.putStringMap("csItem", mbObject.getCsItem());
            }
            is SpecialOffersChannel -> {
                props.put("mbRef", mbObject.getRef());
                props.put("mbType", mbObject.getType());
                props.put("csId", mbObject.getCsId());
                // Treatments are stored as their string forms. When getTreatments returns null,
                // the key is left out.
                mbObject.getTreatments()
                    ?.toList()
                    ?.let { treatments ->
                        props.putStrings("treatments", treatments.map { it.toString() })
                    }

                // For this channel, numRefs counts advertisements rather than refs.
                props.put("numRefs", mbObject.advertisements.size)
            }
            is BannerAdvertisementChannel -> {
                props.put("mbRef", mbObject.getRef());
                props.put("mbType", mbObject.getType());
                props.put("csId", mbObject.getCsId());
                props.put("adPlacementName", mbObject.getPlacementName());
            }
            is ServerCategory -> {
                // No mbRef is recorded for categories. The ref count goes under numberOfResults,
                // and clickstream data is added only when it is present.
                props.put("mbType", mbObject.getType());
                props.put("category", mbObject.getCategoryId());
                props.put("numberOfResults", mbObject.getRefs().size);
                mbObject.getClickstreamData()?.let {
                    props.putStringMap("clickstreamData", it)
                }
            }
        }
        return props
    }

    /**
     * getListType compares the id it receives against these strings by equality.
     */
    private val supportedCDARows = listOf(
        CdaChannelCardID.APPS_FEATURED_KSO_SPONSORED_CARD_ID.toString(),
        CdaChannelCardID.HOME_FEATURED_KSO_SPONSORED_CARD_ID.toString()
    )
}
