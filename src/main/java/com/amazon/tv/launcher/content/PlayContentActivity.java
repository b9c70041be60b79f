/*
 * Turns a play-content request into an app launch. onCreate reads the target package, content id
 * and placement from the intent extras. onStart then either builds a deeplink right away or, when
 * the package yields no ThirdPartyComrade, shows a loading text and repeatedly pokes the app. A
 * poke answer arrives through the comrade manager's process-event listener and goes to
 * receivedListenerEvent. If the pokes run out, or the deeplink cannot be started, launchPackage
 * opens the app's own launch screen instead. Each path ends in finish, and each step records
 * counters or durations keyed by package, version code and placement.
 */
package com.amazon.tv.launcher.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.widget.TextView;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.view.ShimmerTextView;

import dagger.android.AndroidInjection;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class PlayContentActivity extends Activity {
    private static final String CONTENT_ID_KEY = "contentId";
    private static final String PACKAGE_NAME_KEY = "packageName";
    private static final String PLACEMENT_NAME_KEY = "placementName";
    private static final String TAG = Logger.getTag(PlayContentActivity.class.getSimpleName());
    private ComradeManager mComradeManager;
    /**
     * These defaults last only until onCreate. It overwrites the id, package and placement with
     * the intent extras, which are null when an extra is absent.
     */
    private String mIntentContentId = "";
    private String mIntentPackageName = "";
    private long mIntentPackageVersionCode = 0;
    private String mIntentPlacementName = "UNKNOWN";
    private IMetricsReporter mMetrics;
    /**
     * Created in pokeComrade, so it stays null on the direct deeplink path and when onCreate exits
     * early.
     */
    private Handler mPlayContentActivityHandler;
    private RemoteSettings mRemoteSettings;

    /**
     * Prefers the package's leanback (TV) launch intent and falls back to its regular launcher
     * intent. Returns null when the package offers neither.
     */
    private Intent getLaunchIntentForPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntentForCardUID = packageManager.getLeanbackLaunchIntentForPackage(this.mIntentPackageName);
        return launchIntentForCardUID == null ? packageManager.getLaunchIntentForPackage(this.mIntentPackageName) : launchIntentForCardUID;
    }

    /**
     * pokeTimeoutMs is the delay between pokes in ms and maxRetries is how many pokes to send. The first
     * run is posted with no delay. For example, maxRetries = 3 and pokeTimeoutMs = 1000 gives pokes at 0,
     * 1000 and 2000 ms and the fallback launch at about 3000 ms. With maxRetries = 0 the app is launched right away.
     */
    private void pokeComrade(long pokeTimeoutMs, long maxRetries) {
        long currentTimeMillis = System.currentTimeMillis();
        this.mPlayContentActivityHandler = new Handler();
        // The listener captures the start time so receivedListenerEvent can report how long the
        // app took to answer. finish then removes this listener and any queued pokes.
        this.mComradeManager.setProcessEventListener(packageName -> {
            this.receivedListenerEvent(this, this.mComradeManager, packageName, currentTimeMillis);
            this.finish();
        });
        // Pokes the app repeatedly until it responds; after the last retry the app is launched directly
        this.mPlayContentActivityHandler.postDelayed(new Runnable() {
            // The count lives on this Runnable, and the same instance is reposted, so it carries
            // over from one poke to the next.
            private int numRetries = 0;

            public void run() {
                // Checked before sending, so exactly maxRetries pokes go out. The next run, one
                // timeout after the last poke, takes the fallback branch.
                if (numRetries < maxRetries) {
                    Logger.d(PlayContentActivity.TAG, () -> String.format(Locale.US, "Poke %d out of %d for package %s with timeout %d", new Object[]{Integer.valueOf(this.numRetries + 1), Long.valueOf(maxRetries), PlayContentActivity.this.mIntentPackageName, Long.valueOf(pokeTimeoutMs)}));
                    PlayContentActivity.this.mComradeManager.sendComradeIntent(PlayContentActivity.this.mIntentPackageName);
                    this.numRetries++;
                    PlayContentActivity.this.mPlayContentActivityHandler.postDelayed(this, pokeTimeoutMs);
                    return;
                }
                Logger.i(PlayContentActivity.TAG, () -> String.format(Locale.US, "App poke timed out at %d for deeplink creation, launching %s instead", Long.valueOf(System.currentTimeMillis() - currentTimeMillis), PlayContentActivity.this.mIntentPackageName));
                // The recorded duration is the configured budget maxRetries * pokeTimeoutMs, not the
                // measured elapsed time.
                PlayContentActivity.this.mMetrics.recordDurationMetric(LauncherMetricsGroup2.LauncherCurie.PLAY_CONTENT_POKE_TIMEOUT_TIME.get(String.format("%s:%s:%s", PlayContentActivity.this.mIntentPackageName, PlayContentActivity.this.mIntentPackageVersionCode, PlayContentActivity.this.mIntentPlacementName)), maxRetries * pokeTimeoutMs);
                PlayContentActivity.this.launchPackage(PlayContentActivity.this);
            }
        }, 0);
    }

    /**
     * Called from onStart when the comrade is already known, or from receivedListenerEvent after a
     * poke answer. Builds the deeplink from the content id with an empty second argument. If
     * starting it throws, a failure is counted and the app's plain launch intent is tried instead.
     * The finally block finishes the activity on either outcome.
     */
    void createAndLaunchDeeplink(Activity activity, ThirdPartyComrade thirdPartyComrade) {
        // Metric keys append package:versionCode:placement; for example, version 12 from placement
        // ROW gives pkg:12:ROW.
        this.mMetrics.recordCounterMetric(LauncherMetricsGroup2.LauncherCurie.PLAY_CONTENT_DEEPLINK_REQUEST_SUCCESS_COUNT.get(String.format("%s:%s:%s", this.mIntentPackageName, Long.valueOf(this.mIntentPackageVersionCode), this.mIntentPlacementName)));
        Intent newIntent = thirdPartyComrade.getNewIntent(this.mIntentContentId, "");
        Logger.i(TAG, () -> String.format(Locale.US, "Creating deeplink intent %s for %s with contentId %s", newIntent, thirdPartyComrade.getPackageName(), this.mIntentContentId));
        try {
            activity.startActivity(newIntent);
        } catch (Exception e) {
            this.mMetrics.recordCounterMetric(LauncherMetricsGroup2.LauncherCurie.PLAY_CONTENT_DEEPLINK_REQUEST_FAILURE_COUNT.get(String.format("%s:%s:%s", this.mIntentPackageName, Long.valueOf(this.mIntentPackageVersionCode), this.mIntentPlacementName)));
            Logger.e(TAG, () -> String.format("Failed to launch deeplink for contentId %s, launching app %s instead. Error: %s", this.mIntentContentId, this.mIntentPackageName, e.getMessage()));
            launchPackage(activity);
        } finally {
            finish();
        }
    }

    /**
     * The null token removes every pending poke and the queued fallback launch. Dropping the
     * listener keeps a late answer from reaching a finishing activity.
     */
    public void finish() {
        Handler handler = this.mPlayContentActivityHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ComradeManager comradeManager = this.mComradeManager;
        if (comradeManager != null) {
            comradeManager.setProcessEventListener(null);
        }
        super.finish();
    }

    public String getIntentContentId() {
        return this.mIntentContentId;
    }

    public String getIntentPackageName() {
        return this.mIntentPackageName;
    }

    public long getIntentPackageVersionCode() {
        return this.mIntentPackageVersionCode;
    }

    public String getIntentPlacementName() {
        return this.mIntentPlacementName;
    }

    /**
     * Counts a launch request, then starts the leanback or regular launch intent. When neither
     * exists, nothing is started and a failure is counted instead. The activity finishes in both
     * cases.
     */
    void launchPackage(Activity activity) {
        this.mMetrics.recordCounterMetric(LauncherMetricsGroup2.LauncherCurie.PLAY_CONTENT_3P_PACKAGE_LAUNCH_REQUEST_COUNT.get(String.format("%s:%s:%s", this.mIntentPackageName, Long.valueOf(this.mIntentPackageVersionCode), this.mIntentPlacementName)));
        Intent launchIntentForPackageName = getLaunchIntentForPackageName(activity.getApplicationContext());
        if (launchIntentForPackageName != null) {
            activity.startActivity(launchIntentForPackageName);
        } else {
            this.mMetrics.recordCounterMetric(LauncherMetricsGroup2.LauncherCurie.PLAY_CONTENT_3P_PACKAGE_LAUNCH_FAILURE_COUNT.get(String.format("%s:%s:%s", this.mIntentPackageName, Long.valueOf(this.mIntentPackageVersionCode), this.mIntentPlacementName)));
        }
        Logger.i(TAG, () -> String.format(Locale.US, "Deeplink creation failed, launching %s with intent %s", this.mIntentPackageName, launchIntentForPackageName));
        finish();
    }

    protected void onCreate(Bundle bundle) {
        // Injection must come first, because mMetrics is used a few lines below and the comrade
        // manager and remote settings are used in onStart.
        AndroidInjection.inject(this);
        super.onCreate(bundle);
        this.mIntentContentId = getIntent().getStringExtra(CONTENT_ID_KEY);
        this.mIntentPackageName = getIntent().getStringExtra(PACKAGE_NAME_KEY);
        this.mIntentPackageVersionCode = Util.getPackageVersionCode(getApplicationContext(), this.mIntentPackageName);
        this.mIntentPlacementName = getIntent().getStringExtra(PLACEMENT_NAME_KEY);
        this.mMetrics.recordCounterMetric(LauncherMetricsGroup2.LauncherCurie.PLAY_CONTENT_DEEPLINK_REQUEST_COUNT.get(String.format("%s:%s:%s", this.mIntentPackageName, Long.valueOf(this.mIntentPackageVersionCode), this.mIntentPlacementName)));
        // A missing package name ends the activity at once. A missing content id still opens the
        // app, only without a deeplink. Both branches finish during onCreate, so onStart does not
        // run.
        if (StringUtils.isEmpty(this.mIntentPackageName)) {
            Logger.d(TAG, () -> "PlayContent intent is missing packageName, exiting");
            finish();
        } else if (StringUtils.isEmpty(this.mIntentContentId)) {
            Logger.d(TAG, () -> "PlayContent intent is missing contentId, launching app instead");
            launchPackage(this);
        } else {
            // With both values present nothing launches here; the deeplink or the poking starts in
            // onStart.
            Logger.i(TAG, () -> String.format("PlayContent intent successfully read in content Id %s and packageName %s", this.mIntentContentId, this.mIntentPackageName));
        }
    }

    protected void onStart() {
        super.onStart();
        BaseThirdPartyComrade comradeForPackageName = this.mComradeManager.getComradeForPackageName(this.mIntentPackageName);
        // Only a ThirdPartyComrade can build the deeplink intent. Any other result, including
        // null, falls through to poking.
        if (comradeForPackageName instanceof ThirdPartyComrade) {
            createAndLaunchDeeplink(this, (ThirdPartyComrade) comradeForPackageName);
            return;
        }
        Logger.d(TAG, () -> String.format(Locale.US, "App capability not found, poking app %s", this.mIntentPackageName));
        // Both values come from remote settings, and their product is the time budget before the
        // fallback launch.
        long pokeTimeoutMs = this.mRemoteSettings.getPLAY_CONTENT_POKE_TIMEOUT_MS().getValue();
        long maxRetries = this.mRemoteSettings.getPLAY_CONTENT_POKE_NUM_RETRY().getValue();
        setContentView(R.layout.loading_view);
        ShimmerTextView shimmerTextView = (ShimmerTextView) findViewById(R.id.loading_text);
        shimmerTextView.setText(new SpannableString(getResources().getString(R.string.loading_without_title)), TextView.BufferType.SPANNABLE);
        shimmerTextView.setVisibility(0);
        shimmerTextView.setAlpha(0.0f);
        // The fade-in spans the whole poke budget. For example, 1000 ms × 3 retries gives a 3000
        // ms fade that ends about when the fallback launch fires.
        shimmerTextView.animate().alpha(1.0f).setDuration(pokeTimeoutMs * maxRetries);
        pokeComrade(pokeTimeoutMs, maxRetries);
    }

    /**
     * startTimeMillis is the start time in ms, taken when the listener was set. The comrade is looked up by the
     * package name the event reports, not by mIntentPackageName.
     */
    void receivedListenerEvent(Activity activity, ComradeManager comradeManager, String packageName, long startTimeMillis) {
        // Elapsed time since the listener was set; for example, a start of 10000 and an answer at
        // 10450 give 450 ms.
        long currentTimeMillis = System.currentTimeMillis() - startTimeMillis;
        Logger.i(TAG, () -> String.format(Locale.US, "App responded to poke after %d", Long.valueOf(currentTimeMillis)));
        this.mMetrics.recordDurationMetric(LauncherMetricsGroup2.LauncherCurie.PLAY_CONTENT_POKE_RESPONSE_TIME.get(String.format("%s:%s:%s", this.mIntentPackageName, Long.valueOf(this.mIntentPackageVersionCode), this.mIntentPlacementName)), currentTimeMillis);
        IComrade comrade = comradeManager.getComrade(packageName);
        // If the answering package still yields no ThirdPartyComrade, the activity closes without
        // any fallback launch.
        if (comrade instanceof ThirdPartyComrade) {
            createAndLaunchDeeplink(activity, (ThirdPartyComrade) comrade);
        } else {
            Logger.d(TAG, () -> "Comrade is not ThirdPartyComrade, exiting");
            finish();
        }
    }

    @Inject
    void setComradeManager(ComradeManager comradeManager) {
        this.mComradeManager = comradeManager;
    }

    /**
     * These setters replace the values read in onCreate, and later metric keys and launches use
     * the new values.
     */
    public void setIntentContentId(String contentId) {
        this.mIntentContentId = contentId;
    }

    public void setIntentPackageName(String packageName) {
        this.mIntentPackageName = packageName;
    }

    public void setIntentPackageVersionCode(long versionCode) {
        this.mIntentPackageVersionCode = versionCode;
    }

    public void setIntentPlacementName(String placementName) {
        this.mIntentPlacementName = placementName;
    }

    @Inject
    void setMetrics(IMetricsReporter iMetricsReporter) {
        this.mMetrics = iMetricsReporter;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }
}
