// Stand-in for ExoPlayer's DefaultAnalyticsListener, which the served ExoPlayer (2.14) no longer has:
// every callback of the served AnalyticsListener already does nothing by default.
package com.google.android.exoplayer2.analytics;

public abstract class DefaultAnalyticsListener implements AnalyticsListener {
}
