package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.tracing.Trace;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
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

/**
 * This Presenter renders a horizontally scrolling row of navigation menu
 * items.
 */
public class NavigationNodePresenterDI extends SceneNodePresenter implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {

    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());
    HorizontalGridView mGridView;
    int mSelectedIndex;
    private NavigationNodeAdapter mAdapter;
    private SceneNodePresenterStyles mMarginAdjustments;
    // Position focused once the home button has been bound.
    private int mDefaultFocusPosition = 0;
    private int mMenuItemMargin = 0;
    private int mAppItemsShiftTransformPixels;
    private int mMenuItemsCount;
    private int mNavbarAppItemsCount;
    /**
     * Scales every offset in NavigationLayoutTransform. At 1 the full spacing applies, and at 0
     * only the per-item style adjustment and the app shift remain.
     */
    private final LayoutAnimationProperty mTracking = new LayoutAnimationProperty(1f);

    // used to measure the time it takes to load content in Navigation bar.
    private long mStartLoadingTimeNano;
    // mMetrics - to report metric to firetv device metrics
    private IMetricsReporter mMetrics;
    // mIsAdapterBound is used to keep track of when the home button is loaded
    private boolean mIsAdapterBound = false;

    // Enum to keep track of what the user recently selected in Nav Bar.
    // For example, if user selects Search, then currentTabSelection = CurrentTabSelection.SEARCH.
    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;

    @Override
    public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
        // Returning true hides the child. Each special node below is shown only while its own tab
        // is selected.
        if (child != null && "l_settings".equals(child.getId())) {
            return !(mCurrentTabSelection == CurrentTabSelection.SETTINGS);
        } else if (child != null && "inputsNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
            return !(mCurrentTabSelection == CurrentTabSelection.INPUTS);
        } else if (child != null && "profileNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
            return !(mCurrentTabSelection == CurrentTabSelection.PROFILES);
        } else if (child != null && "searchNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
            // Show the search node only while search is selected.
            return !(mCurrentTabSelection == CurrentTabSelection.SEARCH);
        } else if (child != null && "l_app_overflow_nav_scenenode_id".equals(child.getId())) {
            return !(mCurrentTabSelection == CurrentTabSelection.APP_OVERFLOW);
        } else if (mCurrentTabSelection != CurrentTabSelection.MENU_ITEM) {
            // Filter all other nodes since the user has selected search (or any other Tab selection including Profile and Inputs)
            return true;
        }
        // In the menu-item state only the adapter item at mSelectedIndex is kept. A null adapter,
        // an out-of-range index or a null child filters the node out.
        if (mAdapter != null) {
            if (mSelectedIndex >= 0 && mSelectedIndex < mAdapter.size()) {
                return !(mAdapter.get(mSelectedIndex) != null && mAdapter.get(mSelectedIndex).equals(child));
            }
        }
        return true;
    }

    /**
     * Shorthand for the three-argument overload with false and true.
     */
    void showPosition(int index) {
        showPosition(index, false, true);
    }

    /**
     * Holds the action type and card id of an optimistic update.
     */
    public static class OptimisticUpdateContext {
        private final String mActionType;
        private final String mCardId;

        public OptimisticUpdateContext(String actionType, String cardId) {
            mActionType = actionType;
            mCardId = cardId;
        }

        protected boolean canEqual(Object other) {
            return other instanceof OptimisticUpdateContext;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof OptimisticUpdateContext)) {
                return false;
            }
            OptimisticUpdateContext that = (OptimisticUpdateContext) other;
            // The other side's canEqual is checked too, so a subclass that narrows canEqual keeps
            // equals symmetric.
            if (!that.canEqual(this)) {
                return false;
            }
            String actionType = getActionType();
            String otherActionType = that.getActionType();
            if (actionType == null ? otherActionType != null : !actionType.equals(otherActionType)) {
                return false;
            }
            String cardId = getCardId();
            String otherCardId = that.getCardId();
            if (cardId == null ? otherCardId != null : !cardId.equals(otherCardId)) {
                return false;
            }
            return true;
        }

        public String getActionType() {
            return mActionType;
        }

        public String getCardId() {
            return mCardId;
        }

        @Override
        public int hashCode() {
            String actionType = getActionType();
            // Each null field contributes 43, matching equals treating two nulls as equal. With
            // both fields null the hash is (43 + 59) * 59 + 43 = 6061.
            int result = (actionType == null ? 43 : actionType.hashCode()) + 59;
            String cardId = getCardId();
            return result * 59 + (cardId != null ? cardId.hashCode() : 43);
        }

        @Override
        public String toString() {
            return "NavigationNodePresenterDI.OptimisticUpdateContext(mActionType=" + getActionType() + ", mCardId="
                    + getCardId() + ")";
        }
    }

    private static class BreadCrumb {
        private static final String STYLE_SPACING = "breadCrumbSpacing";
        private static final String STYLE_LABEL_SLIDE_DISTANCE = "breadCrumbLabelSlideDistance";
        private static final String STYLE_SEPARATOR_SLIDE_DISTANCE = "breadCrumbSeparatorSlideDistance";
        private static final String STYLE_LABEL_SLIDE_DURATION = "breadCrumbLabelSlideDuration";
        private static final String STYLE_SEPARATOR_SLIDE_DURATION = "breadCrumbSeparatorSlideDuration";
        private static final String STYLE_FADE_DURATION = "breadCrumbFadeDuration";
        private static final String STYLE_BASELINE_ADJUSTMENT = "breadCrumbBaselineAdjustment";
        private static final String STYLE_DECELERATION_FACTOR = "breadCrumbDecelerationFactor";

        private final Presenter mItemPresenter;
        private final ConstraintLayout mContainer;

        private int mBreadCrumbSpacing = 28;
        private int mBreadCrumbLabelSlideDistance = 100;
        private int mBreadCrumbSeparatorSlideDistance = 50;
        private int mBreadCrumbLabelSlideDuration = 650;
        private int mBreadCrumbSeparatorSlideDuration = 650;
        private int mBreadCrumbFadeDuration = 180;
        private int mBreadCrumbBaselineAdjustment = 0;

        private SceneNode mNode;
        private Presenter.ViewHolder mViewHolder;
        private ImageView mSeparator;

        private int mSeparatorPosition;
        private int mLabelPosition;

        private AnimatorSet mPendingAnimation;

        private float mDecelerationFactor = 1.7f;

        public BreadCrumb(Context context, SceneNodePresenterStyles styles, ConstraintLayout container, Presenter itemPresenter) {
            // The field initializers are the fallbacks used when the style has no entry for a key.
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

        private void cancelPendingAnimations() {
            if (mPendingAnimation != null) {
                mPendingAnimation.cancel();
                mPendingAnimation = null;
            }
        }

        /**
         * Translation and alpha are absolute targets, not deltas. The views sit at the container's
         * left, so translationX is effectively their x position.
         */
        private AnimatorSet createAnimator(View view, float startX, long durationX, float alpha, long durationAlpha) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(view, "translationX", startX);
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", alpha);
            translationAnimation.setDuration(durationX);
            translationAnimation.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));
            alphaAnimation.setDuration(durationAlpha);
            alphaAnimation.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));
            set.playTogether(translationAnimation, alphaAnimation);
            return set;
        }

        private void initializeViews() {
            if (mViewHolder == null) {
                mViewHolder = mItemPresenter.onCreateViewHolder(mContainer);
                mContainer.addView(mViewHolder.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
            }

            if (mSeparator == null) {
                mSeparator = new ImageView(mContainer.getContext());
                mSeparator.setImageDrawable(mContainer.getContext().getDrawable(2131230840));
                mSeparator.setScaleType(ImageView.ScaleType.CENTER);
                mContainer.addView(mSeparator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
            }
        }

        /**
         * Only one set is tracked at a time. Callers cancel the previous one first so two sets
         * never drive the same properties.
         */
        private void playAnimationSet(AnimatorSet animation) {
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android also calls onAnimationEnd when a started set is cancelled, so this
                    // runs on cancel too.
                    mPendingAnimation = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mPendingAnimation = animation;
            animation.start();
        }

        private void resetViews(float labelTranslationX, float separatorTranslationX) {
            if (mViewHolder != null) {
                mViewHolder.view.setVisibility(View.INVISIBLE);
                mViewHolder.view.setAlpha(0f);
                mViewHolder.view.setTranslationX(labelTranslationX);
                mViewHolder.view.setTranslationY(0);
            }
            if (mSeparator != null) {
                mSeparator.setVisibility(View.INVISIBLE);
                mSeparator.setAlpha(0f);
                mSeparator.setTranslationX(separatorTranslationX);
                mSeparator.setTranslationY(mBreadCrumbBaselineAdjustment);
            }
        }

        public void add(SceneNode node, int position) {
            // Cancelling an in-flight clear() still fires its end listener. That unbinds, resets
            // the views and nulls mNode before this rebinds.
            cancelPendingAnimations();
            initializeViews();
            // The separator sits spacing px after position, and the label follows the separator
            // plus spacing again. For example, position 400, spacing 28 and a 12 px drawable give
            // separator 428 and label 468.
            mSeparatorPosition = position + mBreadCrumbSpacing;
            mLabelPosition = mSeparatorPosition + mBreadCrumbSpacing + mSeparator.getDrawable().getIntrinsicWidth();
            // Views are reset off to the right and transparent only for a new node. Re-adding the
            // same node animates from wherever the views currently are.
            if (mNode != node) {
                mNode = node;
                resetViews(mLabelPosition + mBreadCrumbLabelSlideDistance, mSeparatorPosition + mBreadCrumbSeparatorSlideDistance);
            }
            mItemPresenter.onBindViewHolder(mViewHolder, mNode);
            mViewHolder.view.setVisibility(View.VISIBLE);
            mSeparator.setVisibility(View.VISIBLE);
            AnimatorSet labelSet = createAnimator(mViewHolder.view, mLabelPosition, mBreadCrumbLabelSlideDuration, 1f, mBreadCrumbFadeDuration);
            AnimatorSet separatorSet = createAnimator(mSeparator, mSeparatorPosition, mBreadCrumbSeparatorSlideDuration, 1f, mBreadCrumbFadeDuration);
            // The separator set is nested in the label set so a single cancel stops both.
            labelSet.play(separatorSet);
            playAnimationSet(labelSet);
        }

        /**
         * mNode is set only in add(), after initializeViews(), so a non-null mNode means both
         * views exist here.
         */
        public void clear() {
            // Already null, nothing to clear
            if (mNode == null) {
                return;
            }
            cancelPendingAnimations();
            AnimatorSet labelSet = createAnimator(mViewHolder.view, mLabelPosition + mBreadCrumbLabelSlideDistance, mBreadCrumbLabelSlideDuration, 0f, mBreadCrumbFadeDuration);
            AnimatorSet separatorSet = createAnimator(mSeparator, mSeparatorPosition + mBreadCrumbSeparatorSlideDistance, mBreadCrumbSeparatorSlideDuration, 0f, mBreadCrumbFadeDuration);
            labelSet.play(separatorSet);
            // Unbinding waits for the slide-out to finish so the label stays filled while it
            // fades.
            labelSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mItemPresenter.onUnbindViewHolder(mViewHolder);
                    resetViews(0f, 0f);
                    mNode = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            playAnimationSet(labelSet);
        }

        /**
         * Requires add() to have created the views. Only alpha changes; the position is
         * re-targeted to where it already is.
         */
        public void dim(int duration, float alpha) {
            cancelPendingAnimations();
            AnimatorSet labelSet = createAnimator(mViewHolder.view, mLabelPosition, duration, alpha, duration);
            AnimatorSet separatorSet = createAnimator(mSeparator, mSeparatorPosition, duration, alpha, duration);
            labelSet.play(separatorSet);
            playAnimationSet(labelSet);
        }

        public void resetDim(int duration) {
            cancelPendingAnimations();
            AnimatorSet labelSet = createAnimator(mViewHolder.view, mLabelPosition, duration, 1f, duration);
            AnimatorSet separatorSet = createAnimator(mSeparator, mSeparatorPosition, duration, 1f, duration);
            labelSet.play(separatorSet);
            playAnimationSet(labelSet);
        }
    }

    /**
     * Animated value that requests a new layout of the grid whenever it changes.
     */
    private class LayoutAnimationProperty {

        private float mValue;

        private ObjectAnimator mAnimator;

        public LayoutAnimationProperty(float initialValue) {
            mValue = initialValue;
        }

        /**
         * positionMs is the start delay. A new call cancels the previous animator before starting.
         */
        public void animate(int positionMs, int durationMs, float... v) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // ObjectAnimator reaches the "value" property through getValue/setValue, so those
            // method names must not change.
            mAnimator = ObjectAnimator.ofFloat(this, "value", v);
            mAnimator.setDuration(durationMs);
            mAnimator.setInterpolator(new DecelerateInterpolator());
            mAnimator.setStartDelay(positionMs);
            mAnimator.start();
        }

        public float getValue() {
            return mValue;
        }

        /**
         * Requesting layout makes the grid re-run transformItemView with the new value on every
         * frame.
         */
        public void setValue(float value) {
            mValue = value;
            final HorizontalGridView recyclerView = mGridView;
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    /**
     * Shifts navigation items horizontally, with separate offsets for menu items
     * and app tiles or icons.
     */
    private class NavigationLayoutTransform extends LayoutTransform {

        public NavigationLayoutTransform() {
            this(new LayoutState());
        }

        public NavigationLayoutTransform(LayoutState layoutState) {
            super(layoutState);
        }

        @Override
        public void transformItemView(View view, float fraction, float offset, int position) {
            super.transformItemView(view, fraction, offset, position);
            Context ctx = getNode().getContext();
            // The item's string id doubles as the style key for its margin adjustment. A missing
            // key, or no style set, gives 0.
            String id = mAdapter.getStringId(position);
            // Without resources the view keeps whatever translation the base transform set.
            if (ctx == null || ctx.getResources() == null) {
                Logger.e(TAG, () -> String.format("Received null for %s", ctx == null ? "context" : "context.getResources()"));
            } else {
                int adjustment = mMarginAdjustments != null ? mMarginAdjustments.getDimension(id, ctx, 0) : 0;
                Resources res = ctx.getResources();

                if (view instanceof AppTile || view instanceof Icon) {
                    int APP_TILE_OFFSET = res.getDimensionPixelSize(2131166207);
                    // The translation is adjustment - (offset + count) * tileOffset * t + t *
                    // count * margin + shift. With t = 1, count 5, margin 10, offset 2, tileOffset
                    // 20 and no adjustment or shift, the result is -140 + 50 = -90.
                    float mAppItemTranslateX = mTracking.getValue() * (mMenuItemsCount * mMenuItemMargin);
                    view.setTranslationX(
                            (adjustment) - ((offset + mMenuItemsCount) * APP_TILE_OFFSET) * mTracking.getValue() + mAppItemTranslateX + mAppItemsShiftTransformPixels
                    );
                } else {
                    // With offset 2, margin 10 and t = 1 this gives -20 plus the adjustment.
                    view.setTranslationX(
                            (adjustment) - (offset * mMenuItemMargin) * mTracking.getValue()
                    );
                }
            }
        }
    }

    private enum FocusState {

        UNKNOWN,
        FOCUSED,
        HERO,
        GRID
    }

    /**
     * Counts app-item loads and reports completion through the outer node.
     */
    public class AppItemsOnNavBarLoadedListener {

        boolean mAppItemsOnNavBarLoaded = false;
        int count = 0;

        public void counter() {
            count += 1;
        }

        public int getCount() {
            return count;
        }

        public int getNavbarAppItemsCount() {
            return mNavbarAppItemsCount;
        }

        public void setAppItemsOnNavBarLoaded(boolean mAppItemsOnNavBarLoaded, double loadTime) {
            this.mAppItemsOnNavBarLoaded = mAppItemsOnNavBarLoaded;
            Logger.i(TAG, () -> "App Items on Nav Bar took " + loadTime + " ms to load.");
            // The property is set before isLoadingComplete so that check can see the app items as
            // loaded.
            mNode.setAdditionalProperty("navBarAreAppItemsLoaded", "true");
            isLoadingComplete(getNode());
        }
    }

    class NavigationAdapterListener extends ItemBridgeAdapter.AdapterListener {
        @Override
        public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
            // This runs on every bind of the home node, not only the first. The metric and focus
            // jump repeat whenever it is rebound.
            if (viewHolder.getItem() instanceof SceneNode) {
                // Once the home button is bound, record its load time and focus the default position.
                if ("KT_NAV_MENU_HOME".equals(((SceneNode)viewHolder.getItem()).getId())) {
                    // Measured from mStartLoadingTimeNano, so that must be set before the adapter
                    // binds. The metric gets nanoseconds and the log shows milliseconds, e.g.
                    // 250,000,000 ns is logged as 250 ms.
                    long homeButtonDuration = System.nanoTime() - mStartLoadingTimeNano;
                    mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("homeButton"), homeButtonDuration);
                    Logger.i(TAG, () -> "Home button took " +
                            TimeUnit.MILLISECONDS.convert(homeButtonDuration, TimeUnit.NANOSECONDS)
                            + " ms to load.");
                    // The cookie 0 must match the one used when the section was begun, or the
                    // trace section is never closed.
                    Trace.endAsyncSection("Launcher_NavBar_HomeButton", 0);
                    // Focus is moved only once the home button exists, so the default position is
                    // bound when it is shown.
                    NavigationNodePresenterDI.this.showPosition(mDefaultFocusPosition, false, false, "ktb_rbtn_hm");
                    mIsAdapterBound = true;
                }

                // update circular scrolling whenever nodes get bound
                updateCircularScrollIfNoProfileIcon();
            }
        }
    }

}
