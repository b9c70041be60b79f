/*
 * Resolves the metrics session id lazily, asking the MetricsFactory first and falling back to the
 * id cached in LauncherSettings. The state moves from UNLOADED to LOCAL when the cached value is
 * used, and to CONFIRMED once the metrics value is seen. After CONFIRMED, getSessionId stops doing
 * lookups. A confirmed id that differs from the cache overwrites the cache.
 */
package com.amazon.tv.metrics;

import android.text.TextUtils;

import com.amazon.client.metrics.MetricsFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.tv.LauncherSettings;

import timber.log.Timber;

public class SessionIdHandler extends SessionIdHandlerBase {
  private final MetricsFactory mMetricsFactory;
  private final long mInitTime;
  private State mCurrentState;
  private String mSessionId;

  private enum State {
    UNLOADED,
    LOCAL,
    CONFIRMED;
  }

  public SessionIdHandler(MAPAccountManager AccountManager, MetricsFactory metricsFactory) {
    mMetricsFactory = metricsFactory;
    mCurrentState = State.UNLOADED;
    mInitTime = System.currentTimeMillis();
  }

  /**
   * A null or empty id from metrics is returned as null, so callers only need one absence check.
   */
  private String getSessionIdFromMetrics() {
    String sessionId = mMetricsFactory.getSessionID();
    if (TextUtils.isEmpty(sessionId)) {
      return null;
    } else {
      return sessionId;
    }
  }

  private void loadSessionId() {
    String sessionIdFromMetrics = getSessionIdFromMetrics();
    if (sessionIdFromMetrics != null) {
      mSessionId = sessionIdFromMetrics;

      String oldSession = LauncherSettings.getInstance().getMetricsSessionId();
      Timber.d("SessionId confirmed from metrics " + sessionIdFromMetrics + " " + (System.currentTimeMillis() - mInitTime) + "ms");
      // The cache is rewritten whenever it differs. A null cache is a normal first write, but
      // replacing a different non-null id is logged as unexpected.
      if (!sessionIdFromMetrics.equals(oldSession)) {
        if (oldSession != null) {
          Timber.wtf("Unexpected change in Metrics SessionId");
        }
        Timber.d("updating SessionId in local cache");
        LauncherSettings.getInstance().setMetricsSessionId(sessionIdFromMetrics);
      }
      mCurrentState = State.CONFIRMED;
    }

    // Falls back to the cache only while nothing has loaded. In LOCAL the cache is not reread, so
    // the earlier local id is kept.
    if (mCurrentState == State.UNLOADED) {
      String localCachedSessionId = LauncherSettings.getInstance().getMetricsSessionId();
      if (localCachedSessionId != null) {
        Timber.d("SessionId load from local " + localCachedSessionId + " " + (System.currentTimeMillis() - mInitTime) + "ms");
        mSessionId = localCachedSessionId;
        mCurrentState = State.LOCAL;
      }
    }
  }

  public String getSessionId() {
    // UNLOADED and LOCAL retry metrics on every call. The result is null only if neither source
    // has ever produced an id.
    switch (mCurrentState) {
      case CONFIRMED:
        break;
      default:
        loadSessionId();
    }
    if (mSessionId == null) {
      Timber.d("Request for sessionId failed after " + (System.currentTimeMillis() - mInitTime) + "ms");
    }
    return mSessionId;
  }
}
