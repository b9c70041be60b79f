/*
 * Shows a single context menu discovery hint in a HintView placed at the bottom end of the screen,
 * over a full-screen background image that loads asynchronously. The constructor and onResume mark
 * the presenter ready for hints. onPause clears that flag, turns hint animation off and removes
 * the background. Messages arriving in onReceiveMessage hide the current hint and then reschedule
 * or disable it, depending on which of two action sets the action belongs to. When onHintFadeIn
 * runs, it records a counter metric and an analytics event through collaborators supplied by
 * setter injection.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.amazon.tv.analytics.ContextMenuHintAnalytics;
import com.amazon.tv.caltrain.widget.HintView;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.util.LocalDrawableReaderUtil;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ContextMenuHintNodePresenterDI extends HintNodePresenterDI {
    private static final int BACKGROUND_HEIGHT_PX = 1080;

    private static final int BACKGROUND_WIDTH_PX = 1920;

    private static final long DELAY_DEFAULT = 5000;

    private static final long FADE_OUT_DURATION = 150;

    /**
     * Actions that hide the hint and leave hint animation turned on afterwards.
     */
    private static final Set<String> RESET_ACTIONS = ImmutableSet.of("item_selection", "item_selection_new_grid", "navigate_to_marker", "home_button_pressed", "grid_expand", "grid_collapse", "featured_video_stopped", "farfield_multi_row_grid_active", "farfield_multi_row_grid_inactive", "details_grid_active");

    /**
     * Actions that hide the hint and turn hint animation off until a reset action arrives.
     */
    private static final Set<String> DISABLE_ACTIONS = ImmutableSet.of("item_selection_no_context_menu_support", "item_selection_non_active", "primary_full_screen_multi_row_grid_inactive", "featured_video_started", "context_menu_button_press", "featured_video_started_with_expansion");

    /**
     * Union of both sets, used as the first filter in onReceiveMessage. An action in neither set
     * leaves hint state untouched.
     */
    private static final Set<String> INTERACTION_ACTIONS = ImmutableSet.<String>builder().addAll(RESET_ACTIONS).addAll(DISABLE_ACTIONS).build();

    private ContextMenuHintAnalytics mContextMenuHintAnalytics;

    private BitmapDrawable mBackgroundDrawable;

    private IMetricsReporter mMetricsReporter;

    /**
     * Bottom padding in pixels used by initView. Left padding comes from mTextPaddingLeft, while
     * top and right padding come from dimension resources.
     */
    private int mTextPaddingBottom = 60;

    private int mTextPaddingLeft = 0;

    /**
     * Used both as the gap between hints and as the wait before the first hint, so by default both
     * are 5000 ms.
     */
    private long mDelayBetweenHintsMillis = DELAY_DEFAULT;

    private long mHintFadeOutDurationMillis = FADE_OUT_DURATION;

    @Inject
    public ContextMenuHintNodePresenterDI() {
        // Starts ready so that a hint can be scheduled before the first onResume. After that,
        // onPause and onResume toggle this flag.
        mReadyForHints = true;
    }

    /**
     * Applies gravity, padding, fade and timing settings to hintView and returns it. A null view
     * is returned as is, with nothing applied.
     */
    public View initView(HintView hintView) {
        if (hintView != null) {
            hintView.setLayerType(2, null);
            hintView.setGravity(Gravity.END | Gravity.BOTTOM);
            hintView.setPadding(this.mTextPaddingLeft, getResources().getDimensionPixelSize(R.dimen.padding_menu_content_region_left), getResources().getDimensionPixelSize(R.dimen.menu_button_circle_size), this.mTextPaddingBottom);
            hintView.setTypeface(null, 0);
            hintView.setFadeInInterpolator(new DecelerateInterpolator(1.7f));
            hintView.setFadeOutInterpolator(new LinearInterpolator());
            hintView.setFadeOutDuration(this.mHintFadeOutDurationMillis, TimeUnit.MILLISECONDS);
            hintView.setFadeInDuration(this.mHintFadeInDurationMillis, TimeUnit.MILLISECONDS);
            // Each hint stays up for two minutes, far longer than the 150 ms fade-out or the 5000
            // ms gap between hints.
            hintView.setTimePerHint(2, TimeUnit.MINUTES);
            hintView.setDelayBetweenHints(this.mDelayBetweenHintsMillis, TimeUnit.MILLISECONDS);
            hintView.setTimeToShowFirstHint(this.mDelayBetweenHintsMillis, TimeUnit.MILLISECONDS);
            hintView.setHints(new String[]{getString(R.string.context_menu_discovery_hint)});
        }
        return hintView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view must be a HintView, or this cast throws ClassCastException.
        HintView hintView = (HintView) super.onCreateView(inflater, container, savedInstanceState);
        // Loads the background at 1920x1080 asynchronously. The callback always stores the
        // drawable but applies it only if the presenter is resumed; otherwise onResume applies the
        // stored drawable later.
        LocalDrawableReaderUtil.getDrawable(getResources(), R.drawable.fullscreen_farfield_multigrid_background_figure, BACKGROUND_WIDTH_PX, BACKGROUND_HEIGHT_PX, new LocalDrawableReaderUtil.IDrawableReadyCallback() {
            @Override
            public void onReady(BitmapDrawable drawable) {
                ContextMenuHintNodePresenterDI.this.mBackgroundDrawable = drawable;
                if (ContextMenuHintNodePresenterDI.this.isResumed()) {
                    ContextMenuHintNodePresenterDI.this.getView().setBackground(ContextMenuHintNodePresenterDI.this.mBackgroundDrawable);
                }
            }
        });
        return initView(hintView);
    }

    @Override
    public void onHintFadeIn() {
        super.onHintFadeIn();
        // Both collaborators are set only by the injected setters below. A fade-in before
        // injection would throw a NullPointerException here.
        this.mMetricsReporter.recordCounterMetric(LauncherMetrics.ContextMenu.HintDisplayed);
        this.mContextMenuHintAnalytics.trackContextMenuHintAppear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing readiness stops onReceiveMessage from scheduling a hint while paused. The
        // background is detached here and reattached from mBackgroundDrawable in onResume.
        this.mReadyForHints = false;
        setHintAnimationEnabled(false);
        getView().setBackground(null);
    }

    @Override
    public void onReceiveMessage(String action, Object sender, Object data) {
        super.onReceiveMessage(action, sender, data);
        if (INTERACTION_ACTIONS.contains(action)) {
            hideHint();
            // This test uses the enabled state from before the message. After
            // featured_video_started turns animation off, a following item_selection turns it back
            // on without scheduling; the next reset action is the one that schedules a hint.
            if (this.mHintAnimationEnabled && this.mReadyForHints && !DISABLE_ACTIONS.contains(action)) {
                scheduleShowHint();
            }
            // The assignment updates the field and passes the same value on, so reset actions
            // enable animation and disable actions turn it off.
            setHintAnimationEnabled(this.mHintAnimationEnabled = !DISABLE_ACTIONS.contains(action));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mReadyForHints = true;
        // Reapplies the drawable stored by the async load. If the load has not finished yet, this
        // sets a null background, and the load's callback applies the image once it is ready and
        // the presenter is resumed.
        getView().setBackground(this.mBackgroundDrawable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mHintView.setHintAnimationEnabled(this.mHintAnimationEnabled);
        this.mHintView.setHintAnimationStopVisibility(false);
    }

    @Override
    protected void scheduleShowHint() {
        super.scheduleShowHint();
        // Registers this presenter as the fade-in observer after scheduling, so that onHintFadeIn
        // runs and records the metric for the scheduled hint.
        this.mHintView.registerFadeInObserver(this);
    }

    @Inject
    void setContextMenuHintAnalytics(ContextMenuHintAnalytics analytics) {
        this.mContextMenuHintAnalytics = analytics;
    }

    @Override
    protected CompletableFuture<Void> setHintsFormat() {
        // Completes at once with null, so no hint formatting work is done before hints are used.
        return CompletableFuture.completedFuture(null);
    }

    @Inject
    protected void setMetricsReporter(IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }
}
