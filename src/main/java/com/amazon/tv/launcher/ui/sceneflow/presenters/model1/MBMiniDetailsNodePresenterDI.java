/*
 * Shows a details panel for the currently selected tile in a scene, as a non-focusable
 * RecyclerView backed by one ArrayObjectAdapter whose first row holds the item. Scene messages
 * reach onReceiveMessage. Item selections pass through an asynchronous intercepting transformer
 * and then a debounced Runnable on the main-thread Handler, which replaces or adds the adapter row
 * and toggles visibility. Grid, pill-row and row-focus messages move the panel vertically or hide
 * it. Dependencies are injected in onAttach, where the presenter selector used by onCreateView's
 * adapter is built. The EventBus registration made in onCreateView is undone in onDestroy, and
 * item-card events from the bus can swap the shown item without a refresh.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.analytics.ItemAnalyticElementWrapper;
import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.eventbus.SearchResultComponentLoadedEvent;
import com.amazon.tv.launcher.eventbus.TvItemCardMiniDetailChangeEvent;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBMiniDetailsPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.AsyncMinidetailsInterceptingTransformer;
import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.IContentEquality;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MBMiniDetailsNodePresenterDI extends SceneNodePresenter {

    private static final String TAG = Utils.safeTag("SceneFlow: " +
            MBMiniDetailsNodePresenterDI.class.getSimpleName());
    private static final String ANIMATION_PROPERTY_ALPHA = "alpha";
    private static final String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    /**
     * Style keys read through getStyles().getDimension; each read falls back to
     * STYLE_MINI_DETAILS_TRANSLATION_Y_DEFAULT (0) when the style lacks the key.
     */
    private static final String STYLE_MINI_DETAILS_SLIDE_UP_DEFAULT =
            "translationYSlideUpDefault";
    private static final String STYLE_MINI_DETAILS_WITH_NAV_BAR_TRANSLATION_Y =
            "translationYWithNavBar";

    private static final String STYLE_MINI_DETAILS_WITH_NAV_BAR_FROZEN_TRANSLATION_Y =
            "translationYWithNavBarFrozenMode";

    private static final String STYLE_MINI_DETAILS_WITHOUT_NAV_BAR_TRANSLATION_Y =
            "translationYWithoutNavBar";
    private static final String STYLE_MINI_DETAILS_WITH_NAV_BAR_TRANSLATION_Y_SYNOPSIS_ENABLED =
            "translationYWithNavBarSynopsisEnabled";
    private static final String STYLE_TRANSLATION_Y_DURATION = "translationYDurationMillis";
    /**
     * Transition name for which playContentTransition empties the adapter and hides the panel.
     */
    private static final String HIDE_TRANSITION = "hide";
    private static final int STYLE_MINI_DETAILS_TRANSLATION_Y_DEFAULT = 0;
    private static final int STYLE_TRANSLATION_Y_DURATION_DEFAULT = 0;
    private static final int MINI_DETAIL_FADE_IN_DURATION_MS = 266;
    private static final int MINI_DETAIL_SLIDE_UP_DURATION_MS = 533;
    private static final int MINI_DETAIL_DIMMED_DURATION_MS = 133;
    private static final int MINI_DETAILS_RESET_VISIBLE_DURATION_MS = 200;
    /**
     * Durations for the nav-bar slide animations built in createAnimators: 466 ms moving up to the
     * nav-bar offset and 533 ms moving back down.
     */
    private static final int MINI_DETAIL_TRANS_UP_DURATION_MS = 466;
    private static final int MINI_DETAIL_TRANS_DOWN_DURATION_MS = 533;
    /**
     * updateSelection adds only to an empty adapter and otherwise replaces this index, so the
     * shown item always sits at row 0.
     */
    private static final int FIRST_ROW_INDEX = 0;
    // Frozen input row state, shared by all instances
    private static boolean mIsFrozen = false;

    /**
     * Milliseconds a selection waits before the panel updates. The debounceDuration style can
     * change it in bind, and the click time reported by the intercepting transformer is subtracted
     * from it.
     */
    private int mSelectionDebounceDuration = 400;
    /**
     * Duration of translateMiniDetailView moves, taken from the translationYDurationMillis style;
     * with the default of 0 the panel jumps to its new offset at once.
     */
    private int mTranslationYDuration = 0;
    private RecyclerView mMiniDetailsView;
    private ServiceController mServiceController;
    /**
     * Main-looper handler, so the debounced selection Runnable changes views and the adapter on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The one pending selection update. Each new selection removes it before posting a
     * replacement, so only the last selection within the debounce window takes effect.
     */
    private Runnable mRunnable = null;

    private IMetricsReporter mMetricsReporter;

    protected EventBus mEventBus;
    /**
     * True while a far-field multi-row grid is active. Item selections are ignored and the panel
     * stays hidden until the matching inactive message arrives.
     */
    private boolean mIsFFGridActive = false;
    /**
     * Lets hide and show act only on a change of state; onCreateView's hide call sets it true.
     */
    private boolean mHidden = false;
    /**
     * Set when the primary grid becomes active with a nav bar, and cleared by the next debounced
     * selection or when the primary grid goes inactive.
     */
    protected boolean mShouldPlayNavbarEntranceAnimation = false;
    /**
     * Ensures isLoadingComplete is reported only the first time show makes an existing view
     * visible.
     */
    private boolean mIsFirstShow = true;
    /**
     * -1 means no row focus has been recorded since creation or since the primary grid went
     * inactive. updateSelection plays the slide-up entrance only while this is negative.
     */
    private int mCurrentFocusedRowIndex = -1;
    /**
     * While a pill row is shown, focus_on_row_index messages are ignored so the pill offset is not
     * overridden.
     */
    private boolean mIsPillsPresent = false;
    private boolean mIsNavBarPresent = false;
    /**
     * onTvItemCardMiniDetailChangeEvent clears this after swapping the row itself. The next
     * RitaInputCdaItem selection (one not compared by content) then skips the refresh once and
     * sets this back to true.
     */
    protected boolean mUpdateToNewItemCard = true;

    private VideoItemMiniDetailsAnalyticsTracker mVideoItemMiniDetailsAnalyticsTracker;
    private StyledTextProcessor mStyledTextProcessor;
    private AsyncMinidetailsInterceptingTransformer interceptingTransformer;
    private ImdbRatingFeature mImdbRatingFeature;
    private ImdbRatingGatingFeature mImdbRatingGatingFeature;
    private GenreMiniDpBadgingFeature mGenreMiniDpBadgingFeature;
    private GenreBadgingGatingFeature mGenreBadgingGatingFeature;
    private TvViewingOptionOptimizationFeature mTvViewingOptionOptimizationFeature;
    private SynopsisExperienceExperimentFeature mSynopsisExperienceExperimentFeature;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    private NetflixEntitlementBadgingUtil mNetflixEntitlementBadgingUtil;
    private LeakCanaryAppWatcher mAppWatcher;
    /**
     * Built once by createAnimators and reused. The visible set slides the panel up to the nav-bar
     * offset, and the dimmed set slides it back down.
     */
    private AnimatorSet mVisibleAnimatorSet;
    private AnimatorSet mDimmedAnimatorSet;

    private RemoteSettings mRemoteSettings;
    private TileUtils mTileUtils;

    private MBMiniDetailsPresenterSelector mSelector;

    /**
     * The single data source for the panel, wrapped by the ItemBridgeAdapter in onCreateView and
     * changed by the selection update, the bus event and the hide transition.
     */
    private final ArrayObjectAdapter mAdapter = new ArrayObjectAdapter();

    /**
     * Reads durations from styles and the nav-bar and frozen flags from node properties. Because
     * mIsFrozen is static, binding any instance with frozen_input_row changes it for every
     * instance.
     */
    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        // Falls back to the current value (400 ms at first), so a rebind without debounceDuration
        // keeps an earlier styled value.
        mSelectionDebounceDuration = styles.getInteger("debounceDuration",
                mSelectionDebounceDuration);
        // Unlike the debounce, this falls back to 0 on every bind that lacks the style.
        mTranslationYDuration = styles.getInteger(STYLE_TRANSLATION_Y_DURATION,
                STYLE_TRANSLATION_Y_DURATION_DEFAULT);
        // A missing property leaves the flag as it was; a present value must be a Boolean or the
        // cast throws.
        if (node.getAdditionalProperty("hasNavBar") != null) {
            mIsNavBarPresent = (boolean) node
                    .getAdditionalProperty("hasNavBar");
        }
        if (node.getAdditionalProperty("frozen_input_row") != null) {
            mIsFrozen = (boolean) node
                    .getAdditionalProperty(
                            "frozen_input_row");
        }
    }

    /**
     * Marks the node as loaded with the string "true" and announces it on the bus; show calls this
     * on the first visible show. A null node is ignored.
     */
    @Override
    public void isLoadingComplete(SceneNode input) {
        Log.i(TAG, "isLoadingComplete() is called");
        if (input != null) {
            input.setAdditionalProperty("node_loaded",
                    "true");
            Log.i(TAG, "Eventbus posting SearchResultComponentLoadedEvent");
            mEventBus.post(new SearchResultComponentLoadedEvent(input));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection comes before the constructions below, because the transformer and selector
        // receive the values these fields hold at construction time.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        interceptingTransformer = new AsyncMinidetailsInterceptingTransformer(mServiceController,
                mLifecycleObservable);
        mSelector = new MBMiniDetailsPresenterSelector(mLifecycleObservable,
                mImdbRatingFeature, mImdbRatingGatingFeature, mGenreMiniDpBadgingFeature,
                mGenreBadgingGatingFeature, mTvViewingOptionOptimizationFeature,
                mVideoRatingRestrictionHelper, mVideoItemMiniDetailsAnalyticsTracker,
                mStyledTextProcessor, mMetricsReporter, mSynopsisExperienceExperimentFeature,
                mNetflixEntitlementBadgingUtil, activity.getBaseContext(),
                mRemoteSettings, mTileUtils);
    }

    /**
     * Registers for bus events, then builds the RecyclerView over the shared adapter with the
     * selector, and returns it hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        mEventBus.register(this);
        RecyclerView miniDetailsView = new RecyclerView(getActivity());
        // With no item animator, replacing the single row swaps the content without a change
        // animation.
        miniDetailsView.setItemAnimator(null);
        miniDetailsView.setLayoutManager(
                new LinearLayoutManager(getActivity().getBaseContext()));
        miniDetailsView.setAdapter(new ItemBridgeAdapter(mAdapter, mSelector));
        miniDetailsView.setHasFixedSize(true);
        // Neither the panel nor its children take focus, so remote navigation stays on the grids.
        miniDetailsView.setFocusable(false);
        miniDetailsView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        applyViewStyles(miniDetailsView);
        miniDetailsView.setId(R.id.mini_details_container);
        mMiniDetailsView = miniDetailsView;
        // Starts hidden, so the first selection that fills the adapter calls show, which makes the
        // panel visible and reports loading complete.
        hide();
        return miniDetailsView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending debounced update so it does not run after destruction.
        mHandler.removeCallbacks(mRunnable);
        // The watcher may be absent; when it was injected, it is given this presenter to watch
        // after destruction.
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
        mEventBus.unregister(this);
    }

    @Override
    public void onReceiveMessage(String message, Object source, Object data) {
        // Messages from a nav-menu screen node, or from its presenter, whose ref
        // Util.isFindScreenRef accepts are dropped before the superclass sees them.
        if (source instanceof NavMenuScreenSceneNode) {
            NavMenuScreenSceneNode navMenuScreenSceneNode = (NavMenuScreenSceneNode) source;
            if (Util.isFindScreenRef(navMenuScreenSceneNode.getRef())) {
                return;
            }
        } else if (source instanceof NavMenuScreenNodePresenterDI) {
            NavMenuScreenNodePresenterDI navMenuScreenNodePresenterDI =
                    (NavMenuScreenNodePresenterDI) source;
            if (Util.isFindScreenRef(navMenuScreenNodePresenterDI.getNode().getRef())) {
                return;
            }
        }
        super.onReceiveMessage(message, source, data);
        Object item = data;

        // Unwraps analytics wrappers so that equality checks and the adapter use the bare item.
        if (data instanceof ItemAnalyticElementWrapper) {
            item = ((ItemAnalyticElementWrapper) data).getItem();
        }

        // The transformer calls back with the item and a click time, and the remaining delay is
        // the debounce minus that time, clamped at 0. Example: a 400 ms debounce with a click time
        // of 150 gives 250 ms; a click time of 500 gives 0.
        if ("item_selection".equals(message)
                && !mIsFFGridActive) {
            interceptingTransformer.intercept(item, (givenItem, clickTime) -> {
                return updateSelection(givenItem,
                        Math.max(mSelectionDebounceDuration - (long) clickTime, 0));
            });
        } else if ("farfield_multi_row_grid_active".equals(message)) {
            mIsFFGridActive = true;
            hide();
        } else if ("farfield_multi_row_grid_inactive".equals(message)) {
            mIsFFGridActive = false;
            show();
        } else if ("primary_multi_row_grid_inactive".equals(message) &&
                mIsNavBarPresent) {
            // Slides the panel down from the nav-bar offset to the slide-up default and resets row
            // focus to -1, so the next selection plays the entrance again.
            createAnimators();
            mDimmedAnimatorSet.start();
            mShouldPlayNavbarEntranceAnimation = false;
            mCurrentFocusedRowIndex = -1;
        }
        // A separate if rather than an else-if; it only arms the entrance flag and needs a nav
        // bar.
        if ("primary_multi_row_grid_active".equals(message) &&
                mIsNavBarPresent) {
            mShouldPlayNavbarEntranceAnimation = true;
        }
        if ("pill_row_focused".equals(message)
                || "pill_row_reappeared".equals(message)) {
            // The pill offset comes from a fixed dimension resource, not from styles. The flag
            // then blocks row-focus moves until the pills disappear.
            translateMiniDetailView(getResources().getDimensionPixelSize(
                    R.dimen.pill_row_mini_detail_view_translation_y),
                    mTranslationYDuration);
            mIsPillsPresent = true;
        } else if ("pill_row_disappeared".equals(message)) {
            translateMiniDetailView(getResources().getDimensionPixelSize(
                    R.dimen.mini_details_container_view_translation_y_default),
                    mTranslationYDuration);
            mIsPillsPresent = false;
        }

        // Any row above 0 uses the without-nav-bar offset. Row 0 with a nav bar uses the frozen
        // key when frozen and otherwise the synopsis-dependent key. Row 0 without a nav bar, or a
        // negative index, leaves the panel where it is. Example: index 2 moves the panel to
        // translationYWithoutNavBar.
        if ("focus_on_row_index".equals(message) && !mIsPillsPresent) {
            // Reads the raw data, which must be an Integer here; the unwrapped item is not used.
            mCurrentFocusedRowIndex = (int) data;
            Context context = getNode().getContext();
            if (mCurrentFocusedRowIndex > 0) {
                int translationY = getStyles().getDimension(
                        STYLE_MINI_DETAILS_WITHOUT_NAV_BAR_TRANSLATION_Y, context,
                        STYLE_MINI_DETAILS_TRANSLATION_Y_DEFAULT);
                translateMiniDetailView(translationY, mTranslationYDuration);
            } else if (mIsNavBarPresent) {
                String prop = mIsFrozen ? STYLE_MINI_DETAILS_WITH_NAV_BAR_FROZEN_TRANSLATION_Y
                        : getStyleMiniDetailsWithNavBarTranslationY();
                int translationY = getStyles().getDimension(prop, context,
                        STYLE_MINI_DETAILS_TRANSLATION_Y_DEFAULT);
                translateMiniDetailView(translationY, mTranslationYDuration);
            }
        }

        if ("app_overflow_peek_grid_selected".equals(message)) {
            translateMiniDetailView(getResources().getDimensionPixelSize(
                    R.dimen.mini_details_container_view_translation_y_default), mTranslationYDuration);
        }

    }

    /**
     * Swaps the shown item for the event's item when the adapter is not empty and holds something
     * else. It clears mUpdateToNewItemCard so that the following item-card selection does not
     * refresh the panel; with an empty adapter nothing happens.
     */
    @Subscribe
    public void onTvItemCardMiniDetailChangeEvent(
            TvItemCardMiniDetailChangeEvent event) {
        Log.i(TAG, "Received event to update mini details for TvItemCard");
        RitaInputCdaItem item = event.getRitaInputCdaItem();
        if (mAdapter.size() > 0 && !item.equals(mAdapter.get(FIRST_ROW_INDEX))) {
            mAdapter.replace(FIRST_ROW_INDEX, item);
            // Do Not update MiniDetails view
            mUpdateToNewItemCard = false;
        }
    }

    @Override
    public void playContentTransition(String transition, boolean up) {
        super.playContentTransition(transition, up);
        // For the hide transition, queues an item_selection message with null data, then clears
        // the adapter and hides at once. A null item reaching updateSelection also clears and
        // hides.
        if (transition.equals(HIDE_TRANSITION)) {
            queueMessage("item_selection", this, null);
            mAdapter.clear();
            hide();
        }
    }

    private static void animateAlphaTo(final View view, final float alpha, final int duration,
            final int delay) {
        view.setVisibility(View.VISIBLE);
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
                view, ANIMATION_PROPERTY_ALPHA, new float[]{alpha});
        alphaAnimator.setInterpolator(
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR));
        alphaAnimator.setDuration(duration);
        alphaAnimator.setStartDelay(delay);
        alphaAnimator.start();
    }

    /**
     * Builds both animator sets on the first call, and later calls return early while both exist.
     * The nav-bar key is chosen from the frozen flag and the synopsis feature at that first build,
     * so later changes to either do not alter the sets.
     */
    private void createAnimators() {
        // Needs a bound node for its context, and a created view to animate.
        Context context = getNode().getContext();
        String prop;
        if (mVisibleAnimatorSet != null && mDimmedAnimatorSet != null) {
            return;
        }
        Interpolator decelerateInterpolator = InterpolatorFactory
                .create(InterpolatorFactory.InterpolatorType.DECELERATE);
        mVisibleAnimatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorTransUp = null;
        ObjectAnimator visibleAnimation = null;
        if (mIsFrozen) {
            prop = STYLE_MINI_DETAILS_WITH_NAV_BAR_FROZEN_TRANSLATION_Y;
        } else {
            prop = getStyleMiniDetailsWithNavBarTranslationY();
        }
        // Example: with a slide-up default of 40 and a nav-bar offset of 0 in the styles, the
        // panel animates translationY from 40 to 0 over 466 ms with deceleration.
        objectAnimatorTransUp = ObjectAnimator.ofFloat(mMiniDetailsView,
                ANIMATION_PROPERTY_TRANSLATION_Y, new float[]{
                        getStyles().getDimension(STYLE_MINI_DETAILS_SLIDE_UP_DEFAULT, context,
                                STYLE_MINI_DETAILS_TRANSLATION_Y_DEFAULT),
                        getStyles().getDimension(prop, context,
                                STYLE_MINI_DETAILS_TRANSLATION_Y_DEFAULT)});

        objectAnimatorTransUp.setDuration(MINI_DETAIL_TRANS_UP_DURATION_MS)
                .setInterpolator(decelerateInterpolator);

        visibleAnimation = ObjectAnimator.ofFloat(mMiniDetailsView,
                ANIMATION_PROPERTY_ALPHA, 0, 1);
        visibleAnimation.setDuration(MINI_DETAILS_RESET_VISIBLE_DURATION_MS);

        mVisibleAnimatorSet.playTogether(objectAnimatorTransUp);

        mDimmedAnimatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorTransDown = null;
        ObjectAnimator dimmedAnimation = null;
        // The exact reverse of the upward path, run over 533 ms when the primary grid goes
        // inactive.
        objectAnimatorTransDown = ObjectAnimator.ofFloat(mMiniDetailsView,
                ANIMATION_PROPERTY_TRANSLATION_Y, new float[]{
                        getStyles().getDimension(prop, context,
                                STYLE_MINI_DETAILS_TRANSLATION_Y_DEFAULT),
                        getStyles().getDimension(STYLE_MINI_DETAILS_SLIDE_UP_DEFAULT, context,
                                STYLE_MINI_DETAILS_TRANSLATION_Y_DEFAULT)});

        objectAnimatorTransDown.setDuration(MINI_DETAIL_TRANS_DOWN_DURATION_MS)
                .setInterpolator(decelerateInterpolator);

        dimmedAnimation = ObjectAnimator.ofFloat(mMiniDetailsView,
                ANIMATION_PROPERTY_ALPHA, 1, 0);
        dimmedAnimation.setDuration(MINI_DETAIL_DIMMED_DURATION_MS);

        mDimmedAnimatorSet.playTogether(objectAnimatorTransDown);

    }

    /**
     * Picks the nav-bar offset key for the non-frozen case, switching to the synopsis variant when
     * that experience is enabled; the feature must already be injected.
     */
    private String getStyleMiniDetailsWithNavBarTranslationY() {
        if (mSynopsisExperienceExperimentFeature.isSynopsisExperienceEnabled()) {
            return STYLE_MINI_DETAILS_WITH_NAV_BAR_TRANSLATION_Y_SYNOPSIS_ENABLED;
        } else {
            return STYLE_MINI_DETAILS_WITH_NAV_BAR_TRANSLATION_Y;
        }
    }

    /**
     * Updates the flag even before a view exists, and touches the view only on a change of state.
     */
    private void hide() {
        if (!mHidden) {
            mHidden = true;
            if (mMiniDetailsView != null) {
                mMiniDetailsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only when hidden. With no view, the flag is still cleared, but isLoadingComplete is not
     * called and mIsFirstShow stays true.
     */
    private void show() {
        if (mHidden) {
            mHidden = false;
            if (mMiniDetailsView != null) {
                mMiniDetailsView.setVisibility(View.VISIBLE);
                if (mIsFirstShow) {
                    isLoadingComplete(mNode);
                    mIsFirstShow = false;
                }
            }
        }
    }

    /**
     * Starts a decelerating ViewPropertyAnimator move to an absolute translationY, replacing any
     * running translationY animation on the view; the view must already exist.
     */
    private void translateMiniDetailView(int toYDelta, int duration) {
        mMiniDetailsView.animate().translationY(toYDelta)
                .setDuration(duration)
                .setInterpolator(
                        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
    }

    /**
     * Cancels any pending update and posts a new one to run after the given delay on the main
     * thread. It returns Unit at once to fit the transformer's callback, before the update runs.
     */
    private Unit updateSelection(Object item, long duration) {
        mHandler.removeCallbacks(mRunnable);
        mRunnable = () -> {
            // A null item or a BillboardChannel hides and empties the panel instead of showing
            // details.
            if (item == null || item instanceof BillboardChannel) {
                hide();
                mAdapter.clear();
            } else {
                boolean needsUpdate = false;
                // Content equality is used when both items support it, a one-time skip when the
                // bus event already swapped in the item card, and plain equals otherwise; an empty
                // adapter always needs an update.
                if (mAdapter.size() > 0) {
                    if (item instanceof IContentEquality
                            && mAdapter.get(FIRST_ROW_INDEX) instanceof IContentEquality) {
                        needsUpdate = !((IContentEquality) mAdapter.get(FIRST_ROW_INDEX))
                                .equalsContent((IContentEquality) item);
                    } else if (item instanceof RitaInputCdaItem && !mUpdateToNewItemCard) {
                        mUpdateToNewItemCard = true;
                        needsUpdate = false;
                    } else {
                        needsUpdate = !mAdapter.get(FIRST_ROW_INDEX).equals(item);
                    }
                } else {
                    needsUpdate = true;
                }
                if (needsUpdate) {
                    // Hides before the swap and shows after it, so the first such show also
                    // reports loading complete.
                    hide();
                    if (mAdapter.size() > 0) {
                        mAdapter.replace(FIRST_ROW_INDEX, item);
                    } else {
                        mAdapter.add(item);
                    }
                    show();
                }
            }
            // Runs for every item, null included. With a nav bar, the slide-up entrance plays only
            // while no row focus is recorded, and a pending entrance flag is cleared either way.
            // Example: after primary_multi_row_grid_inactive sets the index to -1, the next
            // selection slides the panel up again.
            if (mIsNavBarPresent && (mShouldPlayNavbarEntranceAnimation
                    || mCurrentFocusedRowIndex < 0)) {
                if (mCurrentFocusedRowIndex < 0) {
                    createAnimators();
                    mVisibleAnimatorSet.start();
                }
                mShouldPlayNavbarEntranceAnimation = false;
            }
        };
        mHandler.postDelayed(mRunnable, duration);
        return Unit.INSTANCE;
    }

    /**
     * Allows the scene to rebind; bind keeps the earlier flag values for properties the new node
     * lacks.
     */
    @Override
    public boolean supportsRebinding() {
        return true;
    }

    /**
     * Replaces the view that hide, show and the translations act on, without attaching an adapter
     * or applying styles to it.
     */
    protected void setMiniDetailsView(RecyclerView miniDetailsView) {
        mMiniDetailsView = miniDetailsView;
    }

    /**
     * Dagger calls these setters during AndroidSupportInjection.inject in onAttach, before the
     * transformer and selector are built from the injected values.
     */
    @Inject
    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    @Inject
    void setTileUtils(TileUtils tileUtils) {
        mTileUtils = tileUtils;
    }

    @Inject
    public void setServiceController(ServiceController ServiceController) {
        mServiceController = ServiceController;
    }

    @Inject
    void setVideoRatingRestrictionHelper(VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        this.mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
    }

    @Inject
    void setMiniDetailsAnalyticsTracker(
            VideoItemMiniDetailsAnalyticsTracker videoItemMiniDetailsAnalyticsTracker) {
        mVideoItemMiniDetailsAnalyticsTracker = videoItemMiniDetailsAnalyticsTracker;
    }

    @Inject
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        Log.d(TAG, "SetAppWatcher");
        this.mAppWatcher = appWatcher;
    }

    @Inject
    void setStyledTextProcessor(StyledTextProcessor styledTextProcessor) {
        this.mStyledTextProcessor = styledTextProcessor;
    }

    @Inject
    public void setImdbRatingFeature(ImdbRatingFeature imdbRatingFeature) {
        this.mImdbRatingFeature = imdbRatingFeature;
    }

    @Inject
    public void setImdbRatingGatingFeature(ImdbRatingGatingFeature imdbRatingGatingFeature) {
        this.mImdbRatingGatingFeature = imdbRatingGatingFeature;
    }

    @Inject
    public void setGenreMiniDpBadgingFeature(GenreMiniDpBadgingFeature feature) {
        this.mGenreMiniDpBadgingFeature = feature;
    }

    @Inject
    public void setGenreBadgingGatingFeature(GenreBadgingGatingFeature feature) {
        this.mGenreBadgingGatingFeature = feature;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Inject
    void setSynopsisExperienceExperimentFeature(
            SynopsisExperienceExperimentFeature synopsisExperienceExperimentFeature) {
        mSynopsisExperienceExperimentFeature = synopsisExperienceExperimentFeature;
    }

    @Inject
    void setNetflixEntitlementBadgingUtil(
            NetflixEntitlementBadgingUtil netflixEntitlementBadgingUtil) {
        mNetflixEntitlementBadgingUtil = netflixEntitlementBadgingUtil;
    }

    @Inject
    public void setTvViewingOptionOptimizationFeature(
            TvViewingOptionOptimizationFeature tvViewingOptionOptimizationFeature) {
        this.mTvViewingOptionOptimizationFeature = tvViewingOptionOptimizationFeature;
    }

    /**
     * Never filters out any child of the node.
     */
    @Override
    public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
        return false;
    }
}
