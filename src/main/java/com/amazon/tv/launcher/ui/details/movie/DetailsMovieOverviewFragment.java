/*
 * Shows a movie's overview tab: long description, watch buttons, viewing-option banners,
 * remaining-time text and a "more like this" carousel. onCreateView loads the views and reads the
 * animation dimensions, and onActivityCreated creates the similar-items callback and the
 * watch-buttons controller. handleItemReturned must run after both: it stores the Movie, fills the
 * buttons, starts a ViewingOptionsController build and requests the similar list. bind later
 * receives a ViewingOptionViewModel and updates banners and progress text. Focus is routed through
 * focusBestView. The start time set in onStart feeds the view-time metric in onStop and the
 * time-to-play metric.
 */
package com.amazon.tv.launcher.ui.details.movie;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.animation.BuiltinAnimator;
import com.amazon.tv.details.DetailsBaseActivity;
import com.amazon.tv.details.DetailsMenuOptionListView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.IViewingOptionDisplay;
import com.amazon.tv.launcher.content.ProviderAppItemController;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.details.ItemDetailsActivity;
import com.amazon.tv.launcher.ui.details.ItemDetailsMoreLikeThisDialogFragment;
import com.amazon.tv.launcher.ui.details.WatchButtonsController;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.launcher.util.VideoContentItemViewHolder;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.EllipsizedTextView;
import com.amazon.tv.view.FontableTextView;

/**
 * Overview tab for Movie Details.
 */
