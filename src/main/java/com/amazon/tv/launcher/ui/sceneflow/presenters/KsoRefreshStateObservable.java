/*
 * Tracks a small refresh state machine and exposes it through Android's Observable. States move
 * only along the edges of a fixed transition table, and update silently ignores any other move.
 * Inputs come from a scene node lifecycle observer, a receiver for the dreaming-started broadcast,
 * the power manager's interactive flag, and explicit hero-click calls. Registering a listener also
 * registers the receiver and lifecycle observer, and unregistering one listener or all of them
 * removes both.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters;

import static com.amazon.tv.launcher.ui.sceneflow.presenters.KsoRefreshStateObservable.State.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Observable;
import android.os.PowerManager;
import android.util.Log;

import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

public class KsoRefreshStateObservable extends Observable<KsoRefreshStateObservable.StateChangeListener> {

    private static final String TAG = Utils.safeTag(KsoRefreshStateObservable.class.getSimpleName());

    /**
     * Maps each state to the states it may move to. Every enum value has an entry, so lookups
     * never return null.
     */
    private static final Map TRANSITION_MAP;

    private static final IntentFilter INTENT_FILTER_DREAMING_STARTED = new IntentFilter(Intent.ACTION_DREAMING_STARTED);

    private final Context mAppContext;

    private final ScreenSaverStatusChangeReceiver mScreenSaverStatusChangeReceiver;

    private final ISceneNodeLifeCycleObserver mLifeCycleObserver;

    private final SceneNodeLifecycleObservable mLifecycleObservable;

    private final PowerManager mPowerManager;

    private boolean mIsForeGround = false;

    private State mState;

    static {
        TRANSITION_MAP = ImmutableMap.<State, Set<State>>builder()
                .put(CREATED, ImmutableSet.of(VISIBLE))
                .put(VISIBLE, ImmutableSet.of(INVISIBLE, SCREEN_SAVER_STARTED, HERO_CLICKED))
                .put(INVISIBLE, ImmutableSet.of(VISIBLE, SCREEN_SAVER_STARTED, SLEEP))
                .put(SCREEN_SAVER_STARTED, ImmutableSet.of(VISIBLE, INVISIBLE_DUE_TO_SCREEN_SAVER))
                .put(INVISIBLE_DUE_TO_SCREEN_SAVER, ImmutableSet.of(VISIBLE))
                .put(SLEEP, ImmutableSet.of(VISIBLE))
                .put(HERO_CLICKED, ImmutableSet.of(INVISIBLE_AFTER_HERO_CLICKED))
                .put(INVISIBLE_AFTER_HERO_CLICKED, ImmutableSet.of(VISIBLE))
                .build();
    }

    private static boolean canTransitionBetween(State first, State second) {
        // The cast is needed because the map field is declared without type parameters.
        return ((Set) TRANSITION_MAP.get(first)).contains(second);
    }

    public KsoRefreshStateObservable(final Context appContext, final SceneNodeLifecycleObservable lifecycleObservable,
                                     final PowerManager powerManager) {
        mLifecycleObservable = lifecycleObservable;
        mPowerManager = powerManager;
        mAppContext = appContext;
        // Starting in CREATED means the only accepted first move is to VISIBLE. Screen saver or
        // hero-click events before the first onStart are therefore ignored.
        mState = CREATED;
        Log.i(TAG, "Current state is: " + mState);
        mScreenSaverStatusChangeReceiver = new ScreenSaverStatusChangeReceiver();
        mLifeCycleObserver = new LifecycleObserver();
    }

    private void registerOtherStateObservers() {
        mAppContext.registerReceiver(mScreenSaverStatusChangeReceiver, INTENT_FILTER_DREAMING_STARTED);
        mLifecycleObservable.registerObserver(mLifeCycleObserver);
    }

    /**
     * Each removal is guarded separately, so a missing registration for one still lets the other
     * be removed.
     */
    private void unregisterOtherStateObservers() {
        try {
            mLifecycleObservable.unregisterObserver(mLifeCycleObserver);
        } catch (IllegalStateException ise) {
            Log.w(TAG, "Lifecycle observer was not registered.");
        }

        try {
            mAppContext.unregisterReceiver(mScreenSaverStatusChangeReceiver);
        } catch (IllegalArgumentException iae) {
            Log.w(TAG, "Receiver was not registered.");
        }
    }

    private class LifecycleObserver extends SceneNodeLifecycleObserver {

        public void onStart() {
            // The foreground flag is set whether or not the state transition is accepted.
            mIsForeGround = true;
            update(VISIBLE);
        }

        public void onStop() {
            mIsForeGround = false;
            // The stop state depends on the current state, keeping the screen saver and hero-click
            // paths apart from a plain INVISIBLE.
            if (mState == SCREEN_SAVER_STARTED) {
                update(INVISIBLE_DUE_TO_SCREEN_SAVER);
            } else if (mState == HERO_CLICKED) {
                update(INVISIBLE_AFTER_HERO_CLICKED);
            } else {
                update(INVISIBLE);
            }

            // Runs after the first update and is skipped when there is no power manager. SLEEP is
            // reachable only from INVISIBLE: VISIBLE goes to INVISIBLE and then SLEEP, but
            // SCREEN_SAVER_STARTED stays at INVISIBLE_DUE_TO_SCREEN_SAVER.
            if (mPowerManager != null && !mPowerManager.isInteractive()) {
                update(SLEEP);
            }

        }

        @Override
        public void onPause() {
            mIsForeGround = false;
        }

        @Override
        public void onResume() {
            mIsForeGround = true;
        }
    }

    private class ScreenSaverStatusChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action even though the filter lists only this one action.
            if (Intent.ACTION_DREAMING_STARTED.equals(intent.getAction())) {
                update(SCREEN_SAVER_STARTED);
            }
        }
    }

    private void update(State newState) {
        // Rejected moves leave the state unchanged without a log; for example, HERO_CLICKED while
        // INVISIBLE is ignored. Accepted moves are only logged and call no listener.
        if (canTransitionBetween(mState, newState)) {
            State previousState = mState;
            mState = newState;
            Log.i(TAG, "Refresh Previous State: " + previousState + ", Refresh Current State: " + mState);
        }
    }

    public boolean isForeGround() {
        return mIsForeGround;
    }

    public void onHeroItemClicked() {
        update(HERO_CLICKED);
    }

    /**
     * Has no methods; registering one only switches the other observers on and off.
     */
    public interface StateChangeListener {

    }

    @Override
    public void registerObserver(StateChangeListener observer) {
        super.registerObserver(observer);
        registerOtherStateObservers();
    }

    @Override
    public void unregisterObserver(StateChangeListener observer) {
        // A listener that was never registered is only logged, and the other observers are still
        // removed.
        try {
            super.unregisterObserver(observer);
        } catch (IllegalStateException ise) {
            Log.w(TAG, "The state change listener was not registered.");
        }
        unregisterOtherStateObservers();
    }

    @Override
    public void unregisterAll() {
        super.unregisterAll();
        unregisterOtherStateObservers();
    }

    public enum State {
        CREATED, VISIBLE, INVISIBLE, SCREEN_SAVER_STARTED,
        INVISIBLE_DUE_TO_SCREEN_SAVER, SLEEP, HERO_CLICKED, INVISIBLE_AFTER_HERO_CLICKED
    }
}
