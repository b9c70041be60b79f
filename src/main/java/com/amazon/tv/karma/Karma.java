package com.amazon.tv.karma;

import android.content.Context;
import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Client of the device's routing service. It keeps the routing attributes the service has handed
 * over; none are there until the service provides them, and without a catalog endpoint the device
 * has only the offline experience.
 */
public final class Karma {
    private static Karma sInstance;

    private final Map<Contract.Attribute, String> mAttributes = new EnumMap<>(Contract.Attribute.class);

    private Karma() {
    }

    public static synchronized Karma getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new Karma();
        }
        return sInstance;
    }

    /**
     * Null when the routing service has not provided the attribute.
     */
    public synchronized String get(final Contract.Attribute attribute) {
        return mAttributes.get(attribute);
    }

    public synchronized Contract.Experience getExperience(final String countryOfResidence) {
        if (TextUtils.isEmpty(countryOfResidence)) {
            throw new UnsupportedExperienceException("No country of residence");
        }
        return mAttributes.containsKey(Contract.Attribute.MB_ENDPOINT)
                ? Contract.Experience.CALTRAIN : Contract.Experience.OFFLINE;
    }
}
