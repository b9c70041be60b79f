/*
 * Registers a serializer and a deserializer for each of two screen-type model classes under a
 * shared versioned type string, in maps inherited from PolymorphicObjectHandler. One instance is
 * created on the first getInstance call and reused afterwards.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.LocalScreenType;
import com.amazon.tv.mediabrowse.model.RemoteScreenType;

/**
 * Register all valid ScreenType objects in the mappers for use
 * when serializing/deserializing.
 */
public class ScreenTypeHandler extends PolymorphicObjectHandler {

    private static ScreenTypeHandler sInstance = null;

    private ScreenTypeHandler(){
        initializeMaps();
    }

    public static ScreenTypeHandler getInstance(){
        if(sInstance == null) {
            // Built on first use; the maps are filled once, in the constructor.
            sInstance = new ScreenTypeHandler();
        }
        return sInstance;
    }

    private void initializeMaps(){
        // Each key appears in both maps, so one type string resolves in both directions.
        mDeserializers.put("com.amazon.mediabrowse.localScreenType@1", LocalScreenType.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.remoteScreenType@1", RemoteScreenType.Deserializer.getInstance());

        mSerializers.put("com.amazon.mediabrowse.localScreenType@1", LocalScreenType.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.remoteScreenType@1", RemoteScreenType.Serializer.getInstance());
    }
}
