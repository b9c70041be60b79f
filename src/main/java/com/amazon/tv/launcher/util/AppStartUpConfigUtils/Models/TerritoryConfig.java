/*
 * Holds the territory-specific marketplace IDs, URLs and expiry text from the startup config, with
 * a hand-written Jackson deserializer that fills them. Deserializer reads each known key's value
 * as text, passes unknown keys to the context and skipNext, and builds the immutable object only
 * at END_OBJECT. Keys that are absent stay null, and getPrimeSignupBaseUrl is the only accessor.
 */
package com.amazon.tv.launcher.util.AppStartUpConfigUtils.Models;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class TerritoryConfig {
    /**
     * a marketplace ID associated with the device territory for AIV
     */
    protected final String mAvMarketplace;

    /**
     * a marketplace ID associated with the device territory for Prime
     */
    protected final String mDefaultPrimeMarketplace;

    /**
     * a marketplace ID associated with the device territory for retail
     */
    protected final String mDefaultRetailMarketplace;

    /**
     * a marketplace URL for third party prime signup flow associated with the device territory
     */
    protected final String mPrimeSignupBaseUrl;

    /**
     * A URL of default video web site for amazon pay as you go video website
     */
    protected final String mDefaultVideoWebsite;

    /**
     * When these configs are no longer valid.
     */
    protected final String mExpiresAt;

    /**
     * The defaultMarketplace parameter fills mDefaultPrimeMarketplace, matching the JSON key
     * defaultPrimeMarketplace.
     */
    private TerritoryConfig(String avMarketplace, String defaultMarketplace, String defaultRetailMarketplace,
                            String primeSignupBaseUrl, String defaultVideoWebsite, String expiresAt) {
        mAvMarketplace = avMarketplace;
        mDefaultPrimeMarketplace = defaultMarketplace;
        mDefaultRetailMarketplace = defaultRetailMarketplace;
        mPrimeSignupBaseUrl = primeSignupBaseUrl;
        mDefaultVideoWebsite = defaultVideoWebsite;
        mExpiresAt = expiresAt;
    }

    public String getPrimeSignupBaseUrl(){
        // Null when the JSON omitted primeSignupBaseUrl or gave it a non-string value.
        return mPrimeSignupBaseUrl;
    }

    @SuppressWarnings("Duplicates")
    public static class Deserializer extends JsonDeserializer<TerritoryConfig> {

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
        public TerritoryConfig deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // We parse all the fields from territory config JSON object
            if (jp.getCurrentToken() == null) {
                // Advancing when no token is current lets this start from a fresh parser or from
                // one a parent deserializer left on START_OBJECT.
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // All six values start as null, and any key the JSON omits keeps that null.
            String avMarketplace = null, defaultMarketplace = null, defaultRetailMarketplace = null;
            String primeSignupBaseUrl = null, defaultVideoWebsite = null, expiresAt = null;

            // Each pass handles one key; a repeated key overwrites its earlier value.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                switch (fieldName) {
                    case "avMarketplace":
                        // nextTextValue moves onto the value and returns its text only for a JSON
                        // string, so a number, boolean or null value stores null here.
                        avMarketplace = jp.nextTextValue();
                        break;
                    case "defaultPrimeMarketplace":
                        defaultMarketplace = jp.nextTextValue();
                        break;
                    case "defaultRetailMarketplace":
                        defaultRetailMarketplace = jp.nextTextValue();
                        break;
                    case "primeSignupBaseUrl":
                        primeSignupBaseUrl = jp.nextTextValue();
                        break;
                    case "defaultVideoWebsite":
                        defaultVideoWebsite = jp.nextTextValue();
                        break;
                    case "expiresAt":
                        expiresAt = jp.nextTextValue();
                        break;
                    default:
                        // The context's settings decide whether an unknown key is an error;
                        // otherwise skipNext passes over its value so the loop can continue.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }

                // Moves off the value just read to the next FIELD_NAME or to END_OBJECT.
                jp.nextToken();
            }

            // Any other token means the object did not close where expected and is reported as a
            // wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, TerritoryConfig.class, JsonToken.END_OBJECT, null);
            }

            // For {"avMarketplace":"A","expiresAt":"E"} only mAvMarketplace and mExpiresAt are
            // set; the other four fields stay null.
            return new TerritoryConfig(avMarketplace, defaultMarketplace, defaultRetailMarketplace,
                                        primeSignupBaseUrl, defaultVideoWebsite, expiresAt);
        }
    }


}
