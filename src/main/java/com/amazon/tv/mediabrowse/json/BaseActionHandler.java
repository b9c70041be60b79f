/*
 * Registers, under fixed type-identifier strings, the deserializer and serializer for each of six
 * action model types, in the mDeserializers and mSerializers maps inherited from
 * PolymorphicObjectHandler. A single shared instance fills both maps once, when it is created, and
 * callers reach it through getInstance.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.ChannelGuideAction;
import com.amazon.tv.mediabrowse.model.DeeplinkAction;
import com.amazon.tv.mediabrowse.model.PlaybackAction;
import com.amazon.tv.mediabrowse.model.RemoveFromCarouselAction;
import com.amazon.tv.mediabrowse.model.TrailerAction;
import com.amazon.tv.mediabrowse.model.WatchlistAction;

public class BaseActionHandler extends PolymorphicObjectHandler {
    private static BaseActionHandler sInstance;

    private BaseActionHandler() {
        initializeMaps();
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards, so the maps
     * are filled only once per process.
     */
    public static BaseActionHandler getInstance() {
        if (sInstance == null) {
            sInstance = new BaseActionHandler();
        }
        return sInstance;
    }

    /**
     * Both maps receive the same six keys, and each key maps to the Deserializer or Serializer of
     * the same model class. Adding an action type therefore means adding its key to both maps, or
     * objects of that type can be handled in one direction only.
     */
    private void initializeMaps() {
        this.mDeserializers.put("com.amazon.mediabrowse.deeplinkAction@1", DeeplinkAction.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.playbackAction@1", PlaybackAction.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.watchlistAction@1", WatchlistAction.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.removeFromCarouselAction@1", RemoveFromCarouselAction.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.trailerAction@1", TrailerAction.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.channelGuideAction@1", ChannelGuideAction.Deserializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.deeplinkAction@1", DeeplinkAction.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.playbackAction@1", PlaybackAction.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.watchlistAction@1", WatchlistAction.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.removeFromCarouselAction@1", RemoveFromCarouselAction.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.trailerAction@1", TrailerAction.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.channelGuideAction@1", ChannelGuideAction.Serializer.getInstance());
    }
}
