package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.tracing.Trace;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.leanback.scrolling.LayoutState;
import com.amazon.tv.leanback.scrolling.LayoutTransform;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import java.util.concurrent.TimeUnit;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
    private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());

    /**
     * Starts at 1, so the tracking terms in transformItemView apply in full until an animation
     * changes the value.
     */
    private final LayoutAnimationProperty mTracking = new LayoutAnimationProperty(1);
    HorizontalGridView mGridView;
    private SceneNodePresenterStyles mMarginAdjustments;
    private NavigationNodeAdapter mAdapter;
    private int mMenuItemMargin = 0;
    private int mDefaultFocusPosition = 0;
    private IMetricsReporter mMetrics;
    private long mStartLoadingTimeNano;
    private int mMenuItemsCount;
    private int mNavbarAppItemsCount;
    private int mAppItemsShiftTransformPixels;

    // Counting the number of app items that are loaded on the nav bar
    public class AppItemsOnNavBarLoadedListener{
        /**
         * Only ever incremented here, never reset.
         */
        int count = 0;
        boolean mAppItemsOnNavBarLoaded = false;
        public void counter() {
            count ++;
        }
        public int getCount() {
            return count;
        }

        public int getNavbarAppItemsCount() {
            return mNavbarAppItemsCount;
        }

        /**
         * After storing the state, the node is marked as having its app items loaded and overall
         * loading completion is re-checked.
         */
        public void setAppItemsOnNavBarLoaded(boolean state, double timeToCompleteMs) {
            mAppItemsOnNavBarLoaded = state;
            Logger.i(TAG, () -> "App Items on Nav Bar took " + timeToCompleteMs +" ms to load.");
            mNode.setAdditionalProperty("navBarAreAppItemsLoaded", "true");
            isLoadingComplete(getNode());
        }
    }

    class NavigationAdapterListener extends ItemBridgeAdapter.AdapterListener {
        @Override
        public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
            if (viewHolder.getItem() instanceof SceneNode) {
                // Only binding the home item records the load time and moves focus to the default
                // position. The time is measured from mStartLoadingTimeNano; the log line
                // truncates it to whole milliseconds.
                if ("KT_NAV_MENU_HOME".equals(((SceneNode) viewHolder.getItem()).getId())){
                    long endTimeNano = System.nanoTime();
                    long elapsedTimeNano = endTimeNano - mStartLoadingTimeNano;
                    mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("homeButton"), elapsedTimeNano);
                    Logger.i(TAG, () -> "Home button took "
                            +TimeUnit.MILLISECONDS.convert(elapsedTimeNano, TimeUnit.NANOSECONDS)+" ms to load.");
                    // The name and cookie 0 must match those used when the async section began, or
                    // the trace section is not closed.
                    Trace.endAsyncSection("Launcher_NavBar_HomeButton", 0);
                    showPosition(mDefaultFocusPosition, false, false, "ktb_rbtn_hm");
                }
                // Runs for every bound SceneNode, not only the home item.
                updateCircularScrollIfNoProfileIcon();
            }
        }
    }

    private class LayoutAnimationProperty {
        private float mValue;
        private ObjectAnimator mAnimator;

        public LayoutAnimationProperty(float initialValue) {
            mValue = initialValue;
        }

        public void animate(int startDelay, int duration, float... values) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // The "value" name is resolved by reflection to getValue/setValue, so those methods
            // must keep these names. The previous animator is cancelled first so two animators
            // never write the value at once.
            mAnimator = ObjectAnimator.ofFloat(this, "value", values);
            mAnimator.setDuration(duration);
            mAnimator.setInterpolator(new DecelerateInterpolator());
            mAnimator.setStartDelay(startDelay);
            mAnimator.start();
        }

        public float getValue() {
            return mValue;
        }

        /**
         * Requesting layout here lets the grid lay out again with each animated value. Without it
         * the tracking animation changes a number that nothing redraws.
         */
        public void setValue(float value) {
            mValue = value;
            if (mGridView != null) {
                mGridView.requestLayout();
            }
        }
    }

    private class NavigationLayoutTransform extends LayoutTransform {
        public NavigationLayoutTransform() {
            this(new LayoutState());
        }

        public NavigationLayoutTransform(LayoutState attrs) {
            super(attrs);
        }

        @Override
        public void transformItemView(View view, float w, float h, int position) {
            super.transformItemView(view, w, h, position);
            Context context = getNode().getContext();
            String styleName = mAdapter.getStringId(position);
            // When context or resources are missing, no translation is set and the view keeps
            // whatever offset it had before.
            if (context != null && context.getResources() != null) {
                // No style table means no per-item margin adjustment.
                int adjustedMargin = mMarginAdjustments != null ?
                        mMarginAdjustments.getDimension(styleName, context, 0) : 0;
                Resources resources = context.getResources();
                if (view instanceof AppTile || view instanceof Icon) {
                    int internalMargin = resources.getDimensionPixelSize(R.dimen.sceneflow_navigation_app_item_internal_margin);
                    float translationX = 0;
                    // For app tiles and icons, the offset is menuCount*margin*t + adjustedMargin -
                    // (h + menuCount)*internalMargin*t + shift, where t is mTracking. With
                    // menuCount 3, margin 10, t 1, adjustedMargin 0, h 2, internalMargin 4 and
                    // shift 0, this gives 30 - 20 = 10.
                    translationX += (mMenuItemsCount * mMenuItemMargin) * mTracking.getValue();
                    translationX += adjustedMargin - (h + mMenuItemsCount) * internalMargin * mTracking.getValue();
                    translationX += mAppItemsShiftTransformPixels;
                    view.setTranslationX(translationX);
                } else {
                    // Other items get adjustedMargin - h*margin*t. With adjustedMargin 12, h 2,
                    // margin 10 and t 1, that is -8; with t 0 it stays at 12.
                    float translationX = 0;
                    translationX += adjustedMargin;
                    translationX -= h * mMenuItemMargin * mTracking.getValue();
                    view.setTranslationX(translationX);
                }
            } else {
                Logger.e(TAG, () -> String.format("Received null for %s",
                        context == null ? "context": "context.getResources()"));
            }
        }
    }

    private static class BreadCrumb {
        // Style keys read from SceneNodePresenterStyles
        private static final String STYLE_SPACING = "breadCrumbSpacing";
        private static final String STYLE_LABEL_SLIDE_DISTANCE = "breadCrumbLabelSlideDistance";
        private static final String STYLE_SEPARATOR_SLIDE_DISTANCE = "breadCrumbSeparatorSlideDistance";
        private static final String STYLE_LABEL_SLIDE_DURATION = "breadCrumbLabelSlideDuration";
        private static final String STYLE_SEPARATOR_SLIDE_DURATION = "breadCrumbSeparatorSlideDuration";
        private static final String STYLE_FADE_DURATION = "breadCrumbFadeDuration";
        private static final String STYLE_BASELINE_ADJUSTMENT = "breadCrumbBaselineAdjustment";
        private static final String STYLE_DECELERATION_FACTOR = "breadCrumbDecelerationFactor";

        private final ConstraintLayout mContainer;
        private final Presenter mItemPresenter;

        private int mBreadCrumbSpacing = 28;
        private int mBreadCrumbLabelSlideDistance = 100;
        private int mBreadCrumbSeparatorSlideDistance = 50;
        private int mBreadCrumbLabelSlideDuration = 650;
        private int mBreadCrumbSeparatorSlideDuration = 650;
        private int mBreadCrumbFadeDuration = 180;
        private int mBreadCrumbBaselineAdjustment = 0;
        private float mDecelerationFactor = 1.7f;

        private SceneNode mNode;
        private Presenter.ViewHolder mViewHolder;
        private ImageView mSeparator;
        private AnimatorSet mPendingAnimation;
        private int mSeparatorPosition;
        private int mLabelPosition;

        public BreadCrumb(Context context, SceneNodePresenterStyles styles,
                          ConstraintLayout container, Presenter itemPresenter) {
            // Each field's initial value is passed as the fallback, so missing style keys keep
            // these defaults. Durations are read through getDimension as well.
            mBreadCrumbSpacing = styles.getDimension(STYLE_SPACING, context, mBreadCrumbSpacing);
            mBreadCrumbLabelSlideDistance = styles.getDimension(STYLE_LABEL_SLIDE_DISTANCE, context, mBreadCrumbLabelSlideDistance);
            mBreadCrumbLabelSlideDuration = styles.getDimension(STYLE_LABEL_SLIDE_DURATION, context, mBreadCrumbLabelSlideDuration);
            mBreadCrumbSeparatorSlideDistance = styles.getDimension(STYLE_SEPARATOR_SLIDE_DISTANCE, context, mBreadCrumbSeparatorSlideDistance);
            mBreadCrumbSeparatorSlideDuration = styles.getDimension(STYLE_SEPARATOR_SLIDE_DURATION, context, mBreadCrumbSeparatorSlideDuration);
            mBreadCrumbFadeDuration = styles.getDimension(STYLE_FADE_DURATION, context, mBreadCrumbFadeDuration);
            mBreadCrumbBaselineAdjustment = styles.getDimension(STYLE_BASELINE_ADJUSTMENT, context, mBreadCrumbBaselineAdjustment);
            mDecelerationFactor = styles.getFloat(STYLE_DECELERATION_FACTOR, mDecelerationFactor);
            mContainer = container;
            mItemPresenter = itemPresenter;
        }

        public void add(SceneNode node, int position) {
            // Cancelling a pending clear() still fires its onAnimationEnd, which unbinds the
            // holder and sets mNode to null. A crumb re-added mid-fade-out is therefore treated as
            // new and reset below.
            cancelPendingAnimations();
            initializeViews();

            // With position 100, spacing 28 and a separator drawable 16 px wide, the separator
            // lands at 128 and the label at 128 + 28 + 16 = 172.
            mSeparatorPosition = position + mBreadCrumbSpacing;
            mLabelPosition = mSeparatorPosition + mBreadCrumbSpacing + mSeparator.getDrawable().getIntrinsicWidth();

            // Only a different node is snapped to its off-screen start: the label goes slide
            // distance to the right and the separator half as far by default, at zero alpha.
            // Re-adding the same node animates from wherever the views currently are.
            if (mNode != node) {
                mNode = node;
                resetViews(mLabelPosition + mBreadCrumbLabelSlideDistance,
                        mSeparatorPosition + mBreadCrumbSeparatorSlideDistance);
            }

            mItemPresenter.onBindViewHolder(mViewHolder, mNode);

            mViewHolder.view.setVisibility(View.VISIBLE);
            mSeparator.setVisibility(View.VISIBLE);

            AnimatorSet animator = createAnimator(mViewHolder.view, mLabelPosition,
                    mBreadCrumbLabelSlideDuration, 1.0f, mBreadCrumbFadeDuration);
            animator.play(createAnimator(mSeparator, mSeparatorPosition,
                    mBreadCrumbSeparatorSlideDuration, 1.0f, mBreadCrumbFadeDuration));

            playAnimationSet(animator);
        }

        public void clear() {
            if (mNode == null) {
                return;
            }

            cancelPendingAnimations();

            AnimatorSet animator = createAnimator(mViewHolder.view,
                    mLabelPosition + mBreadCrumbLabelSlideDistance,
                    mBreadCrumbLabelSlideDuration, 0.0f, mBreadCrumbFadeDuration);
            animator.play(createAnimator(mSeparator,
                    mSeparatorPosition + mBreadCrumbSeparatorSlideDistance,
                    mBreadCrumbSeparatorSlideDuration, 0.0f, mBreadCrumbFadeDuration));

            // Unbinding and reset wait for the fade-out to end. Because a cancel also ends the
            // set, they run when a later call interrupts the clear too.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mItemPresenter.onUnbindViewHolder(mViewHolder);
                    resetViews(0, 0);
                    mNode = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            playAnimationSet(animator);
        }

        /**
         * dim and resetDim touch mViewHolder and mSeparator directly, so they may only run after
         * add() has created the views.
         */
        public void dim(int duration, float alpha) {
            cancelPendingAnimations();

            AnimatorSet animator = createAnimator(mViewHolder.view, mLabelPosition, duration, alpha, duration);
            animator.play(createAnimator(mSeparator, mSeparatorPosition, duration, alpha, duration));
            playAnimationSet(animator);
        }

        public void resetDim(int duration) {
            cancelPendingAnimations();

            AnimatorSet animator = createAnimator(mViewHolder.view, mLabelPosition, duration, 1.0f, duration);
            animator.play(createAnimator(mSeparator, mSeparatorPosition, duration, 1.0f, duration));
            playAnimationSet(animator);
        }

        private void cancelPendingAnimations() {
            if (mPendingAnimation != null) {
                mPendingAnimation.cancel();
                mPendingAnimation = null;
            }
        }

        private void initializeViews() {
            if (mViewHolder == null) {
                mViewHolder = mItemPresenter.onCreateViewHolder(mContainer);
                // Views are created and added to the container once, then reused for every later
                // crumb.
                mContainer.addView(mViewHolder.view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.LEFT));
            }

            if (mSeparator == null) {
                mSeparator = new ImageView(mContainer.getContext());
                mSeparator.setImageDrawable(mContainer.getContext().getDrawable(R.drawable.sceneflow_navigation_breadcrumb));
                mSeparator.setScaleType(ImageView.ScaleType.CENTER);
                mContainer.addView(mSeparator, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.LEFT));
            }
        }

        private AnimatorSet createAnimator(View view, float translationX,
                                           long slideDuration, float targetAlpha, long fadeDuration) {
            AnimatorSet animatorSet = new AnimatorSet();

            // A single target value animates from the property's current value, so an interrupted
            // slide or fade resumes from where it stopped.
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", translationX);
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", targetAlpha);
            slide.setDuration(slideDuration);
            slide.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));
            fade.setDuration(fadeDuration);
            fade.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));

            // Slide and fade start together, and the set ends when the longer one ends: 650 ms by
            // default, while the fade is done at 180 ms.
            animatorSet.playTogether(slide, fade);
            return animatorSet;
        }

        private void resetViews(float labelTranslationX, float separatorTranslationX) {
            if (mViewHolder != null) {
                mViewHolder.view.setVisibility(View.INVISIBLE);
                mViewHolder.view.setAlpha(0.0f);
                mViewHolder.view.setTranslationX(labelTranslationX);
                mViewHolder.view.setTranslationY(0);
            }
            if (mSeparator != null) {
                mSeparator.setVisibility(View.INVISIBLE);
                mSeparator.setAlpha(0.0f);
                mSeparator.setTranslationX(separatorTranslationX);
                // The label's vertical offset returns to 0, but the separator keeps the baseline
                // adjustment so it lines up with the label text.
                mSeparator.setTranslationY(mBreadCrumbBaselineAdjustment);
            }
        }

        private void playAnimationSet(AnimatorSet animatorSet) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Runs on cancel as well, since a cancelled set still reports its end.
                    mPendingAnimation = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            // Only the most recent set is tracked; cancelPendingAnimations stops just that one.
            mPendingAnimation = animatorSet;
            animatorSet.start();
        }
    }

    private enum FocusState {
        UNKNOWN,
        FOCUSED,
        HERO,
        GRID,
    }

    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW,
    }

    /**
     * Equality and hash code cover both fields, so two contexts with the same action type and card
     * id are equal.
     */
    @Getter
    @ToString
    @EqualsAndHashCode
    public static class OptimisticUpdateContext {

        private final String mActionType;
        private final String mCardId;

        public OptimisticUpdateContext(String actionType, String cardId) {
            mActionType = actionType;
            mCardId = cardId;
        }
    }
}
