/*
 * Presents the profile page as a scene node whose child SceneNodes are shown as cards in a
 * horizontal grid. Dependencies arrive through setter injection in onAttach, and bind reads the
 * children and the dimension resources. onCreateView fills the injected adapter, wires up click,
 * focus and accessibility handling, and attaches the adapter to the grid. Clicking a card resolves
 * an intent URI from the child's id, reports the click, launches the activity and plays a click
 * animation. The grid slides vertically when the node gains or loses selection and when hero
 * messages arrive, and analytics are reported on resume, pause, focus and click.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import com.amazon.tv.analytics.ProfilePageNodePresenterAnalyticsTracker;
import com.amazon.tv.jarvisuilibrary.ItemSpacingDecoration;
import com.amazon.tv.jarvisuilibrary.cards.BorderHelperProvider;
import com.amazon.tv.jarvisuilibrary.cards.IBorderedView;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.model.ProfilePageItem;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.launcher.util.ProfilePageUtil;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.MultiRowGridLayoutManager;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.utils.Utils;

import dagger.android.support.AndroidSupportInjection;

import java.net.URISyntaxException;
import java.util.List;

import javax.inject.Inject;

public class ProfilePageNodePresenterDI extends SceneNodePresenter {

    private static final String TAG = Utils.safeTag(ProfilePageNodePresenterDI.class.getSimpleName());
    /**
     * The only row index used here: it is passed to the adapter when items are added and to the
     * row-appear analytics.
     */
    private static final int ROW_INDEX_IN_PROFILE_PAGE = 0;
    /**
     * Child nodes captured in bind and read by onCreateView to fill the adapter, so this is null
     * until bind has run.
     */
    private List<SceneNode> mProfilePageItems;
    /**
     * Passed as the second argument to jumpTo when reset is immediate.
     */
    private static final int MAX_SCROLL_BACK_RANGE = 2;
    private int mSelectColor;
    private int mTextColor;
    private int mImageColor;
    private int mExtraLayoutSpace;
    private int mGridBottomY;
    private int mCardMargin;
    private ProfilePageItemPresenterSelectorFactory mProfilePageItemPresenterSelectorFactory;
    private RemoteSettings mRemoteSettings;
    private static final int PROFILE_PAGE_GRID_SLIDE_UP_DURATION_MS = 600;
    private static final int PROFILE_PAGE_GRID_SLIDE_DOWN_DURATION_MS = 533;
    //grid view properties
    private ProfilePageNodeAdapter mAdapter;
    private HorizontalGridView mGridView;
    /**
     * Grid translations read in bind and used by the hero-message slide animations; both stay 0
     * until bind has run.
     */
    private float mGridOriginalPosition;
    private float mGridDisappearPosition;
    /**
     * Scale animation loaded on each view creation and retargeted to the clicked card's image on
     * every click.
     */
    private Animator mClickAnimator;
    private static final int HERO_STATE_CHANGE_DURATION_MS = 666;
    private ProfilePageNodePresenterAnalyticsTracker mProfilePageNodePresenterAnalyticsTracker;

    /**
     * Sets the base presenter's layout id. onCreateView looks up R.id.titlesRow and calls methods
     * on it straight away, so the root view must contain that id.
     */
    public ProfilePageNodePresenterDI() {
        mLayoutId = R.layout.item_group_layout;
    }

    /**
     * The members injector calls these setters from onAttach. All four must have run before
     * onCreateView, which dereferences the factory, the adapter and the settings.
     */
    @Inject
    void setProfilePageItemPresenterSelectorFactory(ProfilePageItemPresenterSelectorFactory profilePageItemPresenterSelectorFactory) {
        mProfilePageItemPresenterSelectorFactory = profilePageItemPresenterSelectorFactory;
    }

    @Inject
    void setProfilePageNodeAdapter(ProfilePageNodeAdapter profilePageNodeAdapter) {
        mAdapter = profilePageNodeAdapter;
    }

    @Inject
    void setProfilePageNodePresenterAnalyticsTracker(ProfilePageNodePresenterAnalyticsTracker profilePageNodePresenterAnalyticsTracker) {
        mProfilePageNodePresenterAnalyticsTracker = profilePageNodePresenterAnalyticsTracker;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    /**
     * A null list is ignored and leaves the adapter empty; otherwise every child is added under
     * row index 0.
     */
    private void populateAdapter(List<SceneNode> items) {
        if (items != null) {
            mAdapter.addAll(ROW_INDEX_IN_PROFILE_PAGE, items);
        }
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles sceneNodePresenterStyles) {
        super.bind(node, sceneNodePresenterStyles);

        Context context = node.getContext();
        Resources resources = context.getResources();

        mProfilePageItems = node.getChildren();
        // A missing or empty child list is only logged. Binding carries on, and the grid then has
        // nothing to show.
        if ((mProfilePageItems == null) || (mProfilePageItems.size() == 0)) {
            Log.wtf(TAG, " No Profile Items are passed to node");
        }

        // init all color value
        mSelectColor = resources.getColor(R.color.card_tile_image_color_selected);
        mTextColor = resources.getColor(R.color.card_tile_text_color);
        mImageColor = resources.getColor(R.color.card_tile_image_color);

        // These values feed onCreateView (card margin, extra layout space) and the hero-message
        // slides (the two grid positions).
        mCardMargin = resources.getDimensionPixelSize(R.dimen.device_row_tile_spacing);

        mExtraLayoutSpace = resources.getDimensionPixelSize(R.dimen.extra_layout_space);

        mGridOriginalPosition = resources.getDimension(R.dimen.profile_page_grid_original_position);
        mGridDisappearPosition = resources.getDimension(R.dimen.profile_page_grid_disappear_position);
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs first, so every @Inject setter has stored its value before onCreateView
        // uses the injected fields.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = super.onCreateView(layoutInflater, viewGroup, bundle);
        Context context = viewGroup.getContext();
        Resources resources = context.getResources();
        MultiRowGridLayoutManager layoutManager = new MultiRowGridLayoutManager(context, 5);
        mGridBottomY = resources.getDimensionPixelOffset(R.dimen.card_row_expanded_height);

        mGridView = root.findViewById(R.id.titlesRow);
        mGridView.setLayoutManager(layoutManager);
        mGridView.setDisableLayoutManagerFocus(true);
        int verticalSpacing = (int) resources.getDimension(R.dimen.profile_page_vertical_spacing);
        mGridView.addItemDecoration(new ItemSpacingDecoration(5, verticalSpacing));

        // A new selector is built on every view creation because it needs this inflater's context
        // and the current styles and lifecycle observable.
        mAdapter.setPresenterSelector(
                mProfilePageItemPresenterSelectorFactory.createFor(layoutInflater.getContext(),
                        getStyles(), mLifecycleObservable, mRemoteSettings));
        // The adapter outlives the view, so items are added only while it is empty; a second
        // onCreateView does not append the children again.
        if (mAdapter.size() == 0) {
            populateAdapter(mProfilePageItems);
        }
        // The click listener below reuses this single animator for every card.
        mClickAnimator = AnimatorInflater.loadAnimator(layoutInflater.getContext(), R.animator.scale_up_down_device_card);
        CommonListenerItemBridgeAdapter bridgeAdapter = new CommonListenerItemBridgeAdapter(mAdapter , mRemoteSettings);
        // Set item listener
        bridgeAdapter.setOnItemViewClickedListener(new ItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder viewHolder, Object item) {
                if (item instanceof SceneNode) {
                    SceneNode childSceneNode = (SceneNode) item;
                    String profilePageItemId = childSceneNode.getId();
                    // A null id skips the lookup. In either case a null URI logs an error and
                    // returns early, so no analytics are sent and no click animation plays.
                    String intentUri = profilePageItemId == null ? null : ProfilePageUtil.getIntent(profilePageItemId);
                    if (intentUri == null) {
                        Log.e(TAG, " No intent uri found for item " + profilePageItemId);
                        return;
                    } else {
                        // This ProfilePageItem is built only to report the click: it pairs the id
                        // and label with the tile asset resource looked up for that id.
                        ProfilePageItem profilePageItem = new ProfilePageItem(profilePageItemId, childSceneNode.getLabel(),
                                ProfilePageUtil.getTileAssetResourceId(profilePageItemId));
                        mProfilePageNodePresenterAnalyticsTracker.trackItemClicked(profilePageItem);
                        try {
                            // Flags of 0 parse the URI as written. A malformed URI is only logged
                            // and no activity starts, but the click was already tracked above and
                            // the animation below still plays.
                            Intent intent = Intent.parseUri(intentUri, 0);
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            Log.e(TAG, "Failed to parseUri for item " + profilePageItemId, e);
                        }
                    }
                } else {
                    // A non-SceneNode item still falls through to the click animation.
                    Log.e(TAG, "Clicked on non-profilePageItem, nothing to do");
                }

                // One set, so the border click animation and the image scale run together.
                AnimatorSet mCurrentAnimatorSet = new AnimatorSet();
                if (viewHolder.view instanceof IBorderedView) {
                    final IBorderedView borderedView = (IBorderedView) viewHolder.view;
                    AnimatorSet borderedClickAnimator =
                            BorderHelperProvider
                                    .getInstance()
                                    .get(borderedView.getBorderStyle(),
                                            (Application) viewHolder.view.getContext().getApplicationContext())
                                    .createClickAnimation(borderedView, null);
                    // The border helper may return null; in that case only the scale animation can
                    // play.
                    if (null != borderedClickAnimator) {
                        mCurrentAnimatorSet.playTogether(borderedClickAnimator);
                    }
                }

                // The scale animator is shared, so it is not retargeted while an earlier click's
                // run is still going. A click in that window plays only the border animation, if
                // there is one. The cast expects the holder to be a ProfilePageItemViewHolder.
                if (!mClickAnimator.isStarted()) {
                    ImageView imageView = ((ProfilePageItemPresenter.ProfilePageItemViewHolder) viewHolder).mMainImageView;
                    mClickAnimator.setTarget(imageView);
                    // On end, the listener clears the target and removes itself. This stops
                    // listeners from piling up on the shared animator and stops it from holding
                    // the card's image.
                    mClickAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mClickAnimator.setTarget(null);
                            mClickAnimator.removeListener(this);
                        }
                    });
                    mCurrentAnimatorSet.playTogether(mClickAnimator);
                }
                mCurrentAnimatorSet.start();
            }
        });

        bridgeAdapter.setOnItemViewFocusChangeListener(new ItemViewFocusChangeListener() {
            @Override
            public void onItemFocusChange(Presenter.ViewHolder viewHolder, Object item, boolean hasFocus) {
                // Only focus gain is acted on. The item's adapter position goes to analytics, and
                // an item_selection broadcast tells other presenters; focus loss is ignored.
                if (hasFocus) {
                    int itemPosition = mAdapter.indexOf(item);
                    mProfilePageNodePresenterAnalyticsTracker.trackItemSelected(mAdapter, item, itemPosition);
                    Log.i(TAG, "onItemFocusChange");
                    broadcastMessage("item_selection", ProfilePageNodePresenterDI.this, null);
                }
            }
        });

        // Configure its properties
        mGridView.setExtraLayoutSpace(mExtraLayoutSpace);
        mGridView.setItemAnimator(null);
        mGridView.setAdapter(bridgeAdapter);
        mGridView.setItemMargin(mCardMargin);
        mGridView.setWindowAlignment(1);
        mGridView.setWindowAlignmentOffset(0);
        mGridView.setWindowAlignmentOffsetPercent(0.0f);
        mGridView.setItemAlignmentOffsetPercent(0.0f);

        // Add accessibility delegate with remote usage hint and collection info
        mGridView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.getExtras().putString("com.amazon.accessibility.usageHint.remote",
                        getString(R.string.accessibility_remote_usage_hint));
                // Rebuilt each time the node info is requested, so the count follows the current
                // adapter size. With 6 cards, for example, it passes 0 rows, 6 columns and a
                // non-hierarchical flag.
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(0, mGridView.getAdapter().getItemCount(), false));
            }
        });
        return root;
    }

    @Override
    public void onNodeStateChange(SceneNode.State oldState, String oldMode, SceneNode.State newState, String newMode) {
        Resources resources = mNode.getContext().getResources();
        // Only transitions across SELECTED do anything: leaving SELECTED collapses and entering it
        // expands. SELECTED to SELECTED, or a move between two other states, changes nothing.
        if ((oldState == SceneNode.State.SELECTED) && (newState != SceneNode.State.SELECTED)) {
            // The collapse is broadcast before the grid moves, and it is sent even when there is
            // no grid view.
            broadcastMessage("profile_page_collapse", this, null);

            if (mGridView != null) {
                // Slides the grid back over PROFILE_PAGE_GRID_SLIDE_DOWN_DURATION_MS. It re-reads
                // the dimension instead of using mGridOriginalPosition and truncates it to whole
                // pixels.
                mGridView
                        .animate()
                        .translationY((int) resources.getDimension(R.dimen.profile_page_grid_original_position))
                        .setDuration(PROFILE_PAGE_GRID_SLIDE_DOWN_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
            } else {
                Log.i(TAG, "cannot animate grid view because grid view is null.");
            }
        } else if ((oldState != SceneNode.State.SELECTED) && (newState == SceneNode.State.SELECTED)) {
            broadcastMessage("profile_page_expand", this, null);

            if (mGridView != null) {
                // Slides the grid to its expanded position over
                // PROFILE_PAGE_GRID_SLIDE_UP_DURATION_MS, which is longer than the collapse.
                mGridView
                        .animate()
                        .translationY((int) resources.getDimension(2131166355))
                        .setDuration(PROFILE_PAGE_GRID_SLIDE_UP_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
            } else {
                Log.i(TAG, "cannot animate grid view because grid view is null.");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onScreenAppear in onResume, so analytics see each span during which the
        // screen is visible.
        mProfilePageNodePresenterAnalyticsTracker.onScreenDisappear(ProfilePageNodePresenterDI.this);
    }

    @Override
    public void onReceiveMessage(String message, Object sender, Object args) {
        // The base class handles every message first; the grid moves only when a view exists.
        super.onReceiveMessage(message, sender, args);

        View rootView = getView();
        if (rootView == null) {
            Log.wtf(TAG, "View is null. Cannot animate");
            return;
        }

        ViewPropertyAnimator animator = null;
        InterpolatorFactory.InterpolatorType interpolatorType = null;

        // Any other message leaves animator null and returns below. Only the three hero messages
        // move the grid: expanded slides it to the disappear position, and either collapsed
        // message slides it back to the original position.
        switch (message) {
            case "hero_expanded":
                animator = mGridView.animate().translationY(mGridDisappearPosition).setDuration(HERO_STATE_CHANGE_DURATION_MS);
                interpolatorType = InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE;
                break;
            case "hero_collapsed_down":
            case "hero_collapsed_up":
                animator = mGridView.animate().translationY(mGridOriginalPosition).setDuration(HERO_STATE_CHANGE_DURATION_MS);
                interpolatorType = InterpolatorFactory.InterpolatorType.DECELERATE;
                break;
        }

        if (animator == null) {
            return;
        }
        // The interpolator still applies even though it is set after translationY, because a
        // ViewPropertyAnimator starts its animation on a later frame rather than at the call.
        animator.setInterpolator(InterpolatorFactory.create(interpolatorType));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the screen appearance and then the row appearance, the row given as
        // index 0 together with the adapter's items.
        mProfilePageNodePresenterAnalyticsTracker.onScreenAppear(ProfilePageNodePresenterDI.this, getNode(), null);
        mProfilePageNodePresenterAnalyticsTracker.trackRowAppear(mAdapter, ROW_INDEX_IN_PROFILE_PAGE);
    }

    @Override
    public boolean reset(boolean immediate) {
        boolean retVal = false;
        // Acts and returns true only when a grid exists, its selection is past the first card and
        // the adapter is non-empty. For example, selected position 3 of 8 items scrolls back and
        // returns true, while position 0 returns false and nothing moves.
        if (!(mGridView == null || mGridView.getSelectedPosition() <= 0 || mAdapter.size() <= 0)) {
            retVal = true;
            // An immediate reset jumps straight to position 0 with MAX_SCROLL_BACK_RANGE;
            // otherwise the move goes through setSelectedPosition.
            if (immediate) {
                mGridView.jumpTo(0, MAX_SCROLL_BACK_RANGE);
            } else {
                mGridView.setSelectedPosition(0);
            }
        }

        return retVal;
    }
}
