/*
 * Maps the four icon resource variants (local and remote, each plain or badged) to their
 * deserializers and serializers. The maps are inherited from PolymorphicObjectHandler and keyed by
 * versioned type identifiers. getInstance builds one shared handler on first use. Its private
 * constructor fills both maps before the object is returned, so callers of getInstance never
 * receive a handler with empty maps.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.BadgedLocalIconResource;
import com.amazon.tv.mediabrowse.model.BadgedRemoteIconResource;
import com.amazon.tv.mediabrowse.model.LocalIconResource;
import com.amazon.tv.mediabrowse.model.RemoteIconResource;

public class IconResourceHandler extends PolymorphicObjectHandler {

	private static IconResourceHandler sInstance;

    private IconResourceHandler() {
        initializeMaps();
    }

    /**
     * Lazy creation: the first call constructs and stores the handler, and later calls reuse it.
     */
    public static IconResourceHandler getInstance() {
        if (sInstance == null) {
            sInstance = new IconResourceHandler();
        }
        return sInstance;
    }

    private void initializeMaps() {
        mDeserializers.put("com.amazon.mediabrowse.localIconResource@1", LocalIconResource.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.badgedLocalIconResource@1", BadgedLocalIconResource.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.remoteIconResource@1", RemoteIconResource.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.badgedRemoteIconResource@1", BadgedRemoteIconResource.Deserializer.getInstance());

        // Serializers use the same identifiers as the deserializers above, so each variant has a
        // reader and a writer under one key.
        mSerializers.put("com.amazon.mediabrowse.localIconResource@1", LocalIconResource.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.badgedLocalIconResource@1", BadgedLocalIconResource.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.remoteIconResource@1", RemoteIconResource.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.badgedRemoteIconResource@1", BadgedRemoteIconResource.Serializer.getInstance());

    }
}
