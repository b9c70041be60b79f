/*
 * Base activity that ties each screen's lifecycle to shared launcher services. It creates the
 * window background manager in onCreate and forwards start, stop and destroy to it, builds an
 * audio manager on resume and releases it on stop, and reports a major navigation on every start
 * and new intent. It resolves the calling ref marker from saved state, then from the intent extra,
 * then from the intent data's query parameter, and saves it for recreation. A subclass can supply
 * a clickstream generator, and the generator's mode decides whether its event is recorded in
 * onCreate or in primaryDataLoaded.
 */
package com.amazon.tv.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.IClickStreamGenerator;
import com.amazon.tv.sics.WindowBackgroundManager;
import com.amazon.tv.util.AnimationUtils;
import com.amazon.tv.util.ModeSwitchTransition;
import com.amazon.tv.util.UserNavigationTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class ActivityBase extends Activity {
    private static final String TAG = "ActivityBase";
    /**
     * A registered activity finishes on this broadcast, and registerReceiver passes
     * PERMISSION_ACTION_HOME_PRESSED as the permission a sender must hold.
     */
    public static final String ACTION_HOME_PRESSED = "com.amazon.tv.launcher.HOME_PRESSED";
    public static final String PERMISSION_ACTION_HOME_PRESSED = "com.amazon.tv.launcher.HOME_PRESSED";
    /**
     * The same key names the saved-state entry, the intent extra and the data URI query parameter.
     */
    private static final String BUNDLE_REF_MARKER = "refMarker";
    public static final String EXTRA_REF_MARKER = "refMarker";
    /**
     * Built in onResume when null, then released and set back to null in onStop, so
     * getAudioManager returns null between a stop and the next resume.
     */
    private LauncherAudioManager mAudioManager;
    private boolean mDisableModeSwitchTransition;
    private BroadcastReceiver mHomePressReceiver;
    /**
     * Created by the first addPostResumeListener call and set to null in onDestroy; null means
     * there are no listeners.
     */
    private List<Runnable> mPostResumeListeners;
    private boolean mPrimaryDataLoaded = false;
    /**
     * Registers at most once: while a receiver is held, a second call only logs a warning.
     */
    private void registerHomePressReceiver() {
        if (mHomePressReceiver != null) {
            Log.w(TAG, "Skipping home press receiver registration - already registered!");
            return;
        }
        mHomePressReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                ActivityBase.this.finish();
            }
        };
        // The null scheduler makes onReceive run on the main thread.
        registerReceiver(mHomePressReceiver, new IntentFilter(ACTION_HOME_PRESSED),
                PERMISSION_ACTION_HOME_PRESSED, null);
    }

    /**
     * The null check means an activity that never registered makes no unregisterReceiver call,
     * which would otherwise throw IllegalArgumentException.
     */
    private void unregisterHomePressReceiver() {
        if (mHomePressReceiver != null) {
            unregisterReceiver(mHomePressReceiver);
        }
    }

    /**
     * The window's page background (image, color, dim), created in onCreate.
     */
    protected WindowBackgroundManager mWindowBackgroundManager;

    public ActivityBase() {
        super();
    }

    @Override protected void onStart() {
        super.onStart();
        mWindowBackgroundManager.onActivityStart();

        // Report a major navigation each time the activity starts
        UserNavigationTracker.getInstance().reportUserNavigated(
                UserNavigationTracker.NavigationSize.MAJOR);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWindowBackgroundManager.onActivityStop();

        // The audio manager can be null here when the activity stopped without being resumed;
        // setting it to null makes the next onResume build a fresh one.
        if (mAudioManager != null) {
            mAudioManager.cleanupAudioContext();
            mAudioManager = null;
        }
    }

    /**
     * onResume calls this only when no manager is held.
     */
    public void initAudioManager() {
        mAudioManager = new LauncherAudioManager(this);
    }

    public LauncherAudioManager getAudioManager() {
        return mAudioManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWindowBackgroundManager.onActivityDestroy();
        // Dropping the listener list means no listener can run after destroy.
        mPostResumeListeners = null;
        unregisterHomePressReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindowBackgroundManager = new WindowBackgroundManager(getWindow());
        // Precedence: a saved bundle that contains the key wins, even when the stored value is
        // null. Otherwise the intent extra is used, and if that is missing the data URI's
        // refMarker query parameter is used. Example: a fresh launch with no extra and a data URI
        // ending in ?refMarker=abc yields abc.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_REF_MARKER)) {
            mCallingRefMarker = savedInstanceState.getString(BUNDLE_REF_MARKER);
        }
        else {
            mCallingRefMarker = getIntent().getStringExtra(EXTRA_REF_MARKER);
            if (mCallingRefMarker == null && getIntent().getData() != null) {
                mCallingRefMarker = getIntent().getData().getQueryParameter(EXTRA_REF_MARKER);
            }
        }

        // A page that reports on creation records its event once its ref marker is known.
        final IClickStreamGenerator generator = getClickStreamGenerator();
        if (generator != null && generator.getMode() == IClickStreamGenerator.ReportMode.ON_CREATE) {
            recordClickStreamEvent(generator, getRefMarker());
        }

        if (shouldCleanUpOnHomePress()) {
            registerHomePressReceiver();
        }
    }

    /**
     * Subclasses override this to return true when the home-press broadcast should finish them.
     * The default false registers no receiver.
     */
    protected boolean shouldCleanUpOnHomePress() {
        return false;
    }

    /**
     * Listeners run on every onPostResume in the order they were added, until they are removed.
     * Adding the same Runnable twice makes it run twice per resume, and one remove call drops only
     * one copy.
     */
    public void addPostResumeListener(Runnable listener) {
        if (mPostResumeListeners == null) {
            mPostResumeListeners =  new ArrayList<>();
        }
        mPostResumeListeners.add(listener);
    }

    public void removePostResumeListener(Runnable listener) {
        if (mPostResumeListeners != null) {
            mPostResumeListeners.remove(listener);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mPostResumeListeners != null) {
            // Iterating over a copy lets a listener add or remove listeners, itself included,
            // without a ConcurrentModificationException.
            for (Runnable runnable : new ArrayList<>(mPostResumeListeners)) {
                runnable.run();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AnimationUtils.isContentLaunched()) {
            AnimationUtils.applyLaunchOutOfContentAnimation(this);
        }
        if (mAudioManager == null) {
            initAudioManager();
        }
        // Once disableModeSwitchTransition has been called, the flag is never reset, so this step
        // is skipped on every later resume.
        if (!mDisableModeSwitchTransition) {
            ModeSwitchTransition.getInstance().ensureSmoothTransition(this);
        }
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Disable default menu
        return false;
    }
    
    private String mCallingRefMarker = null;
    
    /**
     * Null when neither saved state nor the launching intent carried a marker.
     */
    public String getRefMarker() {
        return mCallingRefMarker;
    }

    /**
     * Called once all primary data bound to the activity has been loaded.
     */
    public void onPrimaryDataLoaded() {
    }

    @Override
    public void onBackPressed() {
        // Fall back to finish() if the default back handling throws IllegalStateException.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            Log.w(TAG, "Caught IllegalStateException in onBackPressed()");
            finish();
        }
    }

    protected void disableModeSwitchTransition() {
        mDisableModeSwitchTransition = true;
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        // A new intent is reported as a major navigation event.
        UserNavigationTracker.getInstance().reportUserNavigated(
                UserNavigationTracker.NavigationSize.MAJOR);

        // Only the extra is read here. An intent without the extra sets the marker to null.
        mCallingRefMarker = newIntent.getStringExtra(EXTRA_REF_MARKER);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // putString also stores a null marker, so containsKey succeeds on restore and onCreate
        // restores null instead of reading the intent again.
        savedInstanceState.putString(BUNDLE_REF_MARKER, getRefMarker());
    }
    
    /**
     * Call from subclasses when their primary data has been bound to the activity.
     */
    public final void primaryDataLoaded() {
        // Order of steps: the subclass hook runs first, then a generator in ON_PRIMARY_DATA_LOAD
        // mode records its event, then the flag is set. Each call records again, so two calls
        // record two events.
        onPrimaryDataLoaded();
        final IClickStreamGenerator generator = getClickStreamGenerator();
        if (generator != null && generator.getMode() == IClickStreamGenerator.ReportMode.ON_PRIMARY_DATA_LOAD) {
            recordClickStreamEvent(generator, getRefMarker());
        }
        mPrimaryDataLoaded = true;
    }

    /**
     * @return the generator of this page's clickstream event, or null for a page that reports none.
     */
    public IClickStreamGenerator getClickStreamGenerator() {
        // Default null: a page that doesn't override this records no event in any of the
        // recordClickStreamEvent paths that use a generator.
        return null;
    }

    /**
     * Records this page's event now, whatever the mode of its generator.
     */
    protected void recordClickStreamEvent() {
        // This path ignores the generator's mode. It records an event even if the ON_CREATE or
        // ON_PRIMARY_DATA_LOAD path has already recorded one.
        final IClickStreamGenerator generator = getClickStreamGenerator();
        if (generator != null) {
            recordClickStreamEvent(generator, getRefMarker());
        }
    }

    protected void recordClickStreamEvent(final IClickStreamGenerator generator, final String refMarker) {
        // Every call asks the generator for a new event.
        ClickStreamReporter.getInstance().recordClickStreamEvent(generator.createEvent(), refMarker);
    }

    /**
     * Records an event the page built itself, under this page's ref marker.
     */
    protected void recordClickStreamEvent(final ClickStreamMetricsEvent event) {
        ClickStreamReporter.getInstance().recordClickStreamEvent(event, getRefMarker());
    }
}
