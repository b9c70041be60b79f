/*
 * Shows one featured item at a time in a horizontal RecyclerView and rotates through the items.
 * The nested layout manager lays out only the view at the selected position; a left or right focus
 * search moves the selection one step, wrapping around the item count, and brings in the neighbour
 * view. Auto-rotation runs on Handler posts: startAutoRotation checks canAutoRotate and posts
 * AutoRotationRunnable, which steps right through focusSearch and posts itself again. Focus state,
 * lifecycle, layout and window callbacks start or stop this chain. mSelectedPosition is shared by
 * the outer view, the layout manager, both runnables and the adapter observer, and speech,
 * interaction and player events go to or come from the child at that position.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.eventbus.RotatorFullyLoadedEvent;
import com.amazon.tv.launcher.startup.broadcastreceiver.AlexaInteractionEventBroadcastReceiver;
import com.amazon.tv.launcher.startup.broadcastreceiver.VoiceViewEventBroadcastReceiver;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BaseItemRotatorNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.IOnChildViewHolderVisibilityChangeListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OnChildViewHolderSelectionChangeListener;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerHost;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.PlayerStateObservable;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.visibilityorchestration.FullyDrawnReporter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the rotating-view and player-host contracts itself, so a parent can push focus and
 * fullscreen state down and register player listeners, while speech and interaction events are
 * passed on to the selected child.
 */
