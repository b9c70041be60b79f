/*
 * Holds the parsed startup configuration, a single TerritoryConfig, together with a hand-written
 * Jackson deserializer. The Deserializer walks the object's fields in a token loop. It hands the
 * territoryConfig value to TerritoryConfig.Deserializer through SerializationUtils.readObject and
 * builds the immutable result only once END_OBJECT is reached.
 */
package com.amazon.tv.launcher.util.AppStartUpConfigUtils.Models;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class AppStartupConfig {
    protected final TerritoryConfig mTerritoryConfig;

    private AppStartupConfig(TerritoryConfig territoryConfig){
        mTerritoryConfig = territoryConfig;
    }

    /**
     * Returns null when the JSON had no territoryConfig key.
     */
    public TerritoryConfig getTerritoryConfig() {
        return mTerritoryConfig;
    }

    @SuppressWarnings("Duplicates")
    public static class Deserializer extends JsonDeserializer<AppStartupConfig> {

        private static Deserializer sInstance;

        /**
         * Creates the shared instance on first use and returns it on later calls.
         */
        public static Deserializer getInstance() {
            if (sInstance == null){
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public AppStartupConfig deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // We parse all the fields from the AppStartupConfig JSON object
            if (jp.getCurrentToken() == null) {
                // Advancing when no token is current lets parsing begin from a fresh parser as
                // well as from one a caller already positioned.
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            TerritoryConfig territoryConfig = null;

            // Each pass reads one field; a duplicate territoryConfig key replaces the earlier
            // value.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                switch (fieldName) {
                    case "territoryConfig":
                        territoryConfig = (TerritoryConfig) SerializationUtils.readObject(jp, ctxt, TerritoryConfig.Deserializer.getInstance());
                        break;
                    default:
                        // The context decides from its own settings whether an unknown name is an
                        // error; otherwise skipNext passes over that field's value.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }

                // Moves to the next FIELD_NAME or to END_OBJECT, which ends the loop.
                jp.nextToken();
            }

            // Any token other than END_OBJECT here, such as a non-object top-level value, is
            // reported as a wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, AppStartupConfig.class, JsonToken.END_OBJECT, null);
            }

            return new AppStartupConfig(territoryConfig);
        }
    }
}