public class DetailsMovieOverviewFragment extends ItemDetailsMoreLikeThisDialogFragment implements IViewingOptionDisplay,
        EllipsizedTextView.OnReadMoreDialogShown {
    private static final String TAG = "DetailsMovieOverviewFgt";
    /**
     * Multiplier from milliseconds to minutes, for example 5,400,000 ms times 1/60000 gives 90.0
     * minutes.
     */
    private static final float MS_TO_MINUTES = 1.0f/(1000f * 60f);
    /**
     * Fade-in loaded in onActivityCreated, then reset and replayed on the carousel and its title
     * each time a non-empty similar list arrives.
     */
    private Animation mAnimation;
    private ServiceController mController;
    private VideoContentItemViewHolder mVideoContentItemViewHolder;
    /**
     * Removed from mController in onStop, so a result that arrives after the page stops is not
     * delivered through it.
     */
    private BaseCallback<ChannelableObject> mSimilarItemsCallback;
    private EllipsizedTextView mLongDescription;
    private View mWatchButtonsView;
    /**
     * Carousel heights in pixels, not scale factors; they are truncated to int and passed to
     * BuiltinAnimator.scaleCarousel, the large one on entrance and the normal one on exit.
     */
    private float mCarouselScaleUp;
    private float mCarouselScaleDown;
    private float mCarouselYStart;
    private float mCarouselYTarget;
    private float mWatchButtonsYTarget;
    private float mDescriptionYTarget;
    /**
     * Offsets are recomputed on each entrance animation; the exit animation translates back to 0
     * and does not read them.
     */
    private float mWatchButtonsYOffest;
    private float mDescriptionYOffset;
    private float mCarouselYOffset;
    private WatchButtonsController mWatchButtonsController;
    private ViewingOptionsController mViewingOptionsController;
    private UserAccountManager mUserAccountManager;
    /**
     * Latest model passed to bind; null until the first bind, and possibly still null when
     * handleItemReturned renders the details.
     */
    private ViewingOptionViewModel mViewModel;
    /**
     * Set by handleItemReturned; the null checks in onResume, onPlaybackReturn and populateBanners
     * skip work until a movie has arrived.
     */
    private Movie mVideoItem;

    /** Time the page was started, used for the view-time and time-to-play metrics */
    private long mStartTimeNano = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        final View root = inflater.inflate(R.layout.details_movie_overview_fragment, container, false);

        // Must run before anything below, since focusBestView and the listeners depend on
        // mLongDescription and mWatchButtonsView.
        loadViews(root);

        // Focus landing on the root itself is forwarded to the best child view by
        // mOnFocusChangeListener.
        root.setOnFocusChangeListener(mOnFocusChangeListener);
        // Constants for animation
        mDescriptionYTarget = getResources().getDimension(R.dimen.details_page_description_y_target);
        mWatchButtonsYTarget = getResources().getDimension(R.dimen.details_page_watch_button_y_target);
        mCarouselYTarget = getResources().getDimension(R.dimen.details_page_carousel_y_target);
        mCarouselYStart = getResources().getDimension(R.dimen.details_page_carousel_y_start);
        // getDimension returns pixel values already converted for the screen density.
        mCarouselScaleDown = getResources().getDimension(R.dimen.detail_more_container_height);
        mCarouselScaleUp = getResources().getDimension(R.dimen.detail_more_container_height_large);

        // initializing user account manager
        mUserAccountManager = UserAccountManager.getInstance();

        return root;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Used by the callback below and by handleItemReturned to request the similar list, so it
        // must be set before an item is handled.
        mController = getApplication().getServiceController();
        // Need a different callback for the CAW Service vs the data source
        mSimilarItemsCallback = new RedirectAwareCallback<ChannelableObject>(mController) {
            // Runs only while the fragment is visible and still has an activity and view;
            // otherwise the result is dropped without touching any views.
            @Override
            protected void onReceiveSuccessResult(final String originalRef,
                                                  final ChannelableObject resultObject) {

                // check if the activity is gone. If so, bail out.
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return;
                }
                // if the fragment is hidden, bail out
                if (isHidden()) {
                    return;
                }
                onSimilarItemsSuccess(resultObject);
            }

            // Hides the carousel title and cancels its fade-in. The carousel itself stays
            // unfocusable, as handleItemReturned left it.
            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, final String originalRef, final String finalRef) {
                mCommonViews.mCarouselTitle.clearAnimation();
                mCommonViews.mCarouselTitle.setVisibility(View.INVISIBLE);
                // The debug message is built only when the tag is loggable at DEBUG.
                if (Utils.isSafeLoggable(TAG, android.util.Log.DEBUG)) {
                    Log.d(TAG, "The similar items list with id: " + originalRef
                            + " failed to download. Result code=" + resultCode);
                }
            }
        };

        // Bound to the action_list view; shut down and nulled in onDestroyView.
        mWatchButtonsController = new WatchButtonsController(this, R.id.action_list);
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.movie_caw_fade_in);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start, so both timer metrics measure from the most recent start rather
        // than the first creation.
        mStartTimeNano = System.nanoTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        Metrics.getMetrics().recordTimerMetric(LauncherMetrics.Launcher.UserViewTimeMovieDetails, mStartTimeNano);

        if (mViewingOptionsController != null) {
            // Stops the viewing-options controller from pushing models to this display while the
            // page is stopped.
            mViewingOptionsController.deRegisterDisplay();
        }

        ((ItemDetailsActivity) getActivity()).setUserHasInteracted(false);
        // cancel any still-pending requests.
        mController.removeCallback(mSimilarItemsCallback);
        // Drops any pending callback on the shared provider app controller.
        ProviderAppItemController.getInstance().removeCallback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh the carousel's visible items when the page comes back
        if (mCommonViews.mCarouselView != null) {
            // The carousel may be absent, so it is refreshed only if present.
            mCommonViews.mCarouselView.updateVisibleItems();
        }

        if (mVideoItem != null) {
            // Resumes caching the current movie when the page comes back, once handleItemReturned
            // has supplied one.
            AivContentCachingManager.getInstance().startCachingItem(mVideoItem);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewingOptionsController != null) {
            mViewingOptionsController.deRegisterDisplay();
        }
        if (mWatchButtonsController != null) {
            // Nulled after shutdown, so the null-checked callers (onVideoItemPlayed,
            // onHandleBackButton, refreshFocusOrder) do nothing afterwards.
            mWatchButtonsController.shutDown();
            mWatchButtonsController = null;
        }
    }

    /**
     * Casts the host to MovieDetailsActivity, so this fragment relies on that activity to record
     * the click-stream event.
     */
    @Override
    public void onReadMoreDialogShown() {
        ((MovieDetailsActivity)getActivity()).recordReadMoreDialogShownCsEvent();
    }

    /**
     * Called when the video playback launch request is issued by the user.
     */
    public void onVideoItemPlayed(VideoItem videoItem, ViewingOption viewingOption)
    {
        // Refreshes buttons and rebuilds the viewing-option model, so both reflect the state after
        // the play launch.
        if(mWatchButtonsController != null) mWatchButtonsController.refreshButtons();
        populateBanners();
        Log.i(TAG, String.format("Movie played %1$s %2$s", videoItem, viewingOption));
        // Time-to-play shares mStartTimeNano with the view-time metric, so both are measured from
        // the same page start.
        Metrics.getMetrics().recordTimerMetric(LauncherMetrics.Launcher.UserTimeToPlayMovieDetails, mStartTimeNano);
    }

    /**
     * Perform focus redirection after returning from video watching
     */
    public void onPlaybackReturn()
    {
        // Refocuses only when a movie is loaded and the activity is alive.
        if ((mVideoItem != null) && (mBaseActivity != null) && !mBaseActivity.isFinishing())
        {
            focusBestView();
        }
    }


    /**
     * Each call creates a new ViewingOptionsController, replacing the field, and asks it to build
     * the view model. Both the movie and the activity are required, or nothing happens.
     */
    public void populateBanners()
    {
        if (mVideoItem != null && mBaseActivity != null)
        {
            mViewingOptionsController = new ViewingOptionsController(this, mUserAccountManager);
            mViewingOptionsController.buildViewModel(
                ((BuellerApplication)mBaseActivity.getApplication()).getServiceController(),
                mVideoItem);
        }
    }

    public void refreshButtons()
    {
        mWatchButtonsController.refreshButtons();
    }

    /**
     * Set the page content
     */
    @Override
    public void handleItemReturned(Item item)
    {
        // The cast requires the returned item to be a Movie.
        mVideoItem = (Movie) item;
        // Buttons are populated before banners, and both come before rendering the details into
        // the tab_overview container.
        mWatchButtonsController.populateButtons(mVideoItem);
        populateBanners();

        final View detailsContainer = getView().findViewById(R.id.tab_overview);
        // mViewModel may be null or belong to an earlier bind here. bind re-renders the
        // viewing-option details when the new model arrives.
        UIUtils.displayMovieContentDetails(detailsContainer, mBaseActivity, mVideoItem, mViewModel);
        mLongDescription.setOnReadMoreDialogClicked(this);
        final String moreLikeThisList = mVideoItem.getMoreLikeThisListRef();
        // Made unfocusable so focusBestView skips the carousel while the similar list is pending
        // or absent.
        mCommonViews.mCarouselView.setFocusable(false);
        if (moreLikeThisList != null) {
            mCommonViews.mCarouselTitle.setText(R.string.more_like_this_title);
            // Get 'Customers who watched similar content'
            mController.requestCacheableObject(moreLikeThisList, mSimilarItemsCallback);
        } else {
            mCommonViews.mCarouselView.setFocusable(false);
        }

        // Same caching call as onResume, so the movie is cached as soon as it arrives.
        AivContentCachingManager.getInstance().startCachingItem(mVideoItem);
    }


    /**
     * Unless the menu, a watch button or the long description already has focus, gives the
     * first watch button focus on back. Returns whether the back press was consumed.
     */
    @Override
    public boolean onHandleBackButton() {
        // Checks in order: the menu, a watch button or the description already holds focus. Any of
        // these leaves the press unconsumed. From the carousel, none match, so the first watch
        // button is asked to take focus and its result is returned.
        if (mBaseActivity != null) {
            if (mBaseActivity.getCurrentFocus() instanceof DetailsMenuOptionListView) {
                return false;
            }
        }
        if (mWatchButtonsController != null) {
            if (mWatchButtonsController.watchButtonsHaveFocus()) {
                return false;
            }
        }
        if (mLongDescription != null && mLongDescription.hasFocus()) {
            return false;
        }
        if (mWatchButtonsController != null) {
            return mWatchButtonsController.giveFirstWatchButtonFocus();
        } else {
            return false;
        }
    }

    /**
     * Handles pressing the play/pause key.  If possible, activates the first watch now
     * button.  Otherwise calls the superclass to handle the key.
     */
    @Override
    public boolean handleKeyDown(final int keyCode, final KeyEvent event) {
        // Play/pause counts as user interaction even when no play button can be clicked. In that
        // case the key falls through to the superclass.
        if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode) {
            ((DetailsBaseActivity)getActivity()).setUserHasInteracted( true );
            if (mWatchButtonsController.performPlayButtonClick()) {
                return true;
            }
        }

        return super.handleKeyDown(keyCode, event);
    }

    @Override
    protected void loadViews(final View root) {
        super.loadViews(root);

        // Load movie-specific views
        mLongDescription = (EllipsizedTextView) root.findViewById(R.id.longdescription);
        // The description is focusable only while its text is ellipsized, so it can take focus to
        // open the read-more dialog. Focus is re-routed each time this changes.
        mLongDescription.setOnEllipsizingChangedListener(new EllipsizedTextView.OnEllipsizingChangedListener() {
            @Override
            public void onEllipsizingChanged(final boolean isEllipsized) {
                mLongDescription.setFocusable(isEllipsized);
                focusBestView();
            }
        });

        mWatchButtonsView = root.findViewById(R.id.action_list);

        final View detailsContainer = root.findViewById(R.id.tab_overview);
        // The holder exposes the description and info containers used by the animations and
        // setHiddenViews.
        mVideoContentItemViewHolder = VideoContentItemViewHolder.load(detailsContainer);
    }


    @Override
    public void bind(final ViewingOptionViewModel data) {
        // Stored before updateBanners, which reads mViewModel to choose the banner.
        mViewModel = data;
        updateBanners();
        // After detach there is no activity, so only the banners are updated.
        ItemDetailsActivity itemDetailsActivity = (ItemDetailsActivity) getActivity();
        if (itemDetailsActivity != null) {
            final View detailsContainer = getView().findViewById(R.id.tab_overview);
            UIUtils.displayViewingOptionDetails(detailsContainer, mBaseActivity, mVideoItem, mViewModel);
            itemDetailsActivity.refreshProgressBar(data);

            TextView remaining = (TextView) itemDetailsActivity.findViewById(R.id.remaining_text);
            ImageView coverBanner = (ImageView) itemDetailsActivity.findViewById(R.id.cover_banner);

            if (remaining != null) {
                // Remaining time is shown only when the highest-entitled option is currently being
                // watched. Otherwise the text is cleared and the cover banner hidden.
                if (data.mHighestEntitled != null && ViewingOptionsController.currentlyWatching(data.mHighestEntitled.mViewingOption, true, mUserAccountManager)) {
                    StringBuilder minutes = new StringBuilder();
                    // Runtime is treated as minutes. For example, runtime 120 with progress
                    // 1,830,000 ms gives 30.5 minutes, truncated by the int cast to 30, so 90 is
                    // formatted.
                    com.amazon.tv.caltrain.util.UIUtils.getDurationString(minutes, mVideoItem.getRuntime() - (int) (data.mHighestEntitled.mViewingOption.getProgressMS() * MS_TO_MINUTES), getView().getContext());
                    remaining.setText(getActivity().getApplicationContext().getString(R.string.movie_time_remaining, minutes.toString()));
                    if (coverBanner != null) {
                        coverBanner.setVisibility(View.VISIBLE);
                    }
                } else {
                    remaining.setText(null);
                    if (coverBanner != null) {
                        coverBanner.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * With watch buttons, the description and the carousel both point at action_list. Without
     * them, they point at each other. Nothing changes when the controller is null.
     */
    public void refreshFocusOrder()
    {
        if (mWatchButtonsController != null) {
            if (mWatchButtonsController.hasButtons()) {
                mLongDescription.setNextFocusDownId(R.id.action_list);
                mCommonViews.mCarouselView.setNextFocusUpId(R.id.action_list);
            } else {
                mLongDescription.setNextFocusDownId(R.id.paging_overview_caw);
                mCommonViews.mCarouselView.setNextFocusUpId(R.id.longdescription);
            }
        }
    }

    /**
     * Focus priority: watch buttons, then description, then carousel, then a visible failure
     * container, and finally the activity's menu list. The focus order is refreshed first, so the
     * chosen view navigates correctly.
     */
    protected void focusBestView()
    {
        refreshFocusOrder();
        if (mWatchButtonsView.isFocusable()) {
            mWatchButtonsView.requestFocus();
        } else if (mLongDescription.isFocusable()) {
            mLongDescription.requestFocus();
        } else if (mCommonViews.mCarouselView.isFocusable()) {
            mCommonViews.mCarouselView.requestFocus();
        } else if (getFailureContainer() != null && getFailureContainer().getVisibility() == View.VISIBLE) {
            getFailureContainer().requestFocus();
        } else {
            ((ItemDetailsActivity) getActivity()).setFocusListMenu();
        }
    }

    @Override
    protected LauncherMetrics.MetricLocation getMetricPlaybackLocation() {
        return LauncherMetrics.MetricLocation.MOVIE_DETAIL;
    }

    @Override
    protected void onMoreLikeThisCarouselFocused() {
        ((MovieDetailsActivity)getActivity()).recordCawClickStreamEvent();
    }

    @Override
    protected String getCsPageType() {
        return "ktb_dp_mv_sims";
    }

    /**
     * When the root view gains focus, passes it on to the best focusable view.
     */
    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only focus gain is handled. As a field initializer this listener exists before
            // onCreateView attaches it.
            if (hasFocus) {
                focusBestView();
            }
        }
    };

    @Override
    protected void runEntranceAnimations(final Animator.AnimatorListener listener, final TimeInterpolator interpolator) {
        // Carousel offset is the watch-button offset plus the carousel target; for example, 120
        // plus 40 moves the carousel up 160 px. The listener is attached only to the watch-button
        // animation, and every part runs 200 ms.
        mDescriptionYOffset = calculateOffset(mVideoContentItemViewHolder.txtLongDescription, mDescriptionYTarget);
        mWatchButtonsYOffest = calculateOffset(mWatchButtonsView, mWatchButtonsYTarget);
        mCarouselYOffset    = mWatchButtonsYOffest + mCarouselYTarget;
        mVideoContentItemViewHolder.txtLongDescription.animate().translationY(-mDescriptionYOffset).setDuration(
                200).setInterpolator(interpolator);
        mWatchButtonsView.animate().setListener(listener).translationY(-mWatchButtonsYOffest).setDuration(
                200).setInterpolator(interpolator);
        BuiltinAnimator.scaleCarousel(mCommonViews.mCarouselView, (int) mCarouselScaleUp, -(mCarouselYOffset), 200);}

    @Override
    protected void runExitAnimations(final Animator.AnimatorListener listener, final TimeInterpolator interpolator) {
        // Exit returns the description and buttons to translation 0, and the carousel to its
        // normal height at -mCarouselYStart.
        mVideoContentItemViewHolder.txtLongDescription.animate().translationY(0).setDuration(
                200).setInterpolator(interpolator);
        mWatchButtonsView.animate().setListener(listener).translationY(0).setDuration(
                200).setInterpolator(interpolator);
        BuiltinAnimator.scaleCarousel(mCommonViews.mCarouselView, (int) mCarouselScaleDown, -(mCarouselYStart), 200);
    }

    /**
     * When similar items are retrieved, configures the similar items view with the items,
     * and sets the view as visible.
     *
     * @param cawChannel Similar items
     */
    private void onSimilarItemsSuccess(final ChannelableObject cawChannel) {
        if (mCommonViews.mCarouselTitle != null) {
            mCommonViews.mCarouselTitle.clearAnimation();
        }

        // An empty list hides the title and keeps the carousel out of focus order.
        if (cawChannel.getItemRefs().isEmpty()) {
            mCommonViews.mCarouselTitle.setVisibility(View.INVISIBLE);
            mCommonViews.mCarouselView.setFocusable(false);
        } else {
            // Display the carousel title no matter what the screen
            // resolution is
            mCommonViews.mCarouselTitle.setVisibility(View.VISIBLE);

            // if the fragment no longer has a view, bail out
            final ChannelableObject moreLikeThis = cawChannel;
            // Checked after the title is shown but before the carousel is built, since
            // setupCarousel and the animations need a live view.
            final ViewGroup currentView = (ViewGroup) getView();
            if (currentView == null) {
                return;
            }

            final View rentalText = mCommonViews.mContentContainer.findViewById(R.id.rental_message);

            setupCarousel(moreLikeThis.getItemRefs());
            if (mAnimation != null) {
                // The one Animation is reset so it restarts from the beginning, and it is shared
                // by the carousel and its title.
                mAnimation.reset();
                mCommonViews.mCarouselView.startAnimation(mAnimation);
                mCommonViews.mCarouselTitle.startAnimation(mAnimation);
            }

            // rentalText comes from findViewById and is null if the layout has no rental message.
            setHiddenViews(mVideoContentItemViewHolder.basicInfoContainer, mVideoContentItemViewHolder.ratingContainer,
                    mVideoContentItemViewHolder.directorContainer, mVideoContentItemViewHolder.castContainer,
                    mCommonViews.mCarouselTitle, rentalText);

            setDimmingViews();
        }
    }

    /**
     * Initializes and configures the banners
     * if any are applicable based on the movie's
     * availability and viewing options.
     */
    private void updateBanners() {
        // Without a view nothing is updated, not even the title margin.
        final View currentView = getView();
        if (currentView != null) {
            final FrameLayout bannerContainer = (FrameLayout) currentView.findViewById(R.id.banner_container);
            FontableTextView titleText = (FontableTextView) currentView.findViewById(R.id.title);
            ViewGroup.MarginLayoutParams titleLayoutParams = null;
            if (titleText != null) {
                titleLayoutParams =
                        (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
            }

            // Remove any banner that was displayed for the previous item
            bannerContainer.removeAllViewsInLayout();
            View banner = null;
            if (mViewModel != null) {
                // The banner comes from the highest-entitled option's provider. With no options at
                // all the "unavailable" banner is inflated. With options but none entitled, no
                // banner is shown.
                if (mViewModel.mHighestEntitled != null) {
                    banner = mViewModel.mHighestEntitled.mIComrade.getMovieDetailBanner(getApplication().getApplicationContext(), mViewModel.mHighestEntitled.mViewingOption, bannerContainer);
                } else if (mViewModel.mNumberViewingOptions == 0) {
                    banner = LayoutInflater.from(getApplication().getApplicationContext()).inflate(R.layout.movie_unavailable_banner, bannerContainer, false);
                }
            }

            if (banner != null) {
                // Display the banner if there is one for this state
                bannerContainer.addView(banner);

                final View rentalText = mCommonViews.mContentContainer.findViewById(R.id.rental_message);

                setHiddenViews(mVideoContentItemViewHolder.basicInfoContainer, mVideoContentItemViewHolder.ratingContainer,
                        mVideoContentItemViewHolder.directorContainer, mVideoContentItemViewHolder.castContainer,
                        mCommonViews.mCarouselTitle, rentalText);

                setDimmingViews();
                if (titleLayoutParams != null) {
                    // With a banner the title's right margin is zeroed. Without one it takes
                    // detail_title_margin.
                    titleLayoutParams.rightMargin = 0;
                }
            } else if (titleLayoutParams != null) {
                // Without a banner, give the title its default right margin
                titleLayoutParams.rightMargin = (int) currentView.getResources().getDimension(R.dimen.detail_title_margin);
            }
            // The modified params are set back on the title so the new margin takes effect.
            if (titleText != null && titleLayoutParams != null) {
                titleText.setLayoutParams(titleLayoutParams);
            }
        }
    }
}