public class RotatorView extends RecyclerView implements IRotatingView, PlayerHost,
        VoiceViewEventBroadcastReceiver.VoiceViewSpeechListener,
        AlexaInteractionEventBroadcastReceiver.AlexaInteractionListener {
    private static final String TAG = Utils.safeTag(RotatorView.class.getSimpleName());
    /**
     * These delays are static and shared by every instance; each constructor overwrites them from
     * remote settings, so the most recently built rotator decides them for all.
     */
    private static long mGlobalHeroExpandAfterFocusDelayMs = 0;
    private static long mLocalHeroExpandAfterFocusDelayMs = 0;
    private static long mFrFocusNextGlobalHeroExpandAfterFocusDelayMs = 0;
    private static long mFrFocusAutoRotateDelayMs = 0;
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private final RemoteSettings mRemoteSettings;
    private final FRFocusFeatureManager mFRFocusFeatureManager;
    private final FrameworkUtils mFrameworkUtils;
    /**
     * Time between rotation steps, fixed in the constructor; it is also the wait before each retry
     * while the rotator is not yet loaded or the current view asks not to rotate.
     */
    private final long mAutoRotateDelayMs;
    private final CrossFadeLayoutManager mLayoutManager;
    private final AutoRotationRunnable mAutoRotationRunnable;
    /**
     * Two seconds, i.e. 2000 ms, between an idle report from a focused auto-advanceable child and
     * the automatic move to the right.
     */
    private final long mAutoAdvanceDelayMs = TimeUnit.SECONDS.toMillis(2L);
    /**
     * Relays player state: mPlayerListener is registered on each player child as it is added, and
     * forwards every change to the listeners registered through registerStateChangeListener.
     */
    private final PlayerStateObservable mPlayerObservable = new PlayerStateObservable();
    private final PlayerState.StateChangeListener mPlayerListener = new PlayerState.StateChangeListener() {
        @Override
        public void onStateChange(PlayerState.State state, MediaPlayerMetadata mediaPlayerMetadata,
                MediaPlayerError mediaPlayerError) {
            mPlayerObservable.notifyStateChange(state, mediaPlayerMetadata, mediaPlayerError);
        }
    };
    private Handler mHandler;
    /**
     * -1 means nothing is selected; otherwise this is an adapter position, kept in range by
     * getWrappedPosition and the adapter observer.
     */
    private int mSelectedPosition = -1;
    private HeroExpandDelayRunnable mHeroExpandDelayRunnable;
    private BaseItemRotatorNodePresenterDI.HeroExpandListener mHeroExpandListener;
    private IOnChildViewHolderVisibilityChangeListener mOnChildViewHolderVisibilityChangeListener = null;
    private final EventBus mEventBus;
    /**
     * True once AutoRotationRunnable has been posted, until stopAutoRotation or a failed run
     * clears it; it stops startAutoRotation from posting a second chain.
     */
    private boolean mIsAutoRotating = false;
    /**
     * Set to true when a move came from auto-rotation or idle auto-advance; this class never sets
     * it back to false, only setIsAutoRotatingFlag can.
     */
    private boolean mIsRotationFromAutoRotating;
    private FocusState mState;
    /**
     * Offscreen focus state received while no child was attached; a newly created child is put in
     * this state first so that it animates in from that side.
     */
    private FocusState mOffscrenState = FocusState.OFFSCREEN_UNKNOWN;
    private FullScreenState mFullScreenState;
    private FullScreenState mOffscrenFullScreenState = FullScreenState.NORMAL;
    private boolean mIsLocalHero = false;
    private boolean mHeroExpandTimerStarted = false;
    private boolean mIsFRInForeground = false;
    /**
     * Item count from the last layout pass; wrapping and the two-item minimum for rotation use it,
     * so it can lag behind the adapter until the next layout.
     */
    private int mItemCountAtLayout;
    /**
     * The recycler and state from the last layout are kept so onInterceptFocusSearch can create
     * neighbour views outside a layout pass.
     */
    private RecyclerView.Recycler mRecycler;
    private RecyclerView.State mRecyclerViewState;
    /**
     * Turns true on RotatorFullyLoadedEvent; until then startAutoRotation only schedules itself
     * again.
     */
    private boolean mRotatorFullyLoaded = false;
    private RecyclerView.AdapterDataObserver mDataObserver = null;
    private FullyDrawnReporter fullyDrawnReporter = new FullyDrawnReporter();
    private final boolean mDisableARFRForLatTest;

    public RotatorView(Context context, SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
            RemoteSettings remoteSettings, EventBus eventBus, Handler handler,
            FRFocusFeatureManager frFocusFeatureManager, FrameworkUtils frameworkUtils) {
        super(context);
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        mRemoteSettings = remoteSettings;
        mFRFocusFeatureManager = frFocusFeatureManager;
        mFrameworkUtils = frameworkUtils;
        this.setHasFixedSize(true);
        mLayoutManager = new CrossFadeLayoutManager(this);
        this.setLayoutManager(mLayoutManager);
        // Descendants are offered focus first; the rotator itself takes focus only when no child
        // accepts it.
        setDescendantFocusability(RecyclerView.FOCUS_AFTER_DESCENDANTS);
        mAutoRotationRunnable = new AutoRotationRunnable(this);
        mState = mOffscrenState = FocusState.OFFSCREEN_UNKNOWN;
        mOffscrenFullScreenState = FullScreenState.NORMAL;
        mHandler = handler;
        mEventBus = eventBus;
        // Registering lets onRotatorLoaded receive the load event. Unregistering happens only in
        // the lifecycle onDestroy below, so without an observable it never happens.
        mEventBus.register(this);
        if (mSceneNodeLifecycleObservable != null) {
            // Ties rotation to the foreground: pause clears the foreground flag and stops
            // rotation, resume sets it and tries to start rotation.
            mSceneNodeLifecycleObservable.registerObserver(new SceneNodeLifecycleObserver() {
                @Override
                public void onDestroy() {
                    mEventBus.unregister(RotatorView.this);
                    mSceneNodeLifecycleObservable.unregisterObserver(this);
                }

                @Override
                public void onPause() {
                    mIsFRInForeground = false;
                    stopAutoRotation();
                }

                @Override
                public void onResume() {
                    mIsFRInForeground = true;
                    startAutoRotation();
                }
            });
        }
        // The focus-feature period is stored in the static field even when the regular period is
        // chosen below.
        mFrFocusAutoRotateDelayMs = mRemoteSettings.getFR_FOCUS_AUTO_ROTATE_FEATURE_ROTATOR_TIME_PERIOD_MS()
                .getValue();
        // When shouldFRAutoFocused is true, the focus-feature settings replace both the rotation
        // period and the global hero expand delay.
        mAutoRotateDelayMs = mFRFocusFeatureManager.shouldFRAutoFocused() ? mFrFocusAutoRotateDelayMs :
                mRemoteSettings.getAUTO_ROTATE_FEATURE_ROTATOR_TIME_PERIOD_MS().getValue();

        mFrFocusNextGlobalHeroExpandAfterFocusDelayMs = mRemoteSettings
                .getFR_FOCUS_NEXT_GLOBAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS().getValue();
        mGlobalHeroExpandAfterFocusDelayMs = mFRFocusFeatureManager.shouldFRAutoFocused() ?
                mFrFocusNextGlobalHeroExpandAfterFocusDelayMs :
                mRemoteSettings.getGLOBAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS().getValue();

        mLocalHeroExpandAfterFocusDelayMs = mRemoteSettings.getLOCAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS().getValue();
        mHeroExpandDelayRunnable = new HeroExpandDelayRunnable();
        // Read once; when it is true, canAutoRotate always returns false.
        mDisableARFRForLatTest = Util.disableFeatureForLatTest();
    }

    /**
     * Every condition must hold: the latency-test switch is off, the rotator is in the foreground
     * and in UNFOCUS_DEFAULT, the last layout saw at least two items, it is not a local hero, the
     * remote switch is on, VoiceView is off and the app is interactive. Example: a focused
     * rotator, or one with a single item, never rotates. When the check fails, its main inputs are
     * logged.
     */
    private boolean canAutoRotate() {
        boolean canAutoRotate = !mDisableARFRForLatTest && mIsFRInForeground && mState == FocusState.UNFOCUS_DEFAULT
                && mItemCountAtLayout >= 2 && !mIsLocalHero &&
                mRemoteSettings.getGLOBAL_FR_AUTO_ROTATE_ENABLED().getValue() &&
                !mFrameworkUtils.isVoiceViewEnabled() && mFrameworkUtils.isAppInteractive();

        if (!canAutoRotate) {
            Logger.w(TAG, () -> "canAutoRotate: " + canAutoRotate +
                    ", isFRInForeground: " + mIsFRInForeground +
                    ", state: " + mState.name() +
                    ", itemCount: " + mItemCountAtLayout +
                    ", isLocalHero: " + mIsLocalHero +
                    ", arcus: " +
                    mRemoteSettings.getGLOBAL_FR_AUTO_ROTATE_ENABLED().getValue());
        }

        return canAutoRotate;
    }

    /**
     * Adding itemCount first lets one step below zero wrap: with 5 items, -1 gives 4 and 5 gives
     * 0. A value below -itemCount would still come out negative, because Java's % keeps the sign
     * of the dividend. With no items it returns -1.
     */
    private int getWrappedPosition(int position, int itemCount) {
        if (itemCount == 0) {
            return -1;
        }
        return (position + itemCount) % itemCount;
    }

    /**
     * Setting the same position again does nothing; a real change restarts a running hero-expand
     * timer, so the expand delay counts from the new item.
     */
    private void setSelectionPosition(int position) {
        if (mSelectedPosition != position) {
            mSelectedPosition = position;
            if (mHeroExpandTimerStarted) {
                resetHeroExpandTimer();
            }
        }
    }

    /**
     * The flag is set only once the rotation runnable has been posted, so when it is false there
     * is nothing to remove.
     */
    private void stopAutoRotation() {
        if (!mIsAutoRotating) {
            return;
        }
        mHandler.removeCallbacks(mAutoRotationRunnable);
        mIsAutoRotating = false;
    }

    /**
     * Runs before super.setAdapter or super.swapAdapter, so getAdapter() still returns the old
     * adapter and its observer can be removed. Passing the same adapter returns early, which keeps
     * one observer from being registered twice; passing null only removes the old observer.
     */
    private void updateAdapter(Adapter adapter) {
        if (getAdapter() == adapter) {
            return;
        }
        if (mDataObserver != null && getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mDataObserver);
            mDataObserver = null;
        }
        if (adapter == null) {
            return;
        }
        // Each callback keeps a selection that is still inside the new item count and otherwise
        // resets it to 0, or to -1 when the adapter is empty. Example: position 4 is selected and
        // removals leave 3 items, so the selection becomes 0. The count comes from the adapter
        // captured here.
        mDataObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mSelectedPosition >= 0 && mSelectedPosition < adapter.getItemCount()) {
                    return;
                }
                setSelectionPosition(getWrappedPosition(0, adapter.getItemCount()));
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                if (mSelectedPosition >= 0 && mSelectedPosition < adapter.getItemCount()) {
                    return;
                }
                setSelectionPosition(getWrappedPosition(0, adapter.getItemCount()));
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                if (mSelectedPosition >= 0 && mSelectedPosition < adapter.getItemCount()) {
                    return;
                }
                setSelectionPosition(getWrappedPosition(0, adapter.getItemCount()));
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                if (mSelectedPosition >= 0 && mSelectedPosition < adapter.getItemCount()) {
                    return;
                }
                setSelectionPosition(getWrappedPosition(0, adapter.getItemCount()));
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if (mSelectedPosition >= 0 && mSelectedPosition < adapter.getItemCount()) {
                    return;
                }
                setSelectionPosition(getWrappedPosition(0, adapter.getItemCount()));
            }
        };
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    public FullyDrawnReporter getFullyDrawnReporter() {
        return this.fullyDrawnReporter;
    }

    /**
     * The layout manager is the idle listener that schedules auto-advance after a focused child
     * goes idle.
     */
    public IAutoAdvanceableView.IIdleListener getIdleListener() {
        return mLayoutManager;
    }

    public boolean getIsAutoRotatingFlag() {
        return mIsRotationFromAutoRotating;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Either fullscreen variant counts as expanded; NORMAL or a null state does not.
     */
    public boolean isHeroExpanded() {
        return mFullScreenState == FullScreenState.FULLSCREEN_INTERACTIVE
                || mFullScreenState == FullScreenState.FULLSCREEN;
    }

    /**
     * Sent only to the child laid out at the selected position; when findViewByPosition finds no
     * such view, the instanceof check fails and the event is dropped.
     */
    @Override
    public void onAlexaInteractionStart() {
        if (getLayoutManager() == null) {
            return;
        }
        View child = getLayoutManager().findViewByPosition(mSelectedPosition);
        if (child instanceof AlexaInteractionEventBroadcastReceiver.AlexaInteractionListener) {
            ((AlexaInteractionEventBroadcastReceiver.AlexaInteractionListener) child).onAlexaInteractionStart();
        }
    }

    @Override
    public void onAlexaInteractionStopped() {
        if (getLayoutManager() == null) {
            return;
        }
        View child = getLayoutManager().findViewByPosition(mSelectedPosition);
        if (child instanceof AlexaInteractionEventBroadcastReceiver.AlexaInteractionListener) {
            ((AlexaInteractionEventBroadcastReceiver.AlexaInteractionListener) child).onAlexaInteractionStopped();
        }
    }

    /**
     * Clearing the foreground flag keeps rotation off after reattaching until the lifecycle
     * onResume sets the flag again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsFRInForeground = false;
        stopAutoRotation();
    }

    @Subscribe
    public void onRotatorLoaded(RotatorFullyLoadedEvent event) {
        Log.i(TAG, "I am now available to rotate");
        mRotatorFullyLoaded = true;
    }

    /**
     * Forwarded to the selected child in the same way as the interaction callbacks.
     */
    @Override
    public void onVVSpeechStart() {
        if (getLayoutManager() == null) {
            return;
        }
        View child = getLayoutManager().findViewByPosition(mSelectedPosition);
        if (child instanceof VoiceViewEventBroadcastReceiver.VoiceViewSpeechListener) {
            ((VoiceViewEventBroadcastReceiver.VoiceViewSpeechListener) child).onVVSpeechStart();
        }
    }

    @Override
    public void onVVSpeechStopped() {
        if (getLayoutManager() == null) {
            return;
        }
        View child = getLayoutManager().findViewByPosition(mSelectedPosition);
        if (child instanceof VoiceViewEventBroadcastReceiver.VoiceViewSpeechListener) {
            ((VoiceViewEventBroadcastReceiver.VoiceViewSpeechListener) child).onVVSpeechStopped();
        }
    }

    @Override
    public void registerStateChangeListener(PlayerState.StateChangeListener listener) {
        mPlayerObservable.registerObserver(listener);
    }

    /**
     * Removes any pending expand and posts it again, using the delay for the current hero type.
     */
    public void resetHeroExpandTimer() {
        mHandler.removeCallbacks(mHeroExpandDelayRunnable);
        startHeroExpandTimer();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        updateAdapter(adapter);
        super.setAdapter(adapter);
    }

    public void setHeroExpandListener(BaseItemRotatorNodePresenterDI.HeroExpandListener heroExpandListener) {
        mHeroExpandListener = heroExpandListener;
    }

    public void setIsAutoRotatingFlag(boolean isAutoRotating) {
        mIsRotationFromAutoRotating = isAutoRotating;
    }

    public void setIsLocalHero(boolean isLocalHero) {
        mIsLocalHero = isLocalHero;
    }

    public void setOnChildViewHolderSelectionChangeListener(OnChildViewHolderSelectionChangeListener listener) {
        mLayoutManager.setOnChildViewHolderSelectionChangeListener(listener);
    }

    public void setOnLayoutVisibleChildListener(IOnLayoutVisibleChildListener listener) {
        mLayoutManager.setOnLayoutVisibleChildListener(listener);
    }

    public void setmOnChildViewHolderVisibilityChangeListener(IOnChildViewHolderVisibilityChangeListener visibilityChangeListener) {
        mOnChildViewHolderVisibilityChangeListener = visibilityChangeListener;
    }

    /**
     * Returns at once when rotation is already running or canAutoRotate fails. Before the rotator
     * is loaded, it posts a new runnable that calls this method again after one period and does
     * not set mIsAutoRotating, so it keeps polling while the conditions hold. Once loaded, it
     * marks rotation as running and posts AutoRotationRunnable, so the first step comes one full
     * period later.
     */
    void startAutoRotation() {

        if (mIsAutoRotating || !canAutoRotate()) {
            return;
        }
        Handler handler = null;
        Runnable runnable = null;

        if (!mRotatorFullyLoaded) {
            Log.i(TAG, "Not yet ready lets wait for another time");
            handler = mHandler;
            runnable = new Runnable() {
                @Override
                public void run() {
                    startAutoRotation();
                }
            };
        } else {
            mIsAutoRotating = true;
            handler = mHandler;
            runnable = mAutoRotationRunnable;
        }
        handler.postDelayed(runnable, mAutoRotateDelayMs);
    }

    /**
     * A global hero expands at once when the auto-expand animation is off, and after the global
     * delay when it is on; a local hero always waits the local delay. No earlier post is removed,
     * so when one may already be pending, use resetHeroExpandTimer, which removes it first.
     */
    public void startHeroExpandTimer() {
        mHeroExpandTimerStarted = true;

        if (!mIsLocalHero) {
            if (!mFRFocusFeatureManager.playAutoExpandAnimation()) {
                mHandler.post(mHeroExpandDelayRunnable);
            } else {
                mHandler.postDelayed(mHeroExpandDelayRunnable,
                        mGlobalHeroExpandAfterFocusDelayMs);
            }
        } else {
            mHandler.postDelayed(mHeroExpandDelayRunnable, mLocalHeroExpandAfterFocusDelayMs);
        }
    }

    /**
     * Clearing the flag stops later selection changes from restarting the timer.
     */
    public void stopHeroExpandTimer() {
        mHeroExpandTimerStarted = false;
        mHandler.removeCallbacks(mHeroExpandDelayRunnable);
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        updateAdapter(adapter);
        super.swapAdapter(adapter, true);
    }

    @Override
    public void unregisterStateChangeListener(PlayerState.StateChangeListener listener) {
        mPlayerObservable.unregisterObserver(listener);
    }

    @Override
    public void updateState(FocusState focusState, FullScreenState fullScreenState, boolean animate) {
        FocusState oldFocusState = focusState == null ? mState : focusState;
        FullScreenState oldFullScreenState = fullScreenState == null ? mFullScreenState : fullScreenState;

        mState = oldFocusState;
        mFullScreenState = fullScreenState;
        if (getChildCount() > 0) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View v = getChildAt(i);
                if (v.getVisibility() == VISIBLE && v instanceof IRotatingView) {
                    ((IRotatingView) v).updateState(oldFocusState, oldFullScreenState, animate);
                }
            }
        } else {
            // Only offscreen states are kept; onLayoutChildren applies them to a new child before
            // its real state, so it enters from the recorded side.
            switch (oldFocusState) {
                case OFFSCREEN_LEFT:
                case OFFSCREEN_RIGHT:
                case OFFSCREEN_UNKNOWN:
                    mOffscrenState = oldFocusState;
                    mOffscrenFullScreenState = oldFullScreenState;
                    break;
                case FOCUSED:
                case UNFOCUS_DEFAULT:
                default:
                    break;
            }
        }
        if (oldFocusState == FocusState.UNFOCUS_DEFAULT) {
            startAutoRotation();
        } else {
            stopAutoRotation();
        }
    }

    /**
     * Called by dispatchChildrenVisible at the end of each layout with the holder at the selected
     * position, which can be null when that position is not attached.
     */
    public interface IOnLayoutVisibleChildListener {
        // this callback could be triggered before drawing
        void onLayoutVisibleChild(ViewHolder viewHolder, int position);
    }

    /**
     * Posted by startHeroExpandTimer; setHeroExpandListener must have been called first. After
     * expanding it clears the started flag, so later selection changes no longer restart the
     * timer.
     */
    private class HeroExpandDelayRunnable implements Runnable {
        @Override
        public void run() {
            mHeroExpandListener.expandHero();
            mHeroExpandTimerStarted = false;
        }
    }

    /**
     * Lays out one child, the view at mSelectedPosition, at 0,0 at its measured size instead of
     * scrolling a strip. Neighbours are created on demand during focus search, and invisible
     * children or children without a position are recycled on the next layout. As the idle
     * listener of the focused auto-advanceable child, it turns idleness into a delayed move to the
     * right.
     */
    private class CrossFadeLayoutManager extends LayoutManager implements IAutoAdvanceableView.IIdleListener {
        private final int mSubFocusPosition = 0;
        private final RotatorView mRotatorView;
        private OnChildViewHolderSelectionChangeListener mChildViewHolderSelectedListener = null;
        private IOnLayoutVisibleChildListener mOnLayoutVisibleChildListener;
        /**
         * The last child that was given this manager as its idle listener, kept so it can be
         * detached when focus moves; the reference is weak, so it does not keep that view
         * reachable.
         */
        private WeakReference mFocusedAutoAdvanceableViewWeakRef;
        private Runnable mAutoAdvanceRunnable;
        /**
         * Any key on a child clears the auto-scroll start marker; returning false lets the key go
         * on to normal handling.
         */
        private final OnKeyListener mOnActionListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                clearAutoScroll();
                return false;
            }
        };
        /**
         * Position where the current idle auto-advance run began, or -1 when no run is active;
         * reaching it again means every item has been shown once.
         */
        private int mAutoScrollStartPos = -1;

        public CrossFadeLayoutManager(RotatorView rotatorView) {
            mRotatorView = rotatorView;
        }

        private void clearAutoScroll() {
            mAutoScrollStartPos = -1;
        }

        /**
         * Reports the selected holder with sub-position 0, and only when a listener is set and
         * something is selected.
         */
        private void dispatchChildSelected() {
            if (mChildViewHolderSelectedListener != null && mSelectedPosition != -1) {
                final ViewHolder vh = mRotatorView.getChildViewHolder(findViewByPosition(mSelectedPosition));
                mChildViewHolderSelectedListener.onChildViewHolderSelected(mRotatorView, vh, mSelectedPosition, 0, true);
            }
        }

        /**
         * Both listeners need a selection; the visibility listener is only called when the layout
         * listener is also set.
         */
        private void dispatchChildrenVisible() {
            if (mSelectedPosition != -1 && mOnLayoutVisibleChildListener != null) {
                ViewHolder holder = mRotatorView.findViewHolderForAdapterPosition(mSelectedPosition);
                mOnLayoutVisibleChildListener.onLayoutVisibleChild(holder, mSelectedPosition);
                if (mOnChildViewHolderVisibilityChangeListener != null) {
                    mOnChildViewHolderVisibilityChangeListener
                            .onChildViewHolderVisible(mRotatorView, holder, mSelectedPosition);
                }
            }
        }

        /**
         * Focus search creates views through the recycler, so it is allowed only outside layout
         * computation, after a layout has stored the recycler and state, and not during a
         * pre-layout pass.
         */
        private boolean isSafeToPerformFocusSearch() {
            return !isComputingLayout() && mRecycler != null && mRecyclerViewState != null
                    && !mRecyclerViewState.isPreLayout();
        }

        /**
         * Ends an auto-advance run when there are fewer than two items or the selection is back at
         * the start position; otherwise the first call records the start. Example: with 3 items
         * and a start at 1, advances go 1 to 2 to 0, and back at 1 it returns false and clears the
         * marker.
         */
        private boolean shouldAutoScroll(IAutoAdvanceableView autoAdvanceableView) {
            boolean bad = mItemCountAtLayout < 2;
            boolean looped = mSelectedPosition == mAutoScrollStartPos;
            if (bad || looped) {
                clearAutoScroll();
                return false;
            }
            if (mAutoScrollStartPos == -1) {
                mAutoScrollStartPos = mSelectedPosition;
            }
            return true;
        }

        /**
         * Resets to 0 when nothing is selected, or when no child is attached unless the rotator is
         * focused and FULLSCREEN, in which case the selection is kept. While children are attached
         * the selection is always kept.
         */
        private boolean shouldResetPosition() {
            if (mSelectedPosition == -1) {
                return true;
            } else if (getChildCount() != 0) {
                return false;
            } else if (mFullScreenState == FullScreenState.FULLSCREEN && FocusState.FOCUSED == mState) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void addView(View child) {
            // Each child added through either overload gets the key listener, so any key press
            // ends an auto-advance run.
            super.addView(child);
            child.setOnKeyListener(mOnActionListener);
        }

        @Override
        public void addView(View child, int index) {
            super.addView(child, index);
            child.setOnKeyListener(mOnActionListener);
        }

        @Override
        public boolean canScrollHorizontally() {
            // Horizontal only; this also makes the accessibility info below report items as
            // columns.
            return true;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(-2, -2);
        }

        /**
         * Reports the items as the columns of a single row, so each item's column index is its
         * adapter position.
         */
        @Override
        public int getColumnCountForAccessibility(Recycler recycler, State state) {
            if (mRotatorView == null || mRotatorView.getAdapter() == null || !canScrollHorizontally()) {
                return 1;
            }
            return mRotatorView.getAdapter().getItemCount();
        }

        @Override
        public int getRowCountForAccessibility(Recycler recycler, State state) {
            if (mRotatorView == null || mRotatorView.getAdapter() == null || !canScrollVertically()) {
                return 1;
            }
            return mRotatorView.getAdapter().getItemCount();
        }

        @Override
        public void onActive(WeakReference viewWeakReference) {
            mHandler.removeCallbacks(mAutoAdvanceRunnable);
        }

        @Override
        public View onFocusSearchFailed(View focusedView, int direction, Recycler recycler, State state) {
            View child = null;
            int focusedIndex = indexOfChild(focusedView);
            switch (direction) {
                case View.FOCUS_LEFT:
                    if (getWrappedPosition(mSelectedPosition - 1, mItemCountAtLayout) == mSelectedPosition) {
                        return null;
                    }
                    if (focusedIndex > 0) {
                        child = getChildAt(focusedIndex - 1);
                    }
                    setSelectionPosition(getWrappedPosition(mSelectedPosition - 1, mItemCountAtLayout));
                    break;
                case View.FOCUS_RIGHT:
                    if (getWrappedPosition(mSelectedPosition + 1, mItemCountAtLayout) == mSelectedPosition) {
                        return null;
                    }
                    if (focusedIndex < getChildCount() - 1) {
                        child = getChildAt(focusedIndex + 1);
                    }
                    setSelectionPosition(getWrappedPosition(mSelectedPosition + 1, mItemCountAtLayout));
                    // Moves the insertion index so a newly created right neighbour goes after the
                    // focused child.
                    focusedIndex += 1;
                    break;
                default:
                    return null;
            }

            if (child == null) {
                // Can throw IndexOutOfBoundsException for a stale position; onInterceptFocusSearch
                // catches it.
                child = recycler.getViewForPosition(mSelectedPosition);
                if (child instanceof IRotatingView) {
                    ((IRotatingView) child).updateState(mState, mFullScreenState, false);
                }
                addView(child, focusedIndex);

                // a new view is added, so fresh state is needed
                if (child instanceof PlayerHost) {
                    ((PlayerHost) child).registerStateChangeListener(mPlayerListener);
                }
            }
            // The returned child is made visible and laid out at 0,0 on top, where it covers the
            // previous one.
            child.setVisibility(VISIBLE);
            measureChildWithMargins(child, 0, 0);
            layoutDecorated(child, 0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            return child;
        }

        @Override
        public void onIdle(final WeakReference viewWeakReference) {
            if (!mFrameworkUtils.isAppInteractive()|| mFrameworkUtils.isVoiceViewEnabled()) {
                return;
            }
            mAutoAdvanceRunnable = new Runnable() {
                @Override
                public void run() {
                    // The view may have been collected, in which case the reference gives null and
                    // the run stops.
                    IAutoAdvanceableView autoAdvanceableView = (IAutoAdvanceableView) viewWeakReference.get();
                    if (!hasFocus() || !shouldAutoScroll(autoAdvanceableView) || autoAdvanceableView == null) {
                        return;
                    }
                    Log.i(TAG, "onIdle run()");
                    autoAdvanceableView.onAutoAdvance();
                    View view = null;
                    if (autoAdvanceableView instanceof  View) {
                        view = ((View) autoAdvanceableView).focusSearch(View.FOCUS_RIGHT);
                    }
                    // Moving focus calls onRequestChildFocus, which updates the selection and
                    // starts idle listening on the new child.
                    if (view != null) {
                        view.requestFocus(View.FOCUS_RIGHT);
                        mIsRotationFromAutoRotating = true;
                    }
                }
            };
            mHandler.postDelayed(mAutoAdvanceRunnable, mAutoAdvanceDelayMs);
        }

        @Override
        public void onInitializeAccessibilityNodeInfoForItem(Recycler recycler, State state, View host,
                AccessibilityNodeInfoCompat infoCompat) {
            // The row index stays 0 because vertical scrolling is off; the column index is the
            // adapter position.
            int rowIndexFramework = this.canScrollVertically() ? this.getPosition(host) : 0;
            int rowSpanFramework = 1;
            int columnIndexFramework = this.canScrollHorizontally() ? this.getPosition(host) : 0;
            int columnSpanFramework = 1;
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat collectionItemInfoCompat = AccessibilityNodeInfoCompat.CollectionItemInfoCompat
                    .obtain(rowIndexFramework, rowSpanFramework, columnIndexFramework, columnSpanFramework, false, false);
            infoCompat.setCollectionItemInfo(collectionItemInfoCompat);
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            if (isSafeToPerformFocusSearch()) {
                try {
                    return onFocusSearchFailed(focused, direction, mRecycler, mRecyclerViewState);
                } catch (IndexOutOfBoundsException e) {
                    Logger.e(TAG, e, () -> "Focus search failed - position: " + mSelectedPosition +
                            ", adapter count: " + (getAdapter() != null ? getAdapter().getItemCount() : "null") +
                            ", computing layout: " + isComputingLayout());
                    return focused;
                }
            }
            Logger.e(TAG, () -> "Unsafe to do focus search, use default focus search.");
            return null;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            mRecycler = recycler;
            mRecyclerViewState = state;
            mItemCountAtLayout = state.getItemCount();
            if (mItemCountAtLayout == 0) {
                detachAndScrapAttachedViews(recycler);
                return;
            }
            View view;
            if (shouldResetPosition()) {
                setSelectionPosition(0);
            }

            View indexOfAttachedView = null;
            // Going from the last index down means the child added most recently is found first.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                view = getChildAt(i);
                int position = getPosition(view);
                if (view.getVisibility() == INVISIBLE || position == -1) {
                    // The player relay is unregistered before recycling, so a reused view no
                    // longer reports to this rotator.
                    if (view instanceof PlayerHost) {
                        ((PlayerHost) view).unregisterStateChangeListener(mPlayerListener);
                    }
                    removeAndRecycleView(view, recycler);
                } else if (position == mSelectedPosition && indexOfAttachedView == null) {
                    indexOfAttachedView = view;
                }
            }
            if (indexOfAttachedView == null) {
                if (mSelectedPosition == -1) {
                    mSelectedPosition = 0;
                }
                indexOfAttachedView = recycler.getViewForPosition(mSelectedPosition);
                indexOfAttachedView.setVisibility(View.VISIBLE);
                addView(indexOfAttachedView);

                // When focus is inside the rotator, the new child takes it.
                if (hasFocus()) {
                    indexOfAttachedView.requestFocus();
                }
                // add the listeners before you update the state of the child
                boolean shouldSetUpListeners = indexOfAttachedView instanceof CloverleafFeaturedItemView;
                // The fully drawn callback reports through this view's shared FullyDrawnReporter.
                if (shouldSetUpListeners){
                    ((CloverleafFeaturedItemView) indexOfAttachedView).addFullyDrawnListener(()-> {
                        Log.d(TAG,"RotatorView Fully Drawn");
                        getFullyDrawnReporter().reportFullyDrawn();
                    });
                }
                if (indexOfAttachedView instanceof IRotatingView) {
                    if (shouldSetUpListeners) {
                        ((CloverleafFeaturedItemView) indexOfAttachedView).setIsLocalHero(mIsLocalHero);
                        ((CloverleafFeaturedItemView) indexOfAttachedView).animateLoading();
                    }
                    ((IRotatingView)indexOfAttachedView).updateState(mOffscrenState, mOffscrenFullScreenState, false);
                    ((IRotatingView)indexOfAttachedView).updateState(mState, mFullScreenState, true);
                }

                // a new view is added, so fresh state is needed
                if (indexOfAttachedView instanceof PlayerHost) {
                    ((PlayerHost) indexOfAttachedView).registerStateChangeListener(mPlayerListener);
                }

            }
            // Selection callbacks are sent only while the rotator holds focus.
            if (hasFocus()) {
                dispatchChildSelected();
            }
            measureChildWithMargins(indexOfAttachedView, 0, 0);
            layoutDecorated(indexOfAttachedView, 0, 0, indexOfAttachedView.getMeasuredWidth(),
                    indexOfAttachedView.getMeasuredHeight());
            dispatchChildrenVisible();
            // The item count is known only after layout, so each layout is a chance to start
            // rotation; startAutoRotation ignores the call while rotation is running.
            startAutoRotation();
        }

        @Override
        public boolean onRequestChildFocus(RecyclerView parent, State state, View child, View focused) {
            if (child instanceof CloverleafFeaturedItemView) {
                ((CloverleafFeaturedItemView) child).setIsLocalHero(mIsLocalHero);
            }
            if (focused instanceof CloverleafFeaturedItemView) {
                ((CloverleafFeaturedItemView) focused).setIsLocalHero(mIsLocalHero);
            }

            setSelectionPosition(RotatorView.this.getChildAdapterPosition(child));
            requestLayout();
            mHandler.removeCallbacks(mAutoAdvanceRunnable);
            if (!((mFocusedAutoAdvanceableViewWeakRef == null) || (mFocusedAutoAdvanceableViewWeakRef.get() == null))) {
                ((IAutoAdvanceableView) mFocusedAutoAdvanceableViewWeakRef.get()).setOnIdleListener(null);
            }
            if (focused instanceof IAutoAdvanceableView) {
                IAutoAdvanceableView autoAdvanceableView = (IAutoAdvanceableView) focused;
                autoAdvanceableView.setOnIdleListener(this);
                mFocusedAutoAdvanceableViewWeakRef = new WeakReference<>(autoAdvanceableView);
            }
            return super.onRequestChildFocus(parent, state, child, focused);
        }

        @Override
        public void scrollToPosition(int position) {
            setSelectionPosition(getWrappedPosition(position, mItemCountAtLayout));
            requestLayout();
        }

        public void setOnChildViewHolderSelectionChangeListener(OnChildViewHolderSelectionChangeListener listener) {
            mChildViewHolderSelectedListener = listener;
        }

        void setOnLayoutVisibleChildListener(IOnLayoutVisibleChildListener listener) {
            mOnLayoutVisibleChildListener = listener;
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    /**
     * Each run finds the right neighbour of the selected view through focusSearch, which goes
     * through onInterceptFocusSearch and already advances mSelectedPosition. The states are then
     * set directly: the current view goes to OFFSCREEN_UNKNOWN, and the next view is placed at
     * OFFSCREEN_RIGHT and animated to UNFOCUS_DEFAULT, all with NORMAL. The runnable posts itself
     * again every period; a missing or wrongly typed view clears mIsAutoRotating and ends the
     * chain, so a later startAutoRotation can begin a new one.
     */
    class AutoRotationRunnable implements Runnable {
        private final RotatorView mRotatorView;

        public AutoRotationRunnable(RotatorView rotatorView) {
            mRotatorView = rotatorView;
        }

        @Override
        public void run() {

            if (getLayoutManager() == null) {
                Log.e(TAG, "LayoutManager is null while trying to auto rotate with child count: "
                        + getChildCount());
                return;
            }
            View currentFeaturedItemView = getLayoutManager().findViewByPosition(mSelectedPosition);
            if (currentFeaturedItemView == null) {
                Log.e(TAG, "Current view is null while trying to auto rotate with child count: "
                        + getChildCount());
                mIsAutoRotating = false;
                return;
            }
            if (!(currentFeaturedItemView instanceof IRotatingView)) {
                Log.e(TAG, "Current view not of type IRotatingView while trying to auto-rotate.");
                mIsAutoRotating = false;
                return;
            }
            if (!(currentFeaturedItemView instanceof IAutoAdvanceableView)) {
                Log.e(TAG, "Current view not of type IAutoAdvanceableView while trying to auto-rotate.");
                mIsAutoRotating = false;
                return;
            }
            IAutoAdvanceableView autoAdvanceableFeaturedItemView = (IAutoAdvanceableView)
                    currentFeaturedItemView;
            // A view that asks not to rotate keeps the chain going: it tries again after another
            // period without moving.
            if (autoAdvanceableFeaturedItemView.shouldNotAutoRotate()) {
                Log.i(TAG, "Autorotation paused in the current view. Will not autoadvance from this slot but retry "
                        + "later");
                mHandler.postDelayed(this, mAutoRotateDelayMs);
                return;
            }
            // This search has already moved the selection, even if the checks below then stop
            // rotation.
            View nextFeaturedItemView = currentFeaturedItemView.focusSearch(FOCUS_RIGHT);

            if (nextFeaturedItemView == null) {
                Log.e(TAG, "Next view is null while trying to auto rotate.");
                mIsAutoRotating = false;
                return;
            }
            if (!(nextFeaturedItemView instanceof IRotatingView)) {
                Log.e(TAG, "Next view not of type IRotatingView while trying to auto-rotate.");
                mIsAutoRotating = false;
                return;
            }

            Log.i(TAG, "AutoRotationRunnable run()");
            autoAdvanceableFeaturedItemView.onAutoAdvance();
            IRotatingView rotatingCurrentFeaturedItemView = (IRotatingView) currentFeaturedItemView;
            rotatingCurrentFeaturedItemView.updateState(FocusState.OFFSCREEN_UNKNOWN, FullScreenState.NORMAL, false);
            IRotatingView rotatingNextFeaturedItemView = (IRotatingView) nextFeaturedItemView;
            rotatingNextFeaturedItemView.updateState(FocusState.OFFSCREEN_RIGHT, FullScreenState.NORMAL, false);
            rotatingNextFeaturedItemView.updateState(FocusState.UNFOCUS_DEFAULT, FullScreenState.NORMAL, true);

            mHandler.postDelayed(this, mAutoRotateDelayMs);
            mIsRotationFromAutoRotating = true;
            // Reports the next view with the selection the focus search just advanced.
            if (mOnChildViewHolderVisibilityChangeListener != null) {
                mOnChildViewHolderVisibilityChangeListener
                        .onChildViewHolderVisible(mRotatorView, getChildViewHolder(nextFeaturedItemView),
                                mSelectedPosition);
            }
        }
    }
}
