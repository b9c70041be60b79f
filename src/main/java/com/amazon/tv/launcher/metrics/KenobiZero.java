package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * All five metrics share the group and last argument. Kenobi_Zero_Video_Playback_Count counts
 * every attempt and Kenobi_Zero_Video_Playback_Success only the successful ones.
 */
public final class KenobiZero {

    // Kenobi classic check package not found
    public static final MetricDef Kenobi_Classic_Check_Package_Not_Found = new MetricDef("KenobiZero", "KenobiClassicCheckPackageNotFound", "tczdf03r", "6tk2/2/02330400");

    // Update Kenobi Zero endpoint succeeded
    public static final MetricDef Update_Kenobi_Zero_Endpoint_Success = new MetricDef("KenobiZero", "UpdateKenobiZeroEndpointSuccess", "tczdf03r", "6tk2/2/02330400");

    // Update Kenobi Zero endpoint failed
    public static final MetricDef Update_Kenobi_Zero_Endpoint_Failure = new MetricDef("KenobiZero", "UpdateKenobiZeroEndpointFailure", "tczdf03r", "6tk2/2/02330400");

    // Count any time a playback attempt is made whether success or no
    public static final MetricDef Kenobi_Zero_Video_Playback_Count = new MetricDef("KenobiZero", "KenobiZeroVideoPlaybackCount", "tczdf03r", "6tk2/2/02330400");

    // Count the successful Kenobi Zero video playbacks
    public static final MetricDef Kenobi_Zero_Video_Playback_Success = new MetricDef("KenobiZero", "KenobiZeroVideoPlaybackSuccess", "tczdf03r", "6tk2/2/02330400");
}
