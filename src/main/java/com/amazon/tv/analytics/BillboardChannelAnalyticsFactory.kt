/*
 * Turns billboard channel items into analytics data: a "Billboard" child element under the parent,
 * plus the channel's type, reference and text as props.
 */
package com.amazon.tv.analytics

import com.amazon.tv.mediabrowse.model.BillboardChannel

open class BillboardChannelAnalyticsFactory : ItemAnalyticsFactory {
    override fun createAnalyticElement(item: Any, parent: AnalyticElement, position: Int) =
        parent.createChild("Billboard", position)

    open fun createProps() : Props = Props()

    /**
     * Any item that is not a BillboardChannel yields empty Props, while a subclass can override
     * createProps() to supply the starting Props.
     */
    override fun createProps(item: Any): Props = (item as? BillboardChannel)?.let {
        createProps().apply {
            put("mbType", it.type)
            put("mbRef", it.ref)
            put("title", it.text)
        }
    } ?: Props()
}
