/*
 * Registers a serializer and a deserializer for the text tab and icon tab model classes under
 * shared versioned type strings, in maps inherited from PolymorphicObjectHandler. One instance is
 * created lazily and reused.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.IconTab;
import com.amazon.tv.mediabrowse.model.TextTab;

/**
 * Register all valid Tab objects in the mappers for use
 * when serializing/deserializing.
 */
public class TabHandler extends PolymorphicObjectHandler {

    private static TabHandler sInstance = null;

    private TabHandler(){
        initializeMaps();
    }

    public static TabHandler getInstance(){
        if(sInstance == null) {
            sInstance = new TabHandler();
        }
        return sInstance;
    }

    private void initializeMaps(){
        // Keys must match the serializer keys below so a tab written out can be read back.
        mDeserializers.put("com.amazon.mediabrowse.texttab@1", TextTab.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.icontab@1", IconTab.Deserializer.getInstance());

        mSerializers.put("com.amazon.mediabrowse.texttab@1", TextTab.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.icontab@1", IconTab.Serializer.getInstance());
    }
}
