package com.amazon.tv.metrics;

import android.text.TextUtils;

import com.amazon.client.metrics.MetricsFactory;
import com.amazon.tv.LauncherSettings;

import timber.log.Timber;

/**
 * Holds the metrics session ID. State only moves forward: UNLOADED to LOCAL or CONFIRMED, and
 * LOCAL to CONFIRMED. Once CONFIRMED, the ID is never reloaded.
 */
public class LauncherSessionIdManager {

    // the singleton instance of this class
    private static LauncherSessionIdManager sInstance;

    private final long mInitTime;
    private State mCurrentState;
    private String mSessionId;
    private final MetricsFactory mMetricsFactory;

    /** Represents the current state of the session ID */
    private enum State {
        UNLOADED,       // The session ID has not been loaded yet.
        LOCAL,          // The session ID was loaded from our local cache.
        CONFIRMED,      // The session ID was loaded from the metrics service.  It is now immutable
    }

    /**
     * Creates a new manager.
     * @param metricsFactory A metrics factory - cannot be null !!
     */
    private LauncherSessionIdManager(MetricsFactory metricsFactory) {
        mMetricsFactory = metricsFactory;
        // The state remains unloaded until we successfully query the ID from metrics
        mCurrentState = State.UNLOADED;
        mInitTime = System.currentTimeMillis();
    }

    /**
     * Get the singleton instance of this manager.
     * Make sure {@link #initialize(MetricsFactory)} has been called at least once before calling this.
     * @return The initialized session ID manager.
     */
    public static LauncherSessionIdManager getInstance() {
        if (sInstance == null) {
            // Thrown whenever initialize has not been called yet.
            throw new IllegalArgumentException("Cannot access LauncherSessionIdManager before initialization");
        }

        return sInstance;
    }

    /**
     * Initialize the static singleton instance of this class.
     * @param metricsFactory The metrics factory to use
     */
    public static void initialize(MetricsFactory metricsFactory) {
        // Each call replaces the instance, discarding any loaded ID and returning the state to
        // UNLOADED.
        sInstance = new LauncherSessionIdManager(metricsFactory);
    }

    /**
     * Gets the session ID from metrics, if it is available.
     * @return The current metrics session ID, or null if unknown
     */
    private String getSessionIdFromMetrics() {
        String sessionId = mMetricsFactory.getSessionID();
        // if the session id is not valid, it is represented by an empty/null string.
        return TextUtils.isEmpty(sessionId) ? null : sessionId;
    }

    /**
     * Try to load the session ID from metrics, or local cache if that fails.
     * If the session ID loaded from metrics, it will be marked as confirmed and will not change.
     */
    private void loadSessionId() {

        // first, try to get the session ID from metrics.
        String sessionId = getSessionIdFromMetrics();
        // Metrics takes priority over the cache whenever it has an ID, and its value is written
        // back to the cache.
        if (sessionId != null) {
            mSessionId = sessionId;

            final String cachedSessionId = LauncherSettings.getInstance().getMetricsSessionId();

            Timber.d("SessionId confirmed from metrics " + mSessionId + " " + (System.currentTimeMillis()-mInitTime) + "ms");

            // A null cache value is filled quietly. A different non-null cache value is logged as
            // unexpected before being overwritten.
            if (!mSessionId.equals(cachedSessionId)) {

                if (cachedSessionId != null) {
                    Timber.wtf("Unexpected change in Metrics SessionId");
                }

                Timber.d("updating SessionId in local cache");
                LauncherSettings.getInstance().setMetricsSessionId(sessionId);
            }

            mCurrentState = State.CONFIRMED;
        }

        // if we haven't sourced a SessionID from metrics, try the cache.
        if (mCurrentState == State.UNLOADED) {
            String cachedSessionId = LauncherSettings.getInstance().getMetricsSessionId();
            if (cachedSessionId != null) {

                Timber.d("SessionId load from local " + cachedSessionId + " " + (System.currentTimeMillis()-mInitTime) + "ms");

                mSessionId = cachedSessionId;
                mCurrentState = State.LOCAL;
            }
        }
    }

    /**
     * Gets the current session ID.
     * @return The current session ID, or null if unknown.
     */
    public String getSessionId() {

        // Check the state machine to know what steps need to be taken.
        switch (mCurrentState) {

            // Both unconfirmed states repeat the metrics query on every call until one succeeds.
            case UNLOADED:
            case LOCAL:
                // not yet confirmed by metrics, so try loading again
                loadSessionId();
                if (mSessionId == null) {
                    Timber.d("Request for sessionId failed after " + (System.currentTimeMillis()-mInitTime) + "ms");
                }
                break;

            case CONFIRMED:
                break;
        }

        // Null only if neither metrics nor the local cache has supplied an ID.
        return mSessionId;
    }
}
