/*
 * Maps channel tag strings to channel types and back. Each constant carries its tag, which
 * toString returns and Jackson writes through @JsonValue. fromString looks a tag up in an index
 * built once from all constants.
 */
package com.amazon.tv.cardflow.model;

import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

/**
 * Channel types for cda channel cards
 */
public enum CdaChannelType {
    RECOMMENDATION_CHANNEL_TAG("pmr_channel"),
    AD_CHANNEL_TAG("cda_ad_channel"),
    BADGED_CHANNEL_TAG("cda_badged_channel"),
    DEFAULT_CHANNEL_TAG("cda_channel"),
    ON_NOW_CHANNEL_TAG("on_now_channel"),
    SCHEDULED_RECORDING_CHANNEL_TAG("scheduled_recording_channel"),
    RECORDED_PROGRAM_CHANNEL_TAG("recorded_program_channel"),
    MY_RECORDINGS_CHANNEL_TAG("my_recordings_channel"),
    UTILITY_CHANNEL_TAG("utility_channel"),
    MOCK_ON_NOW_CHANNEL_TAG("mock_on_now_channel"),
    MOCK_DVR_LIBRARY_CHANNEL_TAG("mock_dvr_library_channel"),
    MOCK_MY_RECORDINGS_CHANNEL_TAG("mock_my_recordings_channel"),
    MOCK_SCHEDULED_RECORDING_CHANNEL_TAG("mock_scheduled_recording_channel");

    /**
     * Built at class load from every constant and keyed by tag. Guava's uniqueIndex throws if two
     * constants share a tag, so each new tag must be distinct.
     */
    private static final Map<String, CdaChannelType> CDA_CHANNEL_TYPE_MAP = Maps.uniqueIndex(
            Arrays.asList(values()), new Function<CdaChannelType, String>() {
                @Override
                public String apply(CdaChannelType element) {
                    return element.mStringValue;
                }
            });

    private final String mStringValue;

    CdaChannelType(String stringValue) {
        mStringValue = stringValue;
    }

    @JsonValue
    @Override
    public String toString() {
        return mStringValue;
    }

    /**
     * Lookup is exact and case-sensitive: "pmr_channel" gives RECOMMENDATION_CHANNEL_TAG, while
     * "PMR_CHANNEL" or any unknown tag gives null, as does a null or empty value.
     */
    public static CdaChannelType fromString(String value) {
        if (Strings.isNullOrEmpty(value)) {
            return null;
        }

        return CDA_CHANNEL_TYPE_MAP.get(value);
    }
}
