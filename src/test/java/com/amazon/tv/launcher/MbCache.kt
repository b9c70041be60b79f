package com.amazon.tv.launcher

import com.amazon.tv.mediabrowse.MBSystem
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.DestinationList
import com.amazon.tv.mediabrowse.model.FeaturedRotator
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Puts a media browse object, given as MB's JSON with `EXP` standing for an expiry an hour ahead, into MB's memory
 * cache as a server answer leaves it: read by the model's own deserializer where its polymorphic handler lacks the type.
 */
fun putInMbCache(type: Class<out CacheableObject>, json: String) {
    val text = json.replace("EXP", (System.currentTimeMillis() + 3_600_000L).toString())
    val parser = ObjectMapper().factory.createParser(text)
    val model = when (type) {
        NavMenuScreen::class.java -> NavMenuScreen.Deserializer.getInstance().deserialize(parser, null)
        DestinationList::class.java -> DestinationList.Deserializer.getInstance().deserialize(parser, null)
        FeaturedRotator::class.java -> FeaturedRotator.Deserializer.getInstance().deserialize(parser, null)
        LocalDataSourceChannel::class.java -> LocalDataSourceChannel.Deserializer.getInstance().deserialize(parser, null)
        else -> ObjectMapper().readValue(text, type)
    }
    MBSystem.getInstance().memoryCache.put(model)
}
