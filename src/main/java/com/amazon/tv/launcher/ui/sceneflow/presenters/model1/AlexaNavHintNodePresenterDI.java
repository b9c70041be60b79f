/*
 * Drives the Alexa navigation hint overlay: a scene node presenter that extends the shared hint
 * presenter, styles its HintView, and decides when hints may animate. Four inputs feed
 * updateHintView: the Alexa interaction state observer, window focus, hero expand and collapse
 * messages, and interaction action messages. It folds them into mHintAnimationEnabled, then posts
 * HintViewUpdateRunnable to the main looper to hide, clear or reschedule hints. Each
 * update_hint_context message carrying a HintRequestContext resets which actions are ignored and
 * which screen the hints belong to, and the screen changes both placement and whether hints are
 * cleared. onResume and onPause bracket the active period by toggling mReadyForHints, the focus
 * listener and the bottom gradient background that onAttach loads asynchronously.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.amazon.cues.client.config.HintDelayConfig;
import com.amazon.tv.caltrain.widget.HintView;
import com.amazon.tv.jarvisuilibrary.util.LocalDrawableReaderUtil;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.AlexaInteractionStateObserver;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.ui.drawable.BottomStickyDrawable;
import com.amazon.tv.launcher.util.HintContext;
import com.amazon.tv.launcher.util.HintRequestContext;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

public class AlexaNavHintNodePresenterDI extends HintNodePresenterDI implements ViewTreeObserver.OnWindowFocusChangeListener {
    private static final int BACKGROUND_HEIGHT_PX = 1080;
    private static final int BACKGROUND_WIDTH_PX = 1920;
    private static final int DETAIL_PAGE_HINT_LEFT_PADDING_SP = 96;
    private static final int DETAIL_PAGE_HINT_TOP_PADDING_SP = 56;
    public static final String MESSAGE_HINT_READY = "hint_ready";
    private static final String STYLE_HINT_DELAY_BETWEEN_HINTS = "delayBetweenHintsMillis";
    private static final String STYLE_HINT_FADE_IN_ANIMATION_DURATION = "hintFadeInDurationMillis";
    private static final String STYLE_HINT_FADE_OUT_ANIMATION_DURATION = "hintFadeOutDurationMillis";
    private static final String STYLE_HINT_PADDING_BOTTOM = "textPaddingBottom";
    private static final String TAG = Utils.safeTag(AlexaNavHintNodePresenterDI.class.getSimpleName());
    /**
     * Actions that re-enable hints: unless the current page ignores it, each one reaches
     * updateHintView(true). update_hint_context is one of them, so a new hint context restarts the
     * hint cycle.
     */
    private static final Set<String> RESET_ACTIONS = ImmutableSet.of("item_selection", "item_selection_new_grid", "navigate_to_marker", "home_button_pressed", "grid_expand", "grid_collapse", "featured_video_stopped", "farfield_multi_row_grid_active", "farfield_multi_row_grid_inactive", "minidetails_video_stopped", "featured_rotator_selected", "update_hint_context");
    /**
     * Actions that pass false to updateHintView, turning animation off and hiding the current
     * hint; hero_expanded also clears mHintsAllowed.
     */
    private static final Set<String> DISABLE_ACTIONS = ImmutableSet.of("featured_video_started", "minidetails_video_started", "featured_video_started_with_expansion", "featured_video_started", "hero_expanded");
    /**
     * Union that onReceiveMessage checks; messages outside it never call updateHintView from
     * there.
     */
    private static final Set<String> INTERACTION_ACTIONS = ImmutableSet.<String>builder().addAll(RESET_ACTIONS).addAll(DISABLE_ACTIONS).build();
    private AlexaInteractionStateObserver mAlexaInteractionStateObserver;
    /**
     * Gradient from onAttach wrapped in BottomStickyDrawable; null until loading finishes and
     * again after onDestroy, and onResume applies whatever it holds.
     */
    private Drawable mBackgroundDrawable;
    /**
     * Screen named by the latest HintRequestContext; universal search and details page make the
     * update runnable clear hints instead of rescheduling them.
     */
    private HintRequestContext.FireTVScreen mHintViewFireTvScreen;
    /**
     * Main-looper handler, so update runnables touch the HintView on the UI thread whichever
     * thread delivered the change.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from each observer result; while true, updateHintView forces animation off whatever the
     * other inputs say.
     */
    private boolean mIsAlexaInteractionStateObserverFailed = false;
    /**
     * Required for hint animation; set in onResume and onWindowFocusChanged, cleared in onPause.
     */
    private boolean mIsWindowFocused = false;
    /**
     * Refilled from each HintRequestContext, so an action is ignored only for the page that
     * asked for it.
     */
    protected final Set<String> RESET_ACTIONS_TO_IGNORE = new HashSet<>();
    /**
     * Counterpart set for disable actions; a message found in either set is skipped by
     * onReceiveMessage.
     */
    protected final Set<String> DISABLE_ACTIONS_TO_IGNORE = new HashSet<>();
    /**
     * Overridable by the textPaddingBottom style in bind and applied once, in onCreateView.
     */
    private int mTextPaddingBottom = 0;
    /**
     * Fade durations in milliseconds, overridable by styles in bind.
     */
    private long mHintFadeInDurationMillis = 667;
    private long mHintFadeOutDurationMillis = 416;
    /**
     * Factor for the fade-in DecelerateInterpolator; above 1 the fade slows more sharply toward
     * its end.
     */
    private final float mHintFadeAnimationDecelerationFactor = 1.7f;
    /**
     * Cleared by hero_expanded and set by hero_collapsed_up; while false, updateHintView cannot
     * enable animation.
     */
    boolean mHintsAllowed;
    @Inject
    @Named("async")
    RemoteVoiceIconHelper mRemoteVoiceIconHelper;
    private RemoteSettings mRemoteSettings;

    /**
     * If the presenter is already resumed, the background is applied at once; otherwise onResume
     * picks up mBackgroundDrawable later.
     */
    class BackgroundDrawableReadyCallback implements LocalDrawableReaderUtil.IDrawableReadyCallback {
        BackgroundDrawableReadyCallback() {
        }

        @Override
        public void onReady(BitmapDrawable loadedDrawable) {
            AlexaNavHintNodePresenterDI.this.mBackgroundDrawable = new BottomStickyDrawable(loadedDrawable);
            if (AlexaNavHintNodePresenterDI.this.isResumed()) {
                AlexaNavHintNodePresenterDI.this.getView().setBackground(AlexaNavHintNodePresenterDI.this.mBackgroundDrawable);
                // Runs after the fragment background is set, so on the gated details page the hint
                // view itself still ends up without a background.
                AlexaNavHintNodePresenterDI.this.updatePageSpecificBackground();
            }
        }
    }

    /**
     * Applies the latest mHintAnimationEnabled on the main thread; it always hides the current
     * hint first, then either clears hints or reschedules them.
     */
    class HintViewUpdateRunnable implements Runnable {
        HintViewUpdateRunnable() {
        }

        @Override
        public void run() {
            AlexaNavHintNodePresenterDI alexaNavHintNodePresenterDI = AlexaNavHintNodePresenterDI.this;
            alexaNavHintNodePresenterDI.setHintAnimationEnabled(alexaNavHintNodePresenterDI.mHintAnimationEnabled);
            AlexaNavHintNodePresenterDI.this.hideHint();
            // On these two screens hints are cleared outright, so even a re-enabling action brings
            // no hint back through this runnable.
            if (HintRequestContext.FireTVScreen.UNIVERSAL_SEARCH.equals(AlexaNavHintNodePresenterDI.this.mHintViewFireTvScreen) || HintRequestContext.FireTVScreen.DETAILS_PAGE.equals(AlexaNavHintNodePresenterDI.this.mHintViewFireTvScreen)) {
                String tag = AlexaNavHintNodePresenterDI.TAG;
                Log.i(tag, "Received interaction action that cannot be ignored. Clearing hints to prevent showing any more hints on " + AlexaNavHintNodePresenterDI.this.mHintViewFireTvScreen);
                AlexaNavHintNodePresenterDI.this.mHintView.clearHints();
                return;
            }
            AlexaNavHintNodePresenterDI presenter = AlexaNavHintNodePresenterDI.this;
            // Rescheduling needs both flags: after onPause sets mReadyForHints false, a late focus
            // or state update only hides the hint.
            if (presenter.mHintAnimationEnabled && presenter.mReadyForHints) {
                presenter.mHintView.registerFadeInObserver(AlexaNavHintNodePresenterDI.this);
                AlexaNavHintNodePresenterDI.this.scheduleShowHint();
            }
        }
    }

    @Inject
    public AlexaNavHintNodePresenterDI() {
        // Hints start allowed; only hero_expanded turns them off.
        this.mHintsAllowed = true;
    }

    /**
     * Enables only when the query succeeded and Alexa is not interacting; for example, success
     * while interacting gives false, and a failed result both records the failure and gives false.
     */
    private void handleAlexaInteractionStateResult(AlexaInteractionStateObserver.ObserverState state) {
        this.mIsAlexaInteractionStateObserverFailed = !state.isSuccess();
        boolean enabled = false;
        if (state.isSuccess() && !state.isInteracting()) {
            enabled = true;
        }
        updateHintView(enabled);
    }

    private boolean shouldIgnoreInteractionAction(String message) {
        return this.RESET_ACTIONS_TO_IGNORE.contains(message) || this.DISABLE_ACTIONS_TO_IGNORE.contains(message);
    }

    /**
     * Only the details page moves hints, to the top left with padding equal to the
     * DETAIL_PAGE_HINT constants. Other screens leave gravity and padding untouched, so that
     * placement stays until onCreateView builds a new view.
     */
    private void styleScreenSpecificHints(HintRequestContext.FireTVScreen fireTVScreen) {
        if (HintRequestContext.FireTVScreen.DETAILS_PAGE.equals(fireTVScreen)) {
            Log.i(TAG, "Hints Positioned to Top Left corner for Video Details Page");
            this.mHintView.setGravity(51);
            this.mHintView.setPadding(96, 56, 0, 0);
        }
    }

    /**
     * Sets first-hint delay, gap between hints and time per hint from the far-field or near-field
     * remote settings, each passed through getHintDelay with its HintDelayConfig key. It returns
     * the same view so calls can chain, and it runs on every resume, so changed remote settings
     * apply then.
     */
    private HintView updateHintDelay(HintView hintView) {
        if (BuellerApplication.getApplication().isFarFieldDevice()) {
            hintView.setTimeToShowFirstHint(getHintDelay(HintDelayConfig.FIRST_HINT_DELAY_MILLIS_FF, this.mRemoteSettings.getALEXA_NAV_FIRST_HINT_DELAY_MILLIS_FF().getValue()), TimeUnit.MILLISECONDS);
            hintView.setDelayBetweenHints(getHintDelay(HintDelayConfig.DELAY_BETWEEN_HINT_MILLIS_FF, this.mRemoteSettings.getALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_FF().getValue()), TimeUnit.MILLISECONDS);
            hintView.setTimePerHint(getHintDelay(HintDelayConfig.TIME_PER_HINT_MILLIS_FF, this.mRemoteSettings.getALEXA_NAV_TIME_PER_HINT_MILLIS_FF().getValue()), TimeUnit.MILLISECONDS);
        } else {
            hintView.setTimeToShowFirstHint(getHintDelay(HintDelayConfig.FIRST_HINT_DELAY_MILLIS_NF, this.mRemoteSettings.getALEXA_NAV_FIRST_HINT_DELAY_MILLIS_NF().getValue()), TimeUnit.MILLISECONDS);
            hintView.setDelayBetweenHints(getHintDelay(HintDelayConfig.DELAY_BETWEEN_HINT_MILLIS_NF, this.mRemoteSettings.getALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_NF().getValue()), TimeUnit.MILLISECONDS);
            hintView.setTimePerHint(getHintDelay(HintDelayConfig.TIME_PER_HINT_MILLIS_NF, this.mRemoteSettings.getALEXA_NAV_TIME_PER_HINT_MILLIS_NF().getValue()), TimeUnit.MILLISECONDS);
        }
        return hintView;
    }

    private void updateHintView(boolean enabled) {
        // Example: enabled true but the window unfocused gives false; the runnable is posted so
        // HintView changes run on the main looper in arrival order.
        this.mHintAnimationEnabled = enabled && this.mHintsAllowed && !this.mIsAlexaInteractionStateObserverFailed && this.mIsWindowFocused;
        this.mHandler.post(new HintViewUpdateRunnable());
    }

    /**
     * A null list leaves the matching set empty.
     */
    private void updateInteractionActionsToIgnore(HintRequestContext hintRequestContext) {
        this.RESET_ACTIONS_TO_IGNORE.clear();
        this.DISABLE_ACTIONS_TO_IGNORE.clear();
        if (hintRequestContext.getResetActionsToIgnore() != null) {
            this.RESET_ACTIONS_TO_IGNORE.addAll(hintRequestContext.getResetActionsToIgnore());
        }
        if (hintRequestContext.getDisableActionsToIgnore() != null) {
            this.DISABLE_ACTIONS_TO_IGNORE.addAll(hintRequestContext.getDisableActionsToIgnore());
        }
    }

    /**
     * The new drawable takes the old icon's bounds so it keeps the same position and size; the
     * first icon keeps its own bounds.
     */
    private CompletableFuture<Void> updateVoiceSearchHintIcon() {
        return this.mRemoteVoiceIconHelper.getRemoteIconData().thenAccept(iconData -> {
            Drawable hintIconDrawable = iconData.getIconDrawable();
            if (this.mVoiceSearchHintIcon != null) {
                hintIconDrawable.setBounds(this.mVoiceSearchHintIcon.copyBounds());
            }
            this.mVoiceSearchHintIcon = hintIconDrawable;
        });
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        Context context = node.getContext();
        if (context != null) {
            // Missing style keys keep the current values; for example, with no
            // hintFadeInDurationMillis style the fade-in stays 667 ms. Durations pass through int.
            this.mTextPaddingBottom = styles.getDimension(STYLE_HINT_PADDING_BOTTOM, context, this.mTextPaddingBottom);
            this.mHintFadeInDurationMillis = (long) styles.getInteger(STYLE_HINT_FADE_IN_ANIMATION_DURATION, (int) this.mHintFadeInDurationMillis);
            this.mHintFadeOutDurationMillis = (long) styles.getInteger(STYLE_HINT_FADE_OUT_ANIMATION_DURATION, (int) this.mHintFadeOutDurationMillis);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loads at 1920 by 1080, the BACKGROUND sizes, without blocking; the result arrives in
        // BackgroundDrawableReadyCallback.
        LocalDrawableReaderUtil.getDrawable(getResources(), R.drawable.bottom_gradient_bg, 1920, 1080, new BackgroundDrawableReadyCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HintView hintView = (HintView) super.onCreateView(inflater, container, savedInstanceState);
        // Layer type 2 is Android's hardware layer.
        hintView.setLayerType(2, null);
        // Gravity 81 places text at the bottom, centered horizontally.
        hintView.setGravity(81);
        hintView.setPadding(0, 0, 0, this.mTextPaddingBottom);
        // 1 is TEXT_ALIGNMENT_GRAVITY, so text follows the gravity above.
        hintView.setTextAlignment(1);
        hintView.setFadeInDuration(this.mHintFadeInDurationMillis, TimeUnit.MILLISECONDS);
        hintView.setFadeInInterpolator(new DecelerateInterpolator(this.mHintFadeAnimationDecelerationFactor));
        hintView.setFadeOutDuration(this.mHintFadeOutDurationMillis, TimeUnit.MILLISECONDS);
        hintView.setFadeOutInterpolator(new LinearInterpolator());
        return updateHintDelay(hintView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here; the next onAttach loads a fresh one.
        this.mBackgroundDrawable = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Focus and readiness are cleared before hiding, so any update runnable still queued hides
        // hints and skips rescheduling.
        this.mIsWindowFocused = false;
        getView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        this.mReadyForHints = false;
        hideHint();
        getView().setBackground(null);
    }

    @Override
    public void onReceiveMessage(String message, Object sender, Object data) {
        // A HintContext update that arrives while hints are not ready is dropped before the
        // superclass sees it.
        if ("update_hint_context".equals(message) && (data instanceof HintContext) && !this.mReadyForHints) {
            return;
        }
        // Ignore sets and screen are refreshed before the interaction check below, so this
        // update_hint_context message, itself a reset action, is judged against the new page's
        // lists.
        if ("update_hint_context".equals(message) && (data instanceof HintRequestContext)) {
            HintRequestContext hintRequestContext = (HintRequestContext) data;
            updateInteractionActionsToIgnore(hintRequestContext);
            this.mHintViewFireTvScreen = hintRequestContext.getFireTVScreen();
            // A context without a screen keeps the previous page name.
            if (this.mHintViewFireTvScreen != null) {
                this.mHintView.setPageName(this.mHintViewFireTvScreen.toString());
            }
            styleScreenSpecificHints(hintRequestContext.getFireTVScreen());
        }
        super.onReceiveMessage(message, sender, data);
        // hero_expanded is also a disable action, so the check below then calls
        // updateHintView(false) with mHintsAllowed already false.
        if ("hero_expanded".equals(message)) {
            this.mHintsAllowed = false;
            Log.i(TAG, "message=" + message + ", mHintsAllowed=false");
        } else if ("hero_collapsed_up".equals(message)) {
            this.mHintsAllowed = true;
            Log.i(TAG, "message=" + message + ", mHintsAllowed=true");
        }
        // Example: grid_expand, if not ignored, gives updateHintView(true);
        // minidetails_video_started gives false; an ignored action changes nothing.
        if (INTERACTION_ACTIONS.contains(message)) {
            if (!shouldIgnoreInteractionAction(message)) {
                updateHintView(!DISABLE_ACTIONS.contains(message));
            } else {
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes onPause: the flags and the focus listener come back before hints are scheduled
        // and fresh ones requested.
        this.mReadyForHints = true;
        this.mIsWindowFocused = true;
        if (getView() != null) {
            getView().getViewTreeObserver().addOnWindowFocusChangeListener(this);
        }
        if (this.mHintView != null) {
            this.mHintView = updateHintDelay(this.mHintView);
        }
        scheduleShowHint();
        requestHints();
        // Null until the gradient has loaded; in that case the load callback applies it.
        getView().setBackground(this.mBackgroundDrawable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view starts with the current flag; the observer registered below drives later
        // changes.
        this.mHintView.setHintAnimationEnabled(this.mHintAnimationEnabled);
        this.mHintView.setHintAnimationStopVisibility(false);
        hideHint();
        // Observation is tied to the view lifecycle owner, and each result goes through
        // handleAlexaInteractionStateResult.
        this.mAlexaInteractionStateObserver.observe(getViewLifecycleOwner()).observe(getViewLifecycleOwner(),
                state -> handleAlexaInteractionStateResult((AlexaInteractionStateObserver.ObserverState) state));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.mIsWindowFocused = hasFocus;
        // Regaining focus re-enables hints only when the other conditions in updateHintView also
        // hold.
        updateHintView(hasFocus);
    }

    /**
     * Broadcasts hint_ready only after the icon update completes; a failure is logged and
     * swallowed, so no hint_ready is sent for that request.
     */
    protected void requestHints() {
        updateVoiceSearchHintIcon().thenAccept(ignore -> {
            broadcastMessage(MESSAGE_HINT_READY, this, null);
        }).exceptionally(e -> {
            Logger.e(TAG, () -> "Error caught in CompletelyFuture from updateVoiceSearchHintIcon: " + e);
            return null;
        });
    }

    @Inject
    void setAlexaInteractionStateObserver(AlexaInteractionStateObserver alexaInteractionStateObserver) {
        this.mAlexaInteractionStateObserver = alexaInteractionStateObserver;
    }

    @Override
    protected CompletableFuture<Void> setHintsFormat() {
        // The ALEXA state selects the Alexa hint format; every other state selects the voice
        // search format.
        return this.mRemoteVoiceIconHelper.getRemoteIconData().thenAccept(iconData -> this.mHintsFormatCode = RemoteVoiceIconHelper.RemoteVoiceIconState.ALEXA == iconData.getState() ? R.string.alexa_hint_format : R.string.voice_search_hint_format);
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }

    protected void updatePageSpecificBackground() {
        // Called from the load callback after the gradient is set; only with the gating feature on
        // and on the details page is the hint view's own background removed.
        if (this.mOnboardPagesToHintsViewGatingFeature.isEnabled() && HintRequestContext.FireTVScreen.DETAILS_PAGE.equals(this.mHintViewFireTvScreen)) {
            this.mHintView.setBackground(null);
        }
    }
}
