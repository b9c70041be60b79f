/*
 * Registers the external and internal destination variants under versioned type identifiers in the
 * deserializer and serializer maps inherited from PolymorphicObjectHandler. A single shared
 * instance is built lazily, and its constructor fills both maps once.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.ExternalDestination;
import com.amazon.tv.mediabrowse.model.InternalDestination;

public class DestinationHandler extends PolymorphicObjectHandler {

	private static DestinationHandler sInstance;

    private DestinationHandler() {
    	initializeMaps();
    }

    /**
     * The first call creates and stores the handler, and every later call returns that same
     * object, so the maps are never refilled.
     */
    public static DestinationHandler getInstance() {
        if (sInstance == null) {
            sInstance = new DestinationHandler();
        }
        return sInstance;
    }

    private void initializeMaps() {
        mDeserializers.put("com.amazon.mediabrowse.externaldestination@1", ExternalDestination.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.internaldestination@1", InternalDestination.Deserializer.getInstance());

        mSerializers.put("com.amazon.mediabrowse.externaldestination@1", ExternalDestination.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.internaldestination@1", InternalDestination.Serializer.getInstance());

    }
}
