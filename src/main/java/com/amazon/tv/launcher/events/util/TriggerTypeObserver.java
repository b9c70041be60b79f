package com.amazon.tv.launcher.events.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.events.metadata.TriggerEventType;
import com.amazon.tv.launcher.events.refresh.ItemContainerKey;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.TabSwitchEvent;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the most recent cause of a screen change: clicks come through the setters, tab switches
 * through EventBus, screensaver starts through a broadcast, and sleep is detected at stop. cleanup
 * undoes only the EventBus registration; onDestroy undoes the lifecycle registration.
 */
public class TriggerTypeObserver extends BroadcastReceiver
        implements ISceneNodeLifeCycleObserver {

    private static final String TAG = Utils.safeTag(TriggerTypeObserver.class.getSimpleName());

    // Used to detect the screensaver being displayed.
    private static final IntentFilter INTENT_FILTER_DREAMING_STARTED =
            new IntentFilter(Intent.ACTION_DREAMING_STARTED);

    private final Context mContext;
    private final EventBus mEventBus;
    private final SceneNodeLifecycleObservable mLifecycleObservable;

    private TriggerEventType mLastTriggerEventType = TriggerEventType.UNKNOWN;
    private ItemContainerKey mLastTriggerObjectInRow;

    private PowerManager mPowerManager;

    public TriggerTypeObserver(
            final Context context,
            final EventBus eventBus,
            final SceneNodeLifecycleObservable lifecycleObservable) {
        mContext = context;
        mEventBus = eventBus;
        mLifecycleObservable = lifecycleObservable;
        // Starts as an empty key rather than null; a match still requires the type to be CLICK.
        mLastTriggerObjectInRow = new ItemContainerKey(null, null);

        if (null == mPowerManager) {
            mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        }

        if (mEventBus != null) {
            mEventBus.register(this);
        }
        mLifecycleObservable.registerObserver(this);
    }

    public void cleanup() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Returns {@link TriggerEventType#SELF_CLICK} if the last trigger was a click on the passed in
     * item, otherwise the last trigger event type.
     *
     * @param launchItem the launched item
     * @param containerRef the container ref of launched item
     * @return a self-trigger event type if the last trigger object equals the launch target,
     *     the last trigger event type if not.
     * @see #setLastTriggerEventTypeWithItem(TriggerEventType, Object, Object)
     * @see #getLastTriggerEventType()
     */
    public TriggerEventType getItemSelfTriggerEventType(Object launchItem, Object containerRef) {

        ItemContainerKey launchedItem = new ItemContainerKey(launchItem, containerRef);

        // SELF_CLICK needs both a CLICK type and an equal item-and-container key. The null check
        // covers setLastTriggerEventType, which clears the key.
        if (TriggerEventType.CLICK.equals(mLastTriggerEventType)
                && mLastTriggerObjectInRow != null
                && mLastTriggerObjectInRow.equals(launchedItem)) {
            return TriggerEventType.SELF_CLICK;

        }

        return getLastTriggerEventType();
    }

    /**
     * The raw trigger event type.
     *
     * <p>Directly get the underlying trigger event type.
     * @return the raw trigger event type
     */
    public TriggerEventType getLastTriggerEventType() {
        return mLastTriggerEventType;
    }

    /**
     * Returns the trigger object {@link ItemContainerKey} of the last trigger.
     *
     * @return the trigger object {@link ItemContainerKey}, or null if the last trigger was set
     *     without an item.
     * @see #setLastTriggerEventType(TriggerEventType)
     * @see #setLastTriggerEventTypeWithItem(TriggerEventType, Object, Object)
     */
    public ItemContainerKey getLastTriggerObjectInRow() {
        return mLastTriggerObjectInRow;
    }

    /**
     * Returns a normalized trigger event type for metrics reporting.
     *
     * @return one of {@link TriggerEventType#CLICK}, {@link TriggerEventType#TAB_SWITCH}, {@link
     *     TriggerEventType#SCREENSAVER}, {@link TriggerEventType#SLEEP}, {@link
     *     TriggerEventType#UNKNOWN}
     */
    public TriggerEventType getTriggerReportingEventType() {
        // Any other stored type is reported as UNKNOWN.
        if (TriggerEventType.SLEEP.equals(mLastTriggerEventType)
                || TriggerEventType.SCREENSAVER.equals(mLastTriggerEventType)
                || TriggerEventType.TAB_SWITCH.equals(mLastTriggerEventType)
                || TriggerEventType.CLICK.equals(mLastTriggerEventType)) {
            return mLastTriggerEventType;
        }
        return TriggerEventType.UNKNOWN;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // An IllegalStateException from unregistering is logged instead of thrown, so onDestroy
        // always completes.
        try {
            mLifecycleObservable.unregisterObserver(this);
        } catch (IllegalStateException e) {
            Log.w(TAG, "Lifecycle observer was not registered.");
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (Intent.ACTION_DREAMING_STARTED.equals(action)) {
            mLastTriggerEventType = TriggerEventType.SCREENSAVER;
        }
    }

    @Subscribe
    public void onReceivedTabSwitchEvent(TabSwitchEvent tabSwitchEvent) {

        // Only gaining focus counts. Unlike the setters, this leaves the last trigger item
        // unchanged.
        if (tabSwitchEvent.hasFocus()) {
            mLastTriggerEventType = TriggerEventType.TAB_SWITCH;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
        if (null == mPowerManager) {
            mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        }
        final BroadcastReceiver receiver = this;

        // Registration runs off the calling thread, so the receiver may not yet be registered when
        // onStart returns. A screensaver start in that gap is not recorded.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mContext.registerReceiver(receiver, INTENT_FILTER_DREAMING_STARTED);
                } catch (Exception e) {
                    Log.wtf(TAG, "Exception while registering broadcast receiver for " + INTENT_FILTER_DREAMING_STARTED, e);
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Checked before unregistering. A screen that is not interactive at stop overwrites any
        // earlier type, SCREENSAVER included, with SLEEP.
        if (mPowerManager != null && ! mPowerManager.isInteractive()) {
            mLastTriggerEventType = TriggerEventType.SLEEP;
        }
        final BroadcastReceiver receiver = this;

        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unregistering a receiver that is not registered throws; the exception is
                    // logged here instead of propagated.
                    mContext.unregisterReceiver(receiver);
                } catch (Exception e) {
                    Log.wtf(TAG, "Exception while unregistering broadcast receiver for " + INTENT_FILTER_DREAMING_STARTED, e);
                }
            }
        });
    }

    public void setLastTriggerEventType(TriggerEventType triggerEventType) {
        mLastTriggerEventType = triggerEventType;
        mLastTriggerObjectInRow = null;
    }

    public void setLastTriggerEventTypeWithItem(
            TriggerEventType triggerEventType, Object item, Object containerRef) {
        setLastTriggerEventType(triggerEventType);
        // The key is set after setLastTriggerEventType because that call clears it; swapping the
        // two lines would always leave it null.
        mLastTriggerObjectInRow = new ItemContainerKey(item, containerRef);
    }
}
