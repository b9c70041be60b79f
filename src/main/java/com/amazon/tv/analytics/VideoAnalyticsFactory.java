/*
 * Declares how props for video play start, stop and complete events are built.
 */
package com.amazon.tv.analytics;

public interface VideoAnalyticsFactory {
    Props createPropsForVideoPlayComplete(Object obj);

    Props createPropsForVideoPlayStart(Object obj, int i);

    Props createPropsForVideoPlayStop(Object obj, int i, int i2);
}
