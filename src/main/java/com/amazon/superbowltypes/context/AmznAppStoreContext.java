/*
 * Wraps an app store search payload under the AmznAppStore namespace with the name SearchContext.
 * The constructor takes a nested Blob holding two strings and an arbitrary JSON subtree. On
 * output, though, the blob property is written as a JSON string rather than an object: getBlob
 * serializes the Blob through JsonProcessor and keeps the text in mCachedString.
 */
package com.amazon.superbowltypes.context;

import com.amazon.superbowltypes.JsonProcessor;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class AmznAppStoreContext implements IContext {
    private final Blob mBlob;
    private static final String PROP_BLOB = "blob";
    /**
     * Holds the serialized Blob text and stays null until getBlob first runs.
     */
    private String mCachedString;

    public static final String NAMESPACE = "AmznAppStore";
    public static final String NAME = "SearchContext";

    /**
     * Groups the pfm and cor strings with the appStoreContext subtree, which is kept as an
     * unparsed JsonNode.
     */
    public static class Blob {
        private static final String PROP_APP_STORE_CONTEXT = "appStoreContext";
        private static final String PROP_PFM = "pfm";
        private static final String PROP_COR = "cor";

        private final String mPfm;
        private final String mCor;
        private final JsonNode mContextJson;

        public Blob(@JsonProperty(PROP_PFM) String pfm,
                    @JsonProperty(PROP_COR) String cor,
                    @JsonProperty(PROP_APP_STORE_CONTEXT) JsonNode contextJson) {
            mPfm = pfm;
            mCor = cor;
            mContextJson = contextJson;
        }

        @JsonProperty(PROP_APP_STORE_CONTEXT)
        public JsonNode getContextJson() {
            return mContextJson;
        }

        @JsonProperty(PROP_COR)
        public String getCor() {
            return mCor;
        }

        @JsonProperty(PROP_PFM)
        public String getPfm() {
            return mPfm;
        }
    }

    public AmznAppStoreContext(@JsonProperty(PROP_BLOB) Blob blob) {
        mBlob = blob;
    }

    @JsonProperty(PROP_BLOB)
    public String getBlob() {
        // Serialization runs only while the cache is null, so later calls return the stored string
        // without serializing mBlob again.
        if (mCachedString == null) {
            mCachedString = JsonProcessor.serializeQuietly(mBlob);
        }
        return mCachedString;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
