/*
 * Registers four nav bar data variants with their deserializers and serializers under versioned
 * type identifiers. These identifiers go into the maps inherited from PolymorphicObjectHandler.
 * One shared instance is created on the first getInstance call. Its private constructor fills both
 * maps, so registration happens once for that instance and no other code can build a second
 * handler.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.EndConstrainedNavBarItemsWithStartConstrainedBranding;
import com.amazon.tv.mediabrowse.model.StartAndEndConstrainedNavBarItems;
import com.amazon.tv.mediabrowse.model.StartConstrainedNavBarItems;
import com.amazon.tv.mediabrowse.model.StartConstrainedNavBarItemsWithEndConstrainedBranding;

public class NavBarDataHandler extends PolymorphicObjectHandler {

	private static NavBarDataHandler sInstance;

    private NavBarDataHandler() {
    	initializeMaps();
    }

    /**
     * The first call builds and stores the handler, and every later call returns that same object.
     */
    public static NavBarDataHandler getInstance() {
        if (sInstance == null) {
            sInstance = new NavBarDataHandler();
        }
        return sInstance;
    }

    private void initializeMaps() {
        // The longer identifiers are split across lines only for width; each key is still the full
        // string ending in @1.
        mDeserializers.put(
        		"com.amazon.mediabrowse.endConstrainedNavBarItemsWithStartConstrainedBranding@1", 
        		EndConstrainedNavBarItemsWithStartConstrainedBranding.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.startAndEndConstrainedNavBarItems@1", StartAndEndConstrainedNavBarItems.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.startConstrainedNavBarItems@1", StartConstrainedNavBarItems.Deserializer.getInstance());
        mDeserializers.put(
        		"com.amazon.mediabrowse.startConstrainedNavBarItemsWithEndConstrainedBranding@1", 
        		StartConstrainedNavBarItemsWithEndConstrainedBranding.Deserializer.getInstance());

        // Each serializer is keyed by the same string as its deserializer, so every variant can be
        // both read and written under one identifier.
        mSerializers.put(
        		"com.amazon.mediabrowse.endConstrainedNavBarItemsWithStartConstrainedBranding@1", 
        		EndConstrainedNavBarItemsWithStartConstrainedBranding.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.startAndEndConstrainedNavBarItems@1", StartAndEndConstrainedNavBarItems.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.startConstrainedNavBarItems@1", StartConstrainedNavBarItems.Serializer.getInstance());
        mSerializers.put(
        		"com.amazon.mediabrowse.startConstrainedNavBarItemsWithEndConstrainedBranding@1", 
        		StartConstrainedNavBarItemsWithEndConstrainedBranding.Serializer.getInstance());

    }
}
