/*
 * Presents the featured-item rotator as a scene node: it binds to a node, looks up the rotator
 * view, CTA button, pagination dots and navigation hint views from its fragment, and moves them
 * between dimmed, reset, selected and deselected layouts as transitions and node state changes
 * arrive. playContentTransition is the main entry point. It calls initViews, and then
 * createAnimators builds the dimmed and reset sets plus two lazily built expand/collapse pairs
 * whose targets depend on whether the navbar shows when expanded. A 1920 by 516 clip on the root
 * view is applied when the view is created and when a collapse ends, and it is removed when the
 * hero expands. onResume and onPause register and unregister VoiceView and Alexa receivers whose
 * callbacks forward to the rotator view, and focus periods on a global hero are timed into
 * metrics.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.util.Pair;
import androidx.tracing.Trace;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.tv.jarvisuilibrary.buttons.SecondaryButton;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.FeaturedItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.metadata.FeaturedItemLaunchExecutorMetadata;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.FeaturedRotatorClickEvent;
import com.amazon.tv.launcher.startup.broadcastreceiver.AlexaInteractionEventBroadcastReceiver;
import com.amazon.tv.launcher.startup.broadcastreceiver.VoiceViewEventBroadcastReceiver;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.RotatorView;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class FeaturedItemRotatorNodePresenterDI extends BaseItemRotatorNodePresenterDI {
    /**
     * Timing constants in milliseconds for the animations built below; for example, the reset set
     * pairs a 533 ms CTA slide with a CTA fade that waits 133 ms and lasts 233 ms.
     */
    private static final int CTA_RESET_ALPHA_ANIMATION_DURATION_MS = 233;
    private static final int CTA_RESET_ALPHA_ANIMATION_START_DELAY_MS = 133;
    private static final int CTA_RESET_TRANSITION_DURATION_MS = 533;
    private static final int DESELECT_TRANSITION_ANIMATION_DURATION_MS = 250;
    private static final int EMPTY_CONTENT_VIEW_Z = 2000;
    private static final String FEATURED_ITEM_ROTATOR = "Launcher_FeaturedItemRotator";
    /**
     * Clip rectangle extent in pixels used by clipOverlappingRegionWithBlurPlate: from the root
     * view's origin to x 1920 and y 516.
     */
    private static final int FR_CLIP_RECT_DOWN_COORDINATE = 516;
    private static final int FR_CLIP_RECT_RIGHT_COORDINATE = 1920;
    private static final int HERO_RESET_VISIBLE_DURATION_MS = 133;
    private static final int HERO_RESET_VISIBLE_START_DELAY_DURATION_MS = 233;
    private static final int HERO_SLIDE_ANIMATION_DURATION_MS = 600;
    private static final int NAVIGATION_HINT_ANIMATION_DURATION_MS = 150;
    private static final int PAGINATION_ALPHA_ANIMATION_DELAY_MS = 100;
    private static final int PAGINATION_ALPHA_ANIMATION_DURATION_MS = 166;
    private static final float VIDEO_PLAYING_ALPHA_VALUE = 0.3f;
    private static final float VIDEO_STOPPED_ALPHA_VALUE = 1.0f;
    private static final int DEFAULT_TRANSITION_ANIMATION_DURATION_MS = 666;
    private static final String TAG = Utils.safeTag(FeaturedItemRotatorNodePresenterDI.class.getSimpleName());
    private static final String MOVIES_TEXT = "Movies";
    private static final String TVSHOWS_TEXT = "TV Shows";
    /**
     * Pairs of (expand, collapse) animator sets for the CTA and dots, one with targets for a
     * hidden navbar and one for a shown navbar. createAnimators assigns them as memoized
     * suppliers, so each pair is built on its first get() and reused after that; both stay null
     * until createAnimators has run.
     */
    Supplier<Pair<AnimatorSet, AnimatorSet>> mAnimatorsWithNavbarHidden;
    Supplier<Pair<AnimatorSet, AnimatorSet>> mAnimatorsWithNavbarShown;
    /**
     * Target Y positions in pixels, read from dimension resources in
     * setCtaButtonAndPaginationDefaultYPos; the HideNavBar values feed the hidden-navbar expand
     * targets and the ShowNavBar values the shown-navbar ones.
     */
    protected int mCTAYPosHideNavBar;
    protected int mCTAYPosShowNavBar;
    /**
     * Extra X offset added only to the shown-navbar expand targets. It is the rotator margin for a
     * global hero and 0 otherwise, so a local hero's expanded X equals its captured X.
     */
    private int mCtaDotsExpandedXTranslation;
    /**
     * Set in bind when a child node has the tag pills, and used to pick the local-hero usage hint.
     * Nothing in this class sets it back to false.
     */
    private boolean mHasPills;
    private FeaturedItemLaunchExecutorSelector mLaunchExecutorSelector;
    protected int mPaginationYPosHideNavBar;
    protected int mPaginationYPosShowNavBar;
    /**
     * Guards createAnimators so that view positions are captured and the sets are built only once
     * per presenter.
     */
    private boolean mHasCreatedAnimators = false;
    /**
     * True only after initViews has found all five views. While any view is missing it stays
     * false, and the next initViews call retries the lookups for the null ones.
     */
    private boolean mHasViewInitialized = false;
    /**
     * Set when a deselect starts the collapse animation outside the FF experience. The next move
     * of a global hero out of SELECTED broadcasts hero_collapsed_up and clears it.
     */
    private boolean mShouldHeroCollapseUp = false;
    /**
     * Set by the highlight_fr message and consumed by the next interactive onResume, which clears
     * it and requests focus if auto focus is enabled.
     */
    private boolean mShouldRequestFocusAfterWake = false;
    /**
     * Time in ms of the last recorded focus gain. The value -1 means no gain is pending, which
     * makes reportFocusLostMetric a no-op.
     */
    private long mFocusStartTime = -1;
    /**
     * Whether the pending focus period started as an auto focus; it chooses which counter and
     * which duration metric are recorded.
     */
    private boolean mIsAutoFocused = false;
    /**
     * Forwards VoiceView speech start and stop to the rotator view once it has been looked up. It
     * is registered in onResume and unregistered in onPause against the node's context.
     */
    private final VoiceViewEventBroadcastReceiver mVVEventReceiver = new VoiceViewEventBroadcastReceiver(new VoiceViewEventBroadcastReceiver.VoiceViewSpeechListener() {
        @Override
        public void onVVSpeechStart() {
            Logger.i(FeaturedItemRotatorNodePresenterDI.TAG, () -> {
                return "onSpeechStart()";
            });
            RotatorView rotatorView = FeaturedItemRotatorNodePresenterDI.this.mRotatorView;
            if (rotatorView != null) {
                rotatorView.onVVSpeechStart();
            }
        }

        @Override
        public void onVVSpeechStopped() {
            Logger.i(FeaturedItemRotatorNodePresenterDI.TAG, () -> {
                return "onSpeechStopped()";
            });
            RotatorView rotatorView = FeaturedItemRotatorNodePresenterDI.this.mRotatorView;
            if (rotatorView != null) {
                rotatorView.onVVSpeechStopped();
            }
        }
    });
    /**
     * Tracks Alexa interaction in mAlexaInteractingMonitor and forwards it to the rotator view.
     * The stop path goes through notifyAlexaInteractionStopped, which onPause also calls, so the
     * monitor is cleared even though no stop broadcast can arrive after the receiver is
     * unregistered.
     */
    private final AlexaInteractionEventBroadcastReceiver mAlexaInteractionEventReceiver = new AlexaInteractionEventBroadcastReceiver(new AlexaInteractionEventBroadcastReceiver.AlexaInteractionListener() {
        @Override
        public void onAlexaInteractionStart() {
            Logger.i(FeaturedItemRotatorNodePresenterDI.TAG, "alexa interaction starts");
            FeaturedItemRotatorNodePresenterDI.this.mAlexaInteractingMonitor.setAlexaInteracting(true);
            RotatorView rotatorView = FeaturedItemRotatorNodePresenterDI.this.mRotatorView;
            if (rotatorView != null) {
                rotatorView.onAlexaInteractionStart();
            }
        }

        @Override
        public void onAlexaInteractionStopped() {
            Logger.i(FeaturedItemRotatorNodePresenterDI.TAG, "alexa interaction stops");
            FeaturedItemRotatorNodePresenterDI.this.notifyAlexaInteractionStopped();
        }
    });

    /**
     * Hands a fresh rotator fragment to the base class; initViews later fetches the views this
     * presenter drives from that fragment.
     */
    public FeaturedItemRotatorNodePresenterDI() {
        super(FeaturedItemRotatorFragment.newInstance());
    }

    /**
     * Limits drawing of the root view to the rectangle from (0, 0) to (1920, 516), and does
     * nothing before the view exists. resetOverlappingRegionWithBlurPlate removes the clip again.
     */
    private void clipOverlappingRegionWithBlurPlate() {
        if (getView() != null) {
            getView().setClipBounds(new Rect(0, 0, FR_CLIP_RECT_RIGHT_COORDINATE, FR_CLIP_RECT_DOWN_COORDINATE));
        }
    }

    /**
     * The animators for dotsTarget are listed before those for ctaTarget. Every animator gets 666
     * ms, the same value as DEFAULT_TRANSITION_ANIMATION_DURATION_MS, plus the given interpolator.
     * onStart runs on start and onEnd on end. An Android AnimatorSet also reports end after
     * cancel(), so onEnd runs on cancellation too.
     */
    private static AnimatorSet createAnimatorSet(Pair<View, Point> ctaTarget, Pair<View, Point> dotsTarget, final Runnable onStart, final Runnable onEnd, InterpolatorFactory.InterpolatorType interpolatorType) {
        // Each target contributes one X and one Y animator, four in all, and they are played
        // together.
        List<Animator> objectAnimators = getObjectAnimators(dotsTarget);
        ArrayList<Animator> arrayList = new ArrayList<>(objectAnimators);
        arrayList.addAll(getObjectAnimators(ctaTarget));
        Iterator<Animator> it = arrayList.iterator();
        while (it.hasNext()) {
            it.next().setDuration(DEFAULT_TRANSITION_ANIMATION_DURATION_MS).setInterpolator(InterpolatorFactory.create(interpolatorType));
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(arrayList);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                onStart.run();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                onEnd.run();
            }
        });
        return animatorSet;
    }

    /**
     * Makes the CTA, dots and root view visible first, so frozen mode, which returns right after,
     * still shows them. Otherwise it refreshes the dots and drops the clip. Then, only for a local
     * hero or for a global hero whose first image has loaded, and only if the rotator is not
     * already expanded, it snaps the CTA and dots to their deselect Y and starts the rotator's
     * expand timer.
     */
    private void expandHero() {
        this.mCTAButton.setVisibility(0);
        this.mPaginationDotsView.setVisibility(0);
        getView().setVisibility(0);
        if (this.mIsFrozenMode) {
            return;
        }
        this.mFeaturedItemRotatorFragment.refreshDotsVisibility();
        resetOverlappingRegionWithBlurPlate();
        if ((this.mIsLocalHero || (this.mIsGlobalHero && this.mHasFirstImageLoaded)) && !this.mRotatorView.isHeroExpanded()) {
            this.mPaginationDotsView.setY(this.mPaginationDeselectYPos);
            this.mCTAButton.setY(this.mCTADeselectYPos);
            Logger.d(TAG, () -> {
                return " startHeroExpandTimer when mHasFirstImageLoaded is set.";
            });
            this.mRotatorView.startHeroExpandTimer();
        }
    }

    /**
     * Builds the slide into the dimmed layout. The hero moves from its default Y to its dimmed Y,
     * and the dots and CTA move from their deselect Y to their dimmed Y. All three run 600 ms with
     * one accelerate-decelerate interpolator and start together.
     */
    private AnimatorSet getDimmedAnimatorSet() {
        Interpolator interpolator = InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator heroTranslation = ObjectAnimator.ofFloat(getView(), BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_TRANSLATION_Y, this.mHeroDefaultYPos, this.mHeroDimmedYPos);
        heroTranslation.setDuration(HERO_SLIDE_ANIMATION_DURATION_MS).setInterpolator(interpolator);
        ObjectAnimator.ofFloat(getView(), BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_ALPHA, 1.0f, 0.0f).setDuration(166L).setStartDelay(100L);
        ObjectAnimator dotsTranslation = ObjectAnimator.ofFloat(this.mPaginationDotsView, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_TRANSLATION_Y, this.mPaginationDeselectYPos, this.mPaginationDimmedYPos);
        dotsTranslation.setDuration(600L).setInterpolator(interpolator);
        ObjectAnimator ctaTranslation = ObjectAnimator.ofFloat(this.mCTAButton, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_TRANSLATION_Y, this.mCTADeselectYPos, this.mCTADimmedYPos);
        ctaTranslation.setDuration(600L).setInterpolator(interpolator);
        ObjectAnimator.ofFloat(this.mPaginationDotsView, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_ALPHA, 1.0f, 0.0f).setDuration(PAGINATION_ALPHA_ANIMATION_DURATION_MS).setStartDelay(PAGINATION_ALPHA_ANIMATION_DELAY_MS);
        ObjectAnimator.ofFloat(this.mCTAButton, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_ALPHA, 1.0f, 0.0f).setDuration(166L).setStartDelay(100L);
        animatorSet.playTogether(heroTranslation, dotsTranslation, ctaTranslation);
        return animatorSet;
    }

    /**
     * Returns an X and a Y animator toward the point, each given only an end value. Android reads
     * the start from the property's current value when the animator starts, so a later start moves
     * from wherever the view is at that time.
     */
    private static List<Animator> getObjectAnimators(Pair<View, Point> pair) {
        return List.of(ObjectAnimator.ofFloat(pair.first, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_TRANSLATION_X, pair.second.x), ObjectAnimator.ofFloat(pair.first, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_TRANSLATION_Y, pair.second.y));
    }

    /**
     * Moves from the dimmed Y values back to the default and deselect Y. In frozen mode it plays
     * the hero slide and fade-in plus the CTA fade-in and slide, leaving the dots alone; otherwise
     * it plays only the hero, dots and CTA slides. Frozen-mode timing: the CTA fade starts after
     * 133 ms and ends at 366 ms, the hero fade also ends at 366 ms (233 + 133), and the CTA slide
     * runs 533 ms.
     */
    private AnimatorSet getResetAnimatorSet() {
        Interpolator interpolator = InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator heroTranslation = ObjectAnimator.ofFloat(getView(), BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_TRANSLATION_Y, this.mHeroDimmedYPos, this.mHeroDefaultYPos);
        heroTranslation.setDuration(HERO_SLIDE_ANIMATION_DURATION_MS).setInterpolator(interpolator);
        ObjectAnimator heroAlpha = ObjectAnimator.ofFloat(getView(), BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_ALPHA, 0.0f, 1.0f);
        heroAlpha.setDuration(HERO_RESET_VISIBLE_DURATION_MS).setStartDelay(HERO_RESET_VISIBLE_START_DELAY_DURATION_MS);
        ObjectAnimator dotsTranslation = ObjectAnimator.ofFloat(this.mPaginationDotsView, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_TRANSLATION_Y, this.mPaginationDimmedYPos, this.mPaginationDeselectYPos);
        dotsTranslation.setDuration(533L).setInterpolator(interpolator);
        ObjectAnimator ctaTranslation = ObjectAnimator.ofFloat(this.mCTAButton, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_TRANSLATION_Y, this.mCTADimmedYPos, this.mCTADeselectYPos);
        ctaTranslation.setDuration(CTA_RESET_TRANSITION_DURATION_MS).setInterpolator(interpolator);
        ObjectAnimator.ofFloat(this.mPaginationDotsView, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_ALPHA, 0.0f, 1.0f).setDuration(233L).setStartDelay(133L);
        ObjectAnimator ctaAlpha = ObjectAnimator.ofFloat(this.mCTAButton, BaseItemRotatorNodePresenterDI.ANIMATION_PROPERTY_ALPHA, 0.0f, 1.0f);
        ctaAlpha.setDuration(CTA_RESET_ALPHA_ANIMATION_DURATION_MS).setStartDelay(CTA_RESET_ALPHA_ANIMATION_START_DELAY_MS);
        if (this.mIsFrozenMode) {
            animatorSet.playTogether(heroTranslation, heroAlpha, ctaAlpha, ctaTranslation);
        } else {
            animatorSet.playTogether(heroTranslation, dotsTranslation, ctaTranslation);
        }
        return animatorSet;
    }

    /**
     * Picks the remote hint: global hero first, then local hero with pills, else local featured
     * item. It returns null when there is no context, and setAccessibilityDelegate then skips
     * installing a delegate.
     */
    private String getUsageHint() {
        if (getContext() == null) {
            Logger.e(TAG, () -> {
                return "No context available";
            });
            return null;
        }
        return getContext().getResources().getString(this.mIsGlobalHero ? R.string.usage_hint_global_hero : this.mHasPills ? R.string.usage_hint_local_hero_pills : R.string.usage_hint_local_hero_featured_item);
    }

    /**
     * Fills each view field from the fragment only while it is still null, so views already found
     * are kept across calls. The flag is set true and then ANDed with each lookup's result; if any
     * of the five views stays null, the flag ends false. Example: if only the dots view is
     * missing, the flag ends false and the next call queries the fragment only for the dots. The
     * accessibility delegate is installed only on the call that finds all five.
     */
    private void initViews() {
        if (this.mHasViewInitialized || this.mFeaturedItemRotatorFragment == null) {
            return;
        }
        boolean allViewsFound = true;
        this.mHasViewInitialized = true;
        RotatorView rotatorView = this.mRotatorView;
        if (rotatorView == null) {
            rotatorView = this.mFeaturedItemRotatorFragment.getRotatorView();
        }
        this.mRotatorView = rotatorView;
        this.mHasViewInitialized = (rotatorView != null) & this.mHasViewInitialized;
        SecondaryButton secondaryButton = this.mCTAButton;
        if (secondaryButton == null) {
            secondaryButton = this.mFeaturedItemRotatorFragment.getCTAButton();
        }
        this.mCTAButton = secondaryButton;
        this.mHasViewInitialized = (secondaryButton != null) & this.mHasViewInitialized;
        View paginationDotsView = this.mPaginationDotsView;
        if (paginationDotsView == null) {
            paginationDotsView = this.mFeaturedItemRotatorFragment.getPaginationDotsView();
        }
        this.mPaginationDotsView = paginationDotsView;
        this.mHasViewInitialized = (paginationDotsView != null) & this.mHasViewInitialized;
        View navigateDownHintView = this.mNavigateDownHintView;
        if (navigateDownHintView == null) {
            navigateDownHintView = this.mFeaturedItemRotatorFragment.getNavigateDownHintView();
        }
        this.mNavigateDownHintView = navigateDownHintView;
        this.mHasViewInitialized = (navigateDownHintView != null) & this.mHasViewInitialized;
        View navigateUpHintView = this.mNavigateUpHintView;
        if (navigateUpHintView == null) {
            navigateUpHintView = this.mFeaturedItemRotatorFragment.getNavigateUpHintView();
        }
        this.mNavigateUpHintView = navigateUpHintView;
        if ((navigateUpHintView == null) | (!this.mHasViewInitialized)) {
            allViewsFound = false;
        }
        this.mHasViewInitialized = allViewsFound;
        if (allViewsFound) {
            setAccessibilityDelegate();
        }
    }

    /**
     * Clears the Alexa interacting state and tells the rotator view, if present. Both the
     * receiver's stop callback and onPause use it.
     */
    private void notifyAlexaInteractionStopped() {
        this.mAlexaInteractingMonitor.setAlexaInteracting(false);
        RotatorView rotatorView = this.mRotatorView;
        if (rotatorView != null) {
            rotatorView.onAlexaInteractionStopped();
        }
    }

    /**
     * Counts the gain as auto focused only when auto focus is enabled and this is the first
     * launch. The choice is kept in mIsAutoFocused so the matching duration metric is used when
     * focus is lost.
     */
    private void reportFocusGainMetric() {
        this.mIsAutoFocused = this.mFRFocusFeatureManager.shouldFRAutoFocused() && this.mFRFocusFeatureManager.getIsFRLaunchFirstTime();
        this.mMetrics.recordCounterMetric(this.mIsAutoFocused ? LauncherMetricsGroup2.FeaturedRotatorInFocus.OldFRAutoFocused : LauncherMetricsGroup2.FeaturedRotatorInFocus.OldFRManualFocused);
        this.mFocusStartTime = System.currentTimeMillis();
    }

    /**
     * Records the time since the last gain under the metric that matches how focus was gained,
     * then resets both fields. Example: a gain at 1000 ms and a loss at 4500 ms records 3500 ms; a
     * second loss without a new gain sees -1 and records nothing.
     */
    private void reportFocusLostMetric() {
        long focusStartTime = this.mFocusStartTime;
        if (focusStartTime == -1) {
            return;
        }
        this.mMetrics.recordDurationMetric(this.mIsAutoFocused ? LauncherMetricsGroup2.FeaturedRotatorInFocus.OldFRFocusDurationForAutoFocus : LauncherMetricsGroup2.FeaturedRotatorInFocus.OldFRFocusDurationForManualFocus, System.currentTimeMillis() - focusStartTime);
        this.mIsAutoFocused = false;
        this.mFocusStartTime = -1L;
    }

    /**
     * Removes the root view's clip so it draws beyond the 1920 by 516 rectangle again.
     */
    private void resetOverlappingRegionWithBlurPlate() {
        if (getView() != null) {
            getView().setClipBounds(null);
        }
    }

    /**
     * Reads the CTA and dots target Y values and the expanded X offset from dimension resources.
     * It prefers the root view's context and falls back to the node's application context; with
     * neither, it logs and returns, leaving the fields at their earlier values (0 until first
     * set). createAnimators copies these values into points only once, so values read after it has
     * run never reach the animators.
     */
    private void setCtaButtonAndPaginationDefaultYPos() {
        Context context;
        View view = getView();
        if (view != null) {
            context = view.getContext();
        } else {
            Context nodeContext = getNode().getContext();
            if (nodeContext == null) {
                Logger.e(TAG, () -> {
                    return "Node context is null, fail to set the CtaButton and Pagination Default Y";
                });
                return;
            }
            context = nodeContext.getApplicationContext();
        }
        Resources resources = context.getResources();
        this.mCTAYPosHideNavBar = resources.getDimensionPixelOffset(R.dimen.cta_button_bottom_margin_navbar_hidden);
        this.mPaginationYPosHideNavBar = resources.getDimensionPixelOffset(R.dimen.pagination_dots_bottom_margin_navbar_hidden);
        this.mCTAYPosShowNavBar = resources.getDimensionPixelOffset(R.dimen.cta_button_bottom_margin_navbar_shown);
        this.mPaginationYPosShowNavBar = resources.getDimensionPixelOffset(R.dimen.pagination_dots_bottom_margin_navbar_shown);
        this.mCtaDotsExpandedXTranslation = this.mIsGlobalHero ? resources.getDimensionPixelOffset(R.dimen.featured_item_rotator_margin) : 0;
    }

    /**
     * Runs the base binding, then scans the node's children and sets mHasPills at the first child
     * tagged pills, stopping there. A null node or a null child list leaves the flag as it was.
     */
    @Override
    public void bind(SceneNode sceneNode, SceneNodePresenterStyles sceneNodePresenterStyles) {
        super.bind(sceneNode, sceneNodePresenterStyles);
        if (sceneNode != null && sceneNode.getChildren() != null) {
            Iterator<SceneNode> it = sceneNode.getChildren().iterator();
            while (true) {
                if (it.hasNext()) {
                    SceneNode next = it.next();
                    if (next != null && "pills".equals(next.getTag())) {
                        this.mHasPills = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Builds all animators once, reading the current X of the dots and CTA at that moment. It
     * dereferences both views; the calls in playContentTransition sit inside its null check for
     * them. Collapse targets are the deselect positions; hidden-navbar expand targets keep X, and
     * shown-navbar ones add mCtaDotsExpandedXTranslation. Example: a CTA at X 100 with a 48 px
     * offset expands to X 148 when the navbar shows and stays at 100 when it is hidden.
     */
    @Override
    protected void createAnimators() {
        if (!this.mHasCreatedAnimators && this.mFeaturedItemRotatorFragment != null) {
            int dotsX = (int) this.mPaginationDotsView.getX();
            int ctaX = (int) this.mCTAButton.getX();
            final int ctaExpandedX = ctaX + this.mCtaDotsExpandedXTranslation;
            final int dotsExpandedX = dotsX + this.mCtaDotsExpandedXTranslation;
            final Point dotsDeselectPoint = new Point(dotsX, this.mPaginationDeselectYPos);
            final Point ctaDeselectPoint = new Point(ctaX, this.mCTADeselectYPos);
            final Point dotsNavbarHiddenPoint = new Point(dotsX, this.mPaginationYPosHideNavBar);
            final Point ctaNavbarHiddenPoint = new Point(ctaX, this.mCTAYPosHideNavBar);
            final Point dotsNavbarShownPoint = new Point(dotsExpandedX, this.mPaginationYPosShowNavBar);
            final Point ctaNavbarShownPoint = new Point(ctaExpandedX, this.mCTAYPosShowNavBar);
            this.mAnimatorsWithNavbarHidden = Suppliers.memoize(() -> getDotsAndButtonAnimators(dotsDeselectPoint, ctaDeselectPoint, dotsNavbarHiddenPoint, ctaNavbarHiddenPoint));
            this.mAnimatorsWithNavbarShown = Suppliers.memoize(() -> getDotsAndButtonAnimators(dotsDeselectPoint, ctaDeselectPoint, dotsNavbarShownPoint, ctaNavbarShownPoint));
            this.mDimmedAnimatorSet = getDimmedAnimatorSet();
            this.mResetAnimatorSet = getResetAnimatorSet();
            this.mHasCreatedAnimators = true;
        }
    }

    /**
     * Returns the same receiver instance that onResume registers and onPause unregisters.
     */
    public AlexaInteractionEventBroadcastReceiver getAlexaInteractionEventReceiver() {
        return this.mAlexaInteractionEventReceiver;
    }

    /**
     * Returns (expand, collapse). Expand moves the CTA and dots to ctaExpandedPoint and
     * dotsExpandedPoint, and collapse returns them to ctaCollapsedPoint and dotsCollapsedPoint.
     * Expand removes the clip on start, except in frozen mode, and hides the up hint. On end it
     * fades in the down hint over 150 ms, but only for a global hero that keeps the navbar hidden
     * when expanded.
     */
    Pair<AnimatorSet, AnimatorSet> getDotsAndButtonAnimators(final Point dotsCollapsedPoint, final Point ctaCollapsedPoint, final Point dotsExpandedPoint, final Point ctaExpandedPoint) {
        final Runnable onExpandStart = () -> {
            if (!this.mIsFrozenMode) {
                resetOverlappingRegionWithBlurPlate();
            }
            View view = this.mNavigateUpHintView;
            if (view != null) {
                view.setVisibility(8);
            }
        };
        final Runnable onExpandEnd = () -> {
            if (this.mIsGlobalHero && !this.mFRFocusFeatureManager.showNavBarWhenExpanded()) {
                View view = this.mNavigateDownHintView;
                if (view != null) {
                    view.setVisibility(0);
                    this.mNavigateDownHintView.setAlpha(0.0f);
                    this.mNavigateDownHintView.animate().alpha(1.0f).setDuration(NAVIGATION_HINT_ANIMATION_DURATION_MS);
                }
            }
        };
        // Expand uses an accelerate-decelerate curve and collapse a decelerate curve; both run for
        // 666 ms.
        final AnimatorSet expandAnimatorSet = createAnimatorSet(Pair.create(this.mCTAButton, ctaExpandedPoint), Pair.create(this.mPaginationDotsView, dotsExpandedPoint), onExpandStart, onExpandEnd, InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);
        // The collapse set's end callback re-applies the clip, and a cancelled collapse reaches it
        // too, so it still re-clips unless the expand set is running.
        return Pair.create(expandAnimatorSet, createAnimatorSet(Pair.create(this.mCTAButton, ctaCollapsedPoint), Pair.create(this.mPaginationDotsView, dotsCollapsedPoint), () -> {
        }, () -> {
            // Only clip again once the expand animation is no longer running.
            if (expandAnimatorSet.isRunning()) {
                return;
            }
            clipOverlappingRegionWithBlurPlate();
        }, InterpolatorFactory.InterpolatorType.DECELERATE));
    }

    /**
     * Caps the remote setting at 9: a remote value of 12 gives 9, and a value of 5 gives 5.
     */
    @Override
    protected int getMaxFeatureRotatorItems() {
        return Math.min(9, this.mRemoteSettings.getMAX_FEATURE_ROTATOR_ITEM().getValue());
    }

    /**
     * Returns the same VoiceView receiver instance that onResume registers and onPause
     * unregisters.
     */
    public VoiceViewEventBroadcastReceiver getVVEventReceiver() {
        return this.mVVEventReceiver;
    }

    /**
     * True between a highlight_fr message and the next interactive onResume.
     */
    public boolean isShouldRequestFocusAfterWake() {
        return this.mShouldRequestFocusAfterWake;
    }

    /**
     * Marks a local hero as clicked and notifies the observable. It then builds a browse
     * click-stream context whose ref marker comes from the item's adapter index, posts the click
     * event and tracks analytics before passing the launch to the executor selector.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item) {
        if (this.mIsLocalHero) {
            this.mIsLocalHeroClicked = true;
        }
        this.mKsoRefreshStateObservable.onHeroItemClicked();
        Context context = viewHolder.view.getContext();
        String refMarker = getRefMarker(this.mDataAdapter.indexOf(item));
        ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setRefMarker(refMarker);
        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.BROWSE);
        this.mEventBus.post(new FeaturedRotatorClickEvent(item, this.mDataAdapter.indexOf(item)));
        if (this.mIsFrozenMode) {
            this.mOfflinePageAnalyticsTracker.trackButtonClick("FrozenModeFRButton");
        }
        View view = viewHolder.view;
        boolean autoIngressExecuted = false;
        // The auto-ingress flag is read before cleanUpAfterClick runs, so analytics gets the value
        // the view held when it was clicked.
        if (view instanceof CloverleafFeaturedItemView) {
            autoIngressExecuted = ((CloverleafFeaturedItemView) view).getAutoIngressExecuted();
            ((CloverleafFeaturedItemView) viewHolder.view).cleanUpAfterClick();
        }
        this.mFeaturedRotatorAnalytics.trackItemClick(item, autoIngressExecuted);
        // Only a global hero passes launch metadata, which carries the item's adapter index; a
        // local hero passes null.
        this.mLaunchExecutorSelector.findAndExecute(context, item, null, clickStreamContext, this.mIsGlobalHero ? new FeaturedItemLaunchExecutorMetadata(null, this.mDataAdapter.indexOf(item)) : null);
    }

    /**
     * Presses are ignored; only clicks act.
     */
    @Override
    public void onItemPressed(Presenter.ViewHolder viewHolder) {
    }

    /**
     * initViews runs before the base handler, so the view fields are already filled when that
     * handler runs.
     */
    @Override
    public void onNodeStateChange(SceneNode.State previousState, String previousCustomState, SceneNode.State newState, String currentCustomState) {
        initViews();
        super.onNodeStateChange(previousState, previousCustomState, newState, currentCustomState);
        Logger.i(TAG, () -> {
            return String.format("receives old state: %s, previousCustomState: %s, new state: %s, new customState: %s", previousState, previousCustomState, newState, currentCustomState);
        });
        // For a global hero, leaving SELECTED closes the focus period, broadcasts
        // hero_collapsed_up when a deselect collapse was started, and clears the first-launch and
        // first-focus flags. Entering SELECTED from any other state opens a new focus period.
        if (this.mIsGlobalHero) {
            SceneNode.State selected = SceneNode.State.SELECTED;
            if (previousState == selected && newState != selected) {
                if (this.mShouldHeroCollapseUp) {
                    broadcastMessage("hero_collapsed_up", this, null);
                }
                reportFocusLostMetric();
                this.mShouldHeroCollapseUp = false;
                this.mFRFocusFeatureManager.setIsFRLaunchFirstTime(false);
                this.mFRFocusFeatureManager.setFRFocusedFirstTime(false);
            } else {
                if (previousState != selected) {
                    if (newState == selected) {
                        reportFocusGainMetric();
                    }
                }
            }
        }
        // A local hero repopulates its adapter when it goes from ACTIVE to SELECTED or from HIDDEN
        // to VISIBLE.
        if (this.mIsLocalHero && ((previousState == SceneNode.State.ACTIVE && newState == SceneNode.State.SELECTED) || (previousState == SceneNode.State.HIDDEN && newState == SceneNode.State.VISIBLE))) {
            populateAdapter(getNode().getRef(), false);
            if (getNode().getParent() != null) {
                String label = getNode().getParent().getLabel();
                // Only a parent labelled exactly Movies or TV Shows sets the labelled content
                // description; other labels leave the description unchanged.
                if (label.equals(MOVIES_TEXT) || label.equals(TVSHOWS_TEXT)) {
                    this.mRotatorView.setContentDescription(getString(R.string.featured_item_epg_label, label));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i(TAG, () -> {
            return "onPause";
        });
        // Without a node context, nothing is unregistered.
        if (getNode() == null || getNode().getContext() == null) {
            return;
        }
        this.mVVEventReceiver.unregisterReceiver(getNode().getContext());
        // The Alexa state is cleared between the two unregister calls, so the monitor and rotator
        // view do not keep reporting an interaction once no stop broadcast can arrive.
        notifyAlexaInteractionStopped();
        this.mAlexaInteractionEventReceiver.unregisterReceiver(getNode().getContext());
    }

    @Override
    public void onReceiveMessage(String message, Object sender, Object data) {
        initViews();
        Logger.i(TAG, () -> {
            return "receives message: " + message;
        });
        super.onReceiveMessage(message, sender, data);
        switch (message) {
            case "fr_focus_first": {
                this.mFRFocusFeatureManager.setIsFRLaunchFirstTime(true);
                this.mFRFocusFeatureManager.setFRFocusedFirstTime(true);
                SecondaryButton secondaryButton = this.mCTAButton;
                if (secondaryButton != null) {
                    secondaryButton.setHighlight();
                }
                requestFocus();
                break;
            }
            case "highlight_fr": {
                SecondaryButton secondaryButton = this.mCTAButton;
                if (secondaryButton != null) {
                    secondaryButton.setHighlight();
                }
                this.mFRFocusFeatureManager.setIsFRLaunchFirstTime(true);
                this.mFRFocusFeatureManager.setFRFocusedFirstTime(true);
                this.mShouldRequestFocusAfterWake = true;
                break;
            }
            case "hero_force_expand":
                expandHero();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, () -> {
            return "onResume";
        });
        // Without a node context, the receivers are not registered and the rest of resume,
        // including the adapter refresh, is skipped.
        if (getNode() == null || getNode().getContext() == null) {
            return;
        }
        this.mVVEventReceiver.registerReceiver(getNode().getContext());
        this.mAlexaInteractionEventReceiver.registerReceiver(getNode().getContext());
        // Starts the image-load timing at resume, in nanoseconds.
        this.mFRImageLoadStartTime = System.nanoTime();
        this.mFeaturedRotatorAnalytics.onRotatorVisible(getNode());
        // A non-empty adapter that is not eligible for refresh keeps its items and marks the
        // update as deferred, while an empty adapter is always populated. Each path increments its
        // own counter.
        if (!isEligibleForRefresh() && this.mDataAdapter.size() > 0) {
            this.mMetrics.recordCounterMetric(LauncherMetricsGroup2.FeatureRotator.FeaturedRotatorSkipPopulateAdapterOnResume);
            this.mDeferredUpdate = true;
        } else {
            Logger.i(TAG, () -> {
                return "Refresh adapter onResume w/ size " + this.mDataAdapter.size();
            });
            this.mMetrics.recordCounterMetric(LauncherMetricsGroup2.FeatureRotator.FeaturedRotatorPopulateAdapterOnResume);
            this.mDeferredUpdate = false;
            populateAdapter(getNode().getRef(), true);
        }
        final boolean isApplicationOnTop = Util.isApplicationOnTop();
        Logger.i(TAG, () -> {
            return "isCurrentApplicationShown: " + isApplicationOnTop;
        });
        // Focus and select work happen only while the app is interactive and on top. A pending
        // wake-focus request is consumed here and ends resume even when auto focus is off, so the
        // select transition below is skipped on that pass.
        if (this.mFrameworkUtils.isAppInteractive() && isApplicationOnTop) {
            if (this.mShouldRequestFocusAfterWake) {
                this.mShouldRequestFocusAfterWake = false;
                if (this.mFRFocusFeatureManager.shouldFRAutoFocused()) {
                    Logger.i(TAG, () -> {
                        return "should request focus after resume";
                    });
                    SecondaryButton secondaryButton = this.mCTAButton;
                    if (secondaryButton != null) {
                        secondaryButton.setHighlight();
                    }
                    requestFocus();
                    return;
                }
                return;
            }
            // Otherwise, a selected hero whose rotator is not yet expanded replays the select
            // transition.
            if (!this.mIsHeroSelected || this.mRotatorView.isHeroExpanded()) {
                return;
            }
            playContentTransition("select", true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Opens an async trace section under the rotator name with cookie 0.
        Trace.beginAsyncSection(FEATURED_ITEM_ROTATOR, 0);
        Logger.v(TAG, () -> {
            return "onViewCreated";
        });
        super.onViewCreated(view, savedInstanceState);
        // The clip is applied as soon as the view exists, after the base setup, and the Y targets
        // are then read with the new view's context.
        clipOverlappingRegionWithBlurPlate();
        setCtaButtonAndPaginationDefaultYPos();
    }

    /**
     * Refreshes mRotatorView from the fragment and hides both navigation hints. It then applies
     * the named transition to the CTA, dots and root view, and always passes the name on to the
     * base class at the end.
     */
    @Override
    public void playContentTransition(final String name, boolean animated) {
        Logger.i(TAG, () -> {
            return String.format("playContentTransition: %s, animate: %s", name, Boolean.valueOf(animated));
        });
        this.mRotatorView = this.mFeaturedItemRotatorFragment.getRotatorView();
        // For select, the selected state is read 100 ms later on the handler, so mIsHeroSelected
        // keeps its old value until then. Every other name reads it at once.
        if (!"select".equals(name)) {
            this.mIsHeroSelected = getNode().getState().isSelected();
        } else {
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FeaturedItemRotatorNodePresenterDI.this.mIsHeroSelected = FeaturedItemRotatorNodePresenterDI.this.getNode().getState().isSelected();
                }
            }, 100L);
        }
        if (this.mFeaturedItemRotatorFragment != null) {
            initViews();
            View navigateDownHintView = this.mNavigateDownHintView;
            if (navigateDownHintView != null) {
                navigateDownHintView.setVisibility(8);
            }
            View navigateUpHintView = this.mNavigateUpHintView;
            if (navigateUpHintView != null) {
                navigateUpHintView.setVisibility(8);
            }
            // The named branches run only when both the CTA and the dots exist.
            if (this.mCTAButton != null && this.mPaginationDotsView != null) {
                switch (name) {
                    // dimmed: a local hero hides its views outright. A non-local hero outside the
                    // FF experience cancels any running reset slide and, unless it is already at
                    // the dimmed Y, builds and starts the dimmed set. The check at the end stops
                    // the expand timer for a local hero or when auto expand is on.
                    case "dimmed":
                        if (this.mIsLocalHero) {
                            this.mPaginationDotsView.setVisibility(8);
                            this.mCTAButton.setVisibility(8);
                            getView().setVisibility(8);
                        } else if (!this.mIsFFExperience) {
                            AnimatorSet animatorSet = this.mResetAnimatorSet;
                            if (animatorSet != null) {
                                animatorSet.cancel();
                            }
                            // Comparing the translation with the dimmed Y stops a repeated dimmed
                            // from restarting the slide at the default position, since the dimmed
                            // set has explicit start values.
                            if (getView().getTranslationY() != this.mHeroDimmedYPos) {
                                createAnimators();
                                this.mDimmedAnimatorSet.start();
                                hide();
                            }
                        }
                        if (this.mIsLocalHero || this.mFRFocusFeatureManager.shouldFRAutoExpand()) {
                            RotatorView rotatorView = this.mRotatorView;
                            if (rotatorView != null) {
                                rotatorView.stopHeroExpandTimer();
                                this.mIsLocalHeroExpanded = false;
                            }
                        }
                        break;
                    // select: any hero except a global one without auto expand is expanded. A
                    // global hero without auto expand instead fades in the up hint over 150 ms and
                    // shows the CTA and dots at their deselect Y.
                    case "select":
                        if (!this.mIsGlobalHero || this.mFRFocusFeatureManager.shouldFRAutoExpand()) {
                            expandHero();
                        } else {
                            this.mNavigateUpHintView.setVisibility(0);
                            this.mNavigateUpHintView.setAlpha(0.0f);
                            this.mNavigateUpHintView.animate().alpha(1.0f).setDuration(NAVIGATION_HINT_ANIMATION_DURATION_MS);
                            this.mPaginationDotsView.setY(this.mPaginationDeselectYPos);
                            this.mCTAButton.setY(this.mCTADeselectYPos);
                            this.mCTAButton.setVisibility(0);
                            this.mPaginationDotsView.setVisibility(0);
                            getView().setVisibility(0);
                        }
                        break;
                    // reset: a local hero just shows its views. Otherwise the reset set runs only
                    // when the root view is away from its default Y, and show() is called before
                    // it starts.
                    case "reset":
                        if (this.mIsLocalHero) {
                            this.mPaginationDotsView.setVisibility(0);
                            this.mCTAButton.setVisibility(0);
                            getView().setVisibility(0);
                        } else if (getView() != null && getView().getTranslationY() != this.mHeroDefaultYPos) {
                            createAnimators();
                            show();
                            this.mResetAnimatorSet.start();
                        }
                        if (this.mIsLocalHero || this.mFRFocusFeatureManager.shouldFRAutoExpand()) {
                            RotatorView rotatorView = this.mRotatorView;
                            if (rotatorView != null) {
                                rotatorView.stopHeroExpandTimer();
                                this.mIsLocalHeroExpanded = false;
                            }
                        }
                        break;
                    // deselect applies only to a hero that is not local, not frozen, and whose
                    // fragment reports expanded. Outside the FF experience it flags the collapse
                    // for the later hero_collapsed_up broadcast and plays the collapse half of the
                    // current pair; in the FF experience it shows the views and runs the reset set
                    // instead.
                    case "deselect":
                        if (!this.mIsLocalHero && !this.mIsFrozenMode && getView() != null && this.mFeaturedItemRotatorFragment.isExpanded()) {
                            createAnimators();
                            if (!this.mIsFFExperience) {
                                this.mShouldHeroCollapseUp = true;
                                startDeselectAnimation();
                            } else {
                                this.mPaginationDotsView.setVisibility(0);
                                this.mCTAButton.setVisibility(0);
                                if (getView() != null) {
                                    getView().setVisibility(0);
                                }
                                this.mResetAnimatorSet.start();
                            }
                        }
                        if (this.mIsLocalHero || this.mFRFocusFeatureManager.shouldFRAutoExpand()) {
                            RotatorView rotatorView = this.mRotatorView;
                            if (rotatorView != null) {
                                rotatorView.stopHeroExpandTimer();
                                this.mIsLocalHeroExpanded = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // The base transition runs for every name, including when the fragment is null or the name
        // matches no case.
        super.playContentTransition(name, animated);
    }

    /**
     * Installs a remote usage hint on the rotator view. initViews calls it only once all views are
     * found, and a null hint leaves the view without a delegate.
     */
    void setAccessibilityDelegate() {
        String usageHint = getUsageHint();
        if (usageHint == null) {
            return;
        }
        AccessibilityUtils.setAmazonAccessibilityDelegate(this.mRotatorView, new AmazonAccessibilityDelegate().withHintForRemote(usageHint));
    }

    /**
     * Injected by the DI container; onItemClicked uses it to launch the clicked item.
     */
    @Inject
    void setLaunchExecutorSelector(FeaturedItemLaunchExecutorSelector featuredItemLaunchExecutorSelector) {
        this.mLaunchExecutorSelector = featuredItemLaunchExecutorSelector;
    }

    /**
     * The qualifier selects the live TV preview binding. A Provider is stored, so instances are
     * obtained when requested rather than at injection.
     */
    @Inject
    void setLiveVideoPreview(@Named("LiveTvPreview") Provider<VideoPreview> provider) {
        this.mVideoLivePreviewProvider = provider;
    }

    /**
     * Same pattern, with the surface preview binding.
     */
    @Inject
    void setVideoPreview(@Named("SurfacePreview") Provider<VideoPreview> provider) {
        this.mVideoPreviewProvider = provider;
    }

    /**
     * Plays the collapse half of the chosen pair. The shown-navbar pair is used only for a global
     * hero whose expanded state keeps the navbar. The first call on a pair builds it through the
     * memoized supplier, and createAnimators must have run first or the field is null.
     */
    protected void startDeselectAnimation() {
        (this.mIsGlobalHero && this.mFRFocusFeatureManager.showNavBarWhenExpanded() ? this.mAnimatorsWithNavbarShown : this.mAnimatorsWithNavbarHidden).get().second.start();
    }

    /**
     * Plays the expand half of the pair chosen the same way as in startDeselectAnimation. Expand
     * and collapse therefore share targets, and the collapse's end callback can see whether this
     * expand set is still running.
     */
    @Override
    protected void startSelectAnimation() {
        (this.mIsGlobalHero && this.mFRFocusFeatureManager.showNavBarWhenExpanded() ? this.mAnimatorsWithNavbarShown : this.mAnimatorsWithNavbarHidden).get().first.start();
    }
}
