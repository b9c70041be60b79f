/*
 * Gives the find page screen a fixed analytics element named "Find Page" and props holding only
 * the scene node's id as screenId; the cacheable object is not read.
 */
package com.amazon.tv.analytics

import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.sceneflow.scene.SceneNode

class FindPageFragmentAnalyticsFactory : ScreenAnalyticsFactory {
    override fun createAnalyticElement(sceneNode: SceneNode): AnalyticElement
            = AnalyticElement("Find Page")

    fun createProps(): Props = Props()

    override fun createProps(sceneNode: SceneNode, cacheableObject: CacheableObject?): Props = createProps().apply {
            put("screenId", sceneNode.id)
        }
}
