/*
 * Registers the badged, branding, icon-with-text and text nav bar item variants with their
 * deserializers and serializers. They are keyed by versioned type identifiers in maps inherited
 * from PolymorphicObjectHandler. getInstance creates a single shared instance lazily. The private
 * constructor fills both maps, so no other code can build a second handler.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.BadgedNavBarItem;
import com.amazon.tv.mediabrowse.model.BrandingNavBarItem;
import com.amazon.tv.mediabrowse.model.IconWithTextNavBarItem;
import com.amazon.tv.mediabrowse.model.TextNavBarItem;

public class NavBarItemHandler extends PolymorphicObjectHandler {

	private static NavBarItemHandler sInstance;

    private NavBarItemHandler() {
    	initializeMaps();
    }

    /**
     * Later calls reuse the stored instance rather than rebuilding the maps.
     */
    public static NavBarItemHandler getInstance() {
        if (sInstance == null) {
            sInstance = new NavBarItemHandler();
        }
        return sInstance;
    }

    private void initializeMaps() {
        mDeserializers.put("com.amazon.mediabrowse.badgedNavBarItem@1", BadgedNavBarItem.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.brandingNavBarItem@1", BrandingNavBarItem.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.iconWithTextNavBarItem@1", IconWithTextNavBarItem.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.textNavBarItem@1", TextNavBarItem.Deserializer.getInstance());

        // These keys match the deserializer keys exactly, pairing each variant's reader and
        // writer.
        mSerializers.put("com.amazon.mediabrowse.badgedNavBarItem@1", BadgedNavBarItem.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.brandingNavBarItem@1", BrandingNavBarItem.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.iconWithTextNavBarItem@1", IconWithTextNavBarItem.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.textNavBarItem@1", TextNavBarItem.Serializer.getInstance());

    }
}
