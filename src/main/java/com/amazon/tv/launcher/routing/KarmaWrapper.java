/*
 * Fronts the Karma singleton and keeps a map of geo context entries parsed from Karma's geo
 * context string. The map is filled lazily: the first get of GEO_CONTEXT that returns a value
 * while the map is empty parses it, and getGeoContextMap triggers that get when the map is empty,
 * so getHomeRegion and getVTR read from it.
 */
package com.amazon.tv.launcher.routing;

import android.content.Context;

import com.amazon.tv.karma.Contract;
import com.amazon.tv.karma.Karma;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.binary.Base64;

public class KarmaWrapper {

    private final Context mContext;
    /**
     * Nothing clears the map, so once it holds an entry the geo context is not parsed again.
     */
    private Map mGeoContextMap = new ConcurrentHashMap();

    public KarmaWrapper(Context context) {
        mContext = context;
    }

    /**
     * Parse the base 64 geo context from karma.
     * The first 2 characters are skipped and the rest is decoded into a comma separated
     * list of key:value entries, e.g.
     * {"hr":"JP","jt":"PUBLIC","tot":null,"ll":"true","dl":false,"plt":"fire" }
     * mGeoContextMap then will wrap all the entries from the geocontext map.
     */
    private void parseGeoContext(String geoContext) {
        // Strings shorter than 8 characters are ignored and leave the map empty.
        if (geoContext.length() >= 8) {
            // remove the first 2 characters of the string
            String testGeo = geoContext.substring(2);
            byte[] data = Base64.decodeBase64(testGeo.getBytes());

            String decodedGeoString = new String(data);
            decodedGeoString = decodedGeoString.replace("\"", "");

            String[] entries  = decodedGeoString.split(",");
            for(String entry : entries) {

                String[] contextMapEntry = entry.split(":");
                // Entries that don't split into exactly two parts on ':' are dropped, for example
                // a value that itself contains a colon.
                if (contextMapEntry.length == 2) {
                    mGeoContextMap.put(contextMapEntry[0].trim(), contextMapEntry[1].trim());
                }
            }
        }
    }

    public String get(Contract.Attribute attribute) {
        Karma karma = Karma.getInstance(mContext);
        String value = karma.get(attribute);
        if (value != null && mGeoContextMap.isEmpty()) {
            switch (attribute) {
                case GEO_CONTEXT:
                    parseGeoContext(value);
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    public Contract.Experience getExperience(String countryOfResidence) {
        Karma karma = Karma.getInstance(mContext);
        return karma.getExperience(countryOfResidence);
    }

    public Map getGeoContextMap() {
        // If the geo context is missing or yields no entries, the map stays empty and every call
        // asks Karma again.
        if (mGeoContextMap.isEmpty()) {
            get(Contract.Attribute.GEO_CONTEXT);
        }

        return mGeoContextMap;
    }

    public String getHomeRegion() {

        String region = (String) getGeoContextMap().get("hr");
        return region;
    }

    public String getVTR() {
        return (String) getGeoContextMap().get("vtr");
    }
}
