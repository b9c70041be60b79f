package com.amazon.tv.launcher.ui.details.tvzero;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.carousel.adapter.ICarouselListener;
import com.amazon.tv.carousel.adapter.ImageCarouselAdapter;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.details.DetailsTabInfo;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.ProviderAppItemController;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.details.ItemLoadingFragment;
import com.amazon.tv.launcher.ui.list.TvDetailItemWrapper;
import com.amazon.tv.launcher.ui.list.TvItemWrapper;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragment;
import com.amazon.tv.launcher.util.AivPlaybackListener;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.TvLoader;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.EventBasedAttributionReporter;
import com.amazon.tv.metrics.IClickStreamGenerator;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.DefaultInterpolator;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * TvZeroDetailsActivity handles showing all data regarding a tv series.
 */
public class TvZeroDetailsActivity extends ActivityBase implements TvItemWrapper.DialogsOnShownHandler,
        ItemLoadingFragment.ItemLoadingCallback {

    // clickstream constants
    private static final String CS_TV_SEASON_PAGETYPE = "ktb_dp_tv_seas";
    private static final String CS_MWTW_PAGETYPE = "ktb_dp_tv_buy_menu";
    private static final String CS_TV_EPISODE_PAGETYPE = "ktb_dp_tv_ep";
    private static final String CS_TV_CAW_PAGETYPE = "ktb_dp_tv_sims";
    private static final String CS_READMORE_DIALOG_PAGETYPE = "ktb_dp_tv_rmd";

    private static final String TAG = TvZeroDetailsActivity.class.getSimpleName();

    private static final String SAVE_SELECTION_INDEX = TAG + "_SELECTION_INDEX";

    // ID to restore previous state from
    private static final String RESTORED_TV_ITEM_ID = "restored_tv_item_id";
    // Keys to keep track of visible / currently shown fragments amongst tab clicks
    private static final String EXISTING_FRAGMENTS_KEY = "fragment_tags";
    private static final String CURRENT_FRAGMENT_KEY = "current_fragment_key";

    private static final String LAUNCHED_VIDEO_KEY = "video_launched";

    // Used to keep track of when the user last moved the carousel
    private long mLastSelectionTimeNs = System.nanoTime();

    // preview overlay gradient
    private ImageView mBottomOverlayGradient;

    // Controller used for sending out requests for message service requests.
    private ServiceController mController;

    // Fragment for when loading the ui / showing a spinner + ignoring user clicks on the nav menu
    private ItemLoadingFragment mLoadingFragment;

    // Handler used for posting callbacks to the main thread
    private Handler mHandler;

    // Is a fragment transaction currently active
    private boolean mFragmentTransactionActive = false;

    // Determines whether or not the navbar has been populated with options for the first time
    private boolean mPopulatedNavbar = false;

    // Current fragment displaying content on the screen
    private Fragment mCurrentFragment = null;

    // Model containing the data
    private TvLoader.SeriesModel mSeriesModel;

    // list of callbacks waiting for seasons data to be loaded
    private final List<ObjectCallback<List<TvSeason>>> mWaitingForSeasons =
            new ArrayList<ObjectCallback<List<TvSeason>>>();

    // list of callbacks waiting for episodes data to be loaded
    private final List<ObjectCallback<List<String>>> mWaitingForEpisodes =
            new ArrayList<ObjectCallback<List<String>>>();

    // list of callbacks waiting for series data to be loaded
    private final List<ObjectCallback<TvSeries>> mWaitingForSeries =
            new ArrayList<ObjectCallback<TvSeries>>();

    // track if user has interacted with the screen yet
    private boolean mUserHasInteracted = false;

    // Time the activity started at
    private long mStartTimeNano = 0;

    // Flag to determine whether or not we are jumping to the episodes tab after
    // selecting a season from the seasons fragment
    private boolean mJumpingToTvEpisode = false;

    // Determines if video has launched at least once
    private boolean mLaunchedVideo = false;

    // Ref of the tv item to load and show
    private String mTvItemRef;

    // fragments shown for seasons, episodes, cast and {more}
    private TvZeroSeasonFragment mSeasonFragment;
    private TvZeroEpisodeFragment mEpisodeFragment;
    private TvZeroCawFragment mCawFragment;
    private TvZeroCastFragment mCastFragment;
    private TvZeroReviewsFragment mReviewsFragment;

    /**
     * This enum represents all of the tabs.
     */
    private enum Tabs {
        /**
         * The order of these constants is persisted through ordinal() in onSaveInstanceState; keep
         * it stable.
         */
        SEASON, EPISODES, CAW, CAST, REVIEWS
    }

    // Current tabs state
    private Tabs mCurrentTab = Tabs.EPISODES;
    // Pending tab state
    private Tabs mPendingTab = Tabs.EPISODES;

    // Determine if our cast fragment was already inflated and added
    // from saved instance state
    boolean mCastAlreadyLoaded = false;
    // Only used if reviews are enabled via settings
    boolean mReviewsAlreadyLoaded = false;

    // Determines which fragment we start our tabs at, we default to episodes
    private DetailsTabInfo mEpisodesTab;
    private DetailsTabInfo mDefaultTab;
    private final Map<Tabs, DetailsTabInfo> mDetailsTabInfoMap = new HashMap<Tabs, DetailsTabInfo>();

    // ImageManager for asking service for images
    private ImageManager mImageManager;

    // Background image url for the item
    private String mBackgroundImageUrl;
    // Loads everything needed.
    private TvLoader mLoader;

    // Nav fragment for the nav bar
    private TvZeroNavFragment mNavFragment;

    /**
     * Helper method for creating a details tab info data helper instance
     * and adding it to the tab info map
     *
     * @param tab The tab to create
     * @return The details tab info object, or null if the tab is not available
     */
    private DetailsTabInfo makeDetailsTabInfo(Tabs tab) {
        // A tab's info is built once and cached, and it keeps the fragment field as it was at that
        // moment. The matching fragment must be created before the first call, or the tab keeps a
        // null fragment for good.
        DetailsTabInfo retTab = mDetailsTabInfoMap.get(tab);
        if (retTab == null) {
            DetailsTabInfo newTab;
            switch(tab) {
                case SEASON:
                    newTab = new DetailsTabInfo(getString(R.string.tv_zero_menu_seasons), mSeasonFragment);
                    break;
                case EPISODES:
                    newTab = new DetailsTabInfo(getString(R.string.tv_zero_menu_episodes), mEpisodeFragment);
                    break;
                case CAW:
                    newTab = new DetailsTabInfo(getString(R.string.tv_zero_menu_caw), mCawFragment);
                    break;
                case CAST:
                    newTab = new DetailsTabInfo(getString(R.string.tv_zero_menu_cast), mCastFragment);
                    break;
                case REVIEWS:
                    // When reviews are disabled, null is returned and nothing is cached, so the
                    // setting is checked again on every call.
                    if (BuellerSettings.getInstance().getEnableTVReviews()) {
                        newTab = new DetailsTabInfo(getString(R.string.tv_zero_menu_reviews), mReviewsFragment);
                    } else {
                        newTab = null;
                    }
                    break;
                default:
                    newTab = null;
                    break;
            }

            if (newTab != null) {
                mDetailsTabInfoMap.put(tab, newTab);
            }
            retTab = newTab;
        }

        return retTab;
    }

    /**
     * Method used for sending over selected/current index to a tab.
     *
     * @param tab   Tab that you wish to send your data to
     * @param index The selected index
     */
    private void dispatchIndex(Tabs tab, int index) {
        // REVIEWS has no case, so a restored index is ignored for that tab.
        switch (tab) {
            case SEASON:
                mSeasonFragment.requestIndexUpdate(index);
                break;
            case EPISODES:
                mEpisodeFragment.requestIndexUpdate(index);
                break;
            case CAW:
                mCawFragment.requestIndexUpdate(index);
                break;
            case CAST:
                mCastFragment.requestIndexUpdate(index);
                break;
        }
    }

    /**
     * Tabs are matched by their localized labels; any unmatched name falls back to EPISODES.
     */
    private Tabs getTabFromName(String tab) {

        if (tab.equals(getString(R.string.tv_zero_menu_seasons))) {
            return Tabs.SEASON;
        } else if (tab.equals(getString(R.string.tv_zero_menu_cast))) {
            return Tabs.CAST;
        } else if (tab.equals(getString(R.string.tv_zero_menu_caw))) {
            return Tabs.CAW;
        } else if (tab.equals(getString(R.string.tv_zero_menu_reviews))) {
            return Tabs.REVIEWS;
        }
        return Tabs.EPISODES;
    }

    // search result QID
    private String mSearchQid = null;
    // search result position
    private int mSearchPos = -1;

    // clickstream item data passed in from the channel
    private Bundle mCsItemDataFromChannel;

    // Handles receiving returned metadata for the detail item that we wish to show.
    private final TvLoader.TvRequester mTvRequester = new TvLoader.TvRequester() {
        @Override
        public void onFatalError(String error) {
            Log.e(TAG, "Fatal error occurred when trying to create a series model, error: " + error);
            finish();
        }

        @Override
        public void onModelReturned(final TvLoader.SeriesModel model) {
            // A model can arrive after finish() was called; applying it then would touch fragments
            // that are being torn down.
            if (isFinishing()) {
                Log.i(TAG, "Model returned, but we've already finished this activity");
                return;
            }

            // The model must be set first: onSeriesLoadComplete reports click-stream data that
            // reads mSeriesModel, and selectTvSeason stores the season in it.
            mSeriesModel = model;
            onSeriesLoadComplete(mSeriesModel.getSeries());
            mNavFragment.populateSeasonsData(mSeriesModel.getAllTvSeasons());
            selectTvSeason(mSeriesModel.getSeasonToShow());

            // The lock guards only the posting. The queue is drained later on the main thread, and
            // any request made after mSeriesModel was set is answered directly by getAllSeasons
            // instead of being queued.
            synchronized(mWaitingForSeasons) {
                mHandler.post(new Runnable() {
                    public void run() {
                        while(!mWaitingForSeasons.isEmpty()) {
                            ObjectCallback<List<TvSeason>> cb = mWaitingForSeasons.remove(0);
                            cb.onCallback(mSeriesModel.getAllTvSeasons());
                        }
                    }
                });
            }
            // Same as the seasons queue: drained on the main thread, with later requests answered
            // directly by getAllEpisodes.
            synchronized(mWaitingForEpisodes) {
                mHandler.post(new Runnable() {
                    public void run() {
                        while(!mWaitingForEpisodes.isEmpty()) {
                            ObjectCallback<List<String>> cb = mWaitingForEpisodes.remove(0);
                            cb.onCallback(mSeriesModel.getAllSeasonsAndEpisodes());
                        }
                    }
                });
            }
        }

        @Override
        protected void onSeriesReturned(TvSeries series) {
            if (LauncherLibrarySettings.getInstance().shouldUseItemDetailsBackgroundImage()) {
                mBackgroundImageUrl = series.getBackgroundImageUrl();
                loadItemBackgroundImage();
            }
        }
    };

    private final CarouselClickListener mSeasonFragmentCCL = new CarouselClickListener();

    private final CarouselClickListener mEpisodeFragmentCCL = new CarouselClickListener() {
        @Override
        public void onCarouselItemRemoved(int position) {
            // Keeps the model's episode offsets in line with the carousel after an item is
            // removed.
            if (mSeriesModel != null) {
                mSeriesModel.removeItemFromOffsetMap(position);
            }
        }
    };

    /**
     * Listen for marker changes on the episode carousel
     */
    private final ICarouselListener mOnCarouselItemSelectedListener =
            new CarouselListener() {
        @Override
        public void onCarouselItemSelected(
                CarouselView<?> carouselView, View view, int position) {
            @SuppressWarnings("unchecked")
            final ImageCarouselAdapter<String, ?, ?> adapter
                    = (ImageCarouselAdapter<String, ?, ?>) carouselView.getAdapter();
            final TvItemWrapper itemWrapper = (TvItemWrapper) adapter.getItem(position);

            if (itemWrapper == null) {
                return;
            }

            mLastSelectionTimeNs = System.nanoTime();

            // An episode selection looks up its season in the same adapter by ref. If that season
            // is not in the carousel, the selected season stays unchanged.
            if (itemWrapper.getType().equals("com.amazon.mediabrowse.tvseason@1")) {
                selectTvSeason((TvSeason) itemWrapper.getItem());
            } else if (itemWrapper.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
                final TvEpisode episode = (TvEpisode) itemWrapper.getItem();
                final String seasonRef = episode.getSeasonRef();
                final TvItemWrapper seasonWrapper = (TvItemWrapper) adapter.getItem(seasonRef);
                if (seasonWrapper != null) {
                    final TvSeason season = (TvSeason) seasonWrapper.getItem();
                    selectTvSeason(season);
                }
            }
        }
    };

    private final IClickStreamGenerator mClickStreamGenerator = new IClickStreamGenerator() {
        @Override
        public ReportMode getMode() {
            return ReportMode.ON_PRIMARY_DATA_LOAD;
        }

        @Override
        public ClickStreamMetricsEvent createEvent() {
            // The initial page event is always built for the default tab, which is Episodes.
            return createClickstreamEvent(getPageTypeForFragment(mDefaultTab.getFragment()));
        }
    };

    private class CarouselClickListener extends CarouselListener {
        @Override
        public boolean onCarouselItemClicked(
                CarouselView<?> carouselView, View view, int position) {
            final TvItemWrapper item =
                        (TvItemWrapper) carouselView.getAdapter().getItem(position);
            if (item != null && item.getType().equals("com.amazon.mediabrowse.tvseason@1")) {
                // A season click while Episodes is already visible only moves the carousel by one
                // item; from any other tab it switches to Episodes.
                if (mCurrentFragment == mEpisodeFragment) {
                    // Already showing episodes, move the carousel by one
                    mEpisodeFragment.moveCarousel(1, true);
                } else {
                    jumpToTvEpisode((TvSeason) item.getItem());
                }
            }
            return false;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tv_zero_details_activity);

        mBottomOverlayGradient = (ImageView) findViewById(R.id.tv_details_gradient);

        mImageManager = ((BuellerApplication) getApplication()).getImageManager();
        mController = ((BuellerApplication) getApplication()).getServiceController();
        mHandler = new Handler();

        // check for a saved item and restore from that ID if so
        if (savedInstanceState != null) {
            // Fragments attached by the previous instance are removed, because this activity
            // always creates fresh fragment instances. Keeping the old ones would leave duplicates
            // under the same tags.
            final List<String> addedTabs =
                        savedInstanceState.getStringArrayList(EXISTING_FRAGMENTS_KEY);
            if (addedTabs != null && !addedTabs.isEmpty()) {
                removeFragmentsWithTags(addedTabs);
            }

            // A restored ref is the last episode or season shown, not the intent's UUID, so the
            // reload starts where the user left off.
            if (savedInstanceState.containsKey(RESTORED_TV_ITEM_ID)) {
                mTvItemRef = savedInstanceState.getString(RESTORED_TV_ITEM_ID);
            }
        }

        if (mTvItemRef == null) {
            // get the UUID of this item to send the service in the model update
            mTvItemRef = getIntent().getStringExtra("UUID");
            if (mTvItemRef == null) {
                Log.e(TAG, "No ID was passed in to the tv zero details activity, finishing activity...");
                finish();
                return;
            }
        }

        Intent intent = getIntent();
        mSearchQid = intent.getStringExtra("QID");
        mSearchPos = intent.getIntExtra("POS", -1);
        mCsItemDataFromChannel = intent.getBundleExtra("CS_ITEM_DATA");

        mNavFragment = (TvZeroNavFragment) getFragmentManager()
                .findFragmentById(R.id.nav_fragment);

        mLoadingFragment = new ItemLoadingFragment();
        // Setup loading fragment to use our tv item ref
        mLoadingFragment.setData(mTvItemRef);

        // Create all fragments
        mSeasonFragment = new TvZeroSeasonFragment();
        mSeasonFragment.addCarouselListener(mSeasonFragmentCCL);
        mEpisodeFragment = new TvZeroEpisodeFragment();
        mEpisodeFragment.setDialogsOnShownHandler(this);
        mEpisodeFragment.addCarouselListener(mEpisodeFragmentCCL);

        // The LinkedHashSet keeps insertion order, which becomes the nav bar order: Seasons,
        // Episodes, then CAW, Cast and Reviews as they are added.
        final DetailsTabInfo seasonsTab = makeDetailsTabInfo(Tabs.SEASON);
        mEpisodesTab = makeDetailsTabInfo(Tabs.EPISODES);
        mDefaultTab = mEpisodesTab;

        // Linked hash set c'tor with 16 as initial capacity
        final LinkedHashSet<DetailsTabInfo> navOptions = new LinkedHashSet<DetailsTabInfo>();
        navOptions.add(seasonsTab);
        navOptions.add(mEpisodesTab);

        // If we saved an instance state, then just reverse all the stuff
        if (savedInstanceState != null) {
            // Re-create all fragments
            mCawFragment = new TvZeroCawFragment();
            // mCawFragment has to exist before makeDetailsTabInfo(CAW) runs, since the tab
            // captures the field's current value.
            navOptions.add(makeDetailsTabInfo(Tabs.CAW));
            // The saved tab is restored by ordinal, so reordering Tabs would restore the wrong
            // tab. A missing key reads 0, which is SEASON.
            mPendingTab = Tabs.values()[savedInstanceState.getInt(CURRENT_FRAGMENT_KEY)];
            // On restore, Cast is rebuilt up front only when it was the visible tab. Otherwise it
            // is added later by onSeriesLoadComplete once contributors are known.
            if (mPendingTab == Tabs.CAST) {
                mCastFragment = new TvZeroCastFragment();
                navOptions.add(makeDetailsTabInfo(Tabs.CAST));
                mCastAlreadyLoaded = true;
            }

            if (BuellerSettings.getInstance().getEnableTVReviews()
                    && mPendingTab == Tabs.REVIEWS) {
                setupReviewsFragment();
                mReviewsAlreadyLoaded = true;
            }

            // Set the restored selection
            dispatchIndex(mPendingTab, savedInstanceState.getInt(SAVE_SELECTION_INDEX, 0));

            // This tab also becomes the nav bar's selected option and the first fragment shown.
            final DetailsTabInfo pendingTab = makeDetailsTabInfo(mPendingTab);
            mNavFragment.mNavBar.setMenuOptions(navOptions, pendingTab);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.disallowAddToBackStack();
            if (mCurrentFragment == null) {
                ft.replace(R.id.fragment_content, pendingTab.getFragment(), pendingTab.getTabName());
                mCurrentFragment = pendingTab.getFragment();
            }
            commitAndExecutePendingTransactions(ft);

            mLaunchedVideo = savedInstanceState.getBoolean(LAUNCHED_VIDEO_KEY, false);
            VideoActionDialogFragment.restore(this, new TvZeroUserVideoAction(this));
        } else {
            // Hide the nav bar we don't want to show it until it's loaded for the user
            mNavFragment.getView().setVisibility(View.INVISIBLE);

            // Until the series loads, the loading fragment is shown and the nav bar stays
            // invisible. onFragmentShown makes the nav bar visible and onLoadingFinished moves on
            // to the default tab.
            mNavFragment.mNavBar.setMenuOptions(navOptions, mEpisodesTab);

            mCawFragment = new TvZeroCawFragment();
            mNavFragment.mNavBar.addMenuOption(makeDetailsTabInfo(Tabs.CAW));

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.disallowAddToBackStack();
            if (mCurrentFragment == null) {
                ft.replace(R.id.fragment_content, mLoadingFragment, mLoadingFragment.getFragmentName());
                mCurrentFragment = mLoadingFragment;
            }
            commitAndExecutePendingTransactions(ft);
        }

        // Unless a video was launched before a restore, the stale last-played ref is dropped so
        // focusOnLastPlayed cannot jump to it.
        if (!mLaunchedVideo) {
            AivPlaybackReceiver.clearLastEventRef();
        }
        // On a fresh start the loading fragment is current and no listener is attached here;
        // switchFragment attaches it to list fragments later.
        if (mCurrentFragment instanceof TvZeroAbstractTvListFragment) {
            ((TvZeroAbstractTvListFragment) mCurrentFragment).addCarouselListener(
                    mOnCarouselItemSelectedListener);
        }

        // this is a brand new model, must do a full service refresh
        mSeriesModel = null;

        ProviderAppItemController.getInstance().updateComrades(
                new ObjectCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean object) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // If we've already finished this might be a little late
                                // but we still don't want to fetch
                                if (!isFinishing()) {
                                    // The loader is created only after the comrades update
                                    // returns, on the main thread. mLoader stays null until then,
                                    // which is why onStop checks it.
                                    mLoader = new TvLoader(mController, mTvItemRef,
                                            new IncrementingPriorityProvider(mController,
                                                    ServiceRequestPriority.HIGH),
                                            mTvRequester,
                                            true);
                                }
                            }
                        });
                    }
                });

        // A weak reference keeps the static receiver list from holding the activity. The listener
        // is removed again in onDestroy.
        mAivPlaybackListener = new TvZeroAivPlaybackListener(new WeakReference<TvZeroDetailsActivity>(this));
        AivPlaybackReceiver.addListener(mAivPlaybackListener);
    }

    // Defined here so we don't register a different instance then remove.
    private AivPlaybackListener mAivPlaybackListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        AivPlaybackReceiver.removeListener(mAivPlaybackListener);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Eat repeat keys
                if (event.getRepeatCount() == 0) {
                    // This calls the onBackPressed override below, which hands control to the
                    // caching manager, as the left-key back path does.
                    // Repeated back events are consumed without action.
                    onBackPressed();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:

                // if config says backing out is desired, and left is pressed,
                // back out
                if (event.getRepeatCount() == 0 && getCurrentFocus() instanceof CarouselView &&
                        LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack()) {
                    // Left acts as back only from a carousel and only when configured; otherwise
                    // it is returned unhandled so normal focus movement applies.
                    onBackPressed();
                    break;
                }

                result = false;
                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    private View mReviewsTabButton;

    /**
     * Returns false when the Reviews tab was never added, so the caller can handle the key itself.
     */
    public boolean goBackReviewsTab() {
        boolean handled = true;
        if (mReviewsTabButton != null) {
            mReviewsTabButton.requestFocus();
            mReviewsTabButton.setActivated(true);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save what tabs we've added so they can be removed when restoring
        Set<DetailsTabInfo> menuOptions = mNavFragment.mNavBar.getCurrentNavOptions();
        if (menuOptions != null) {
            ArrayList<String> addedTabs = new ArrayList<String>(menuOptions.size());
            for (DetailsTabInfo tab : menuOptions) {
                // Only tabs whose fragments are actually attached are recorded, since only those
                // have to be removed on restore.
                if (getFragmentManager().findFragmentByTag(tab.getTabName()) != null) {
                    addedTabs.add(tab.getTabName());
                }
            }
            if (!addedTabs.isEmpty()) {
                outState.putStringArrayList(EXISTING_FRAGMENTS_KEY, addedTabs);
            }
        }

        // The ref saved is the episode to show if there is one, else the season. With no model,
        // onCreate falls back to the intent's UUID.
        if (mSeriesModel != null) {
            String lastShownItem = null;
            if (mSeriesModel.getEpisodeRefToShow() != null) {
                lastShownItem = mSeriesModel.getEpisodeRefToShow();
            } else if (mSeriesModel.getSeasonToShow() != null) {
                lastShownItem = mSeriesModel.getSeasonToShow().getRef();
            }

            if (lastShownItem != null) {
                outState.putString(RESTORED_TV_ITEM_ID, lastShownItem);
            }
        }

        // Save what tab we're on
        outState.putInt(CURRENT_FRAGMENT_KEY, mCurrentTab.ordinal());

        // Save an index selection if we've got one, this will get restored
        // and sent off to the current shown tab
        CarouselView<?> carouselView =
                (CarouselView<?>) mCurrentFragment.getView().findViewById(R.id.filter_carousel);
        // Fragments without a filter carousel, such as the loading fragment, save no index, and
        // the restore then uses 0.
        if (carouselView != null) {
            outState.putInt(SAVE_SELECTION_INDEX, carouselView.getSelectedItemPosition());
        }
        outState.putBoolean(LAUNCHED_VIDEO_KEY, mLaunchedVideo);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The view-time metric recorded in onStop runs from this point.
        mStartTimeNano = System.nanoTime();
        mNavFragment.mNavBar.setOnSelectedDetailChangedListener(new TvZeroNavBar.OnSelectedDetailChangedListener() {
            @Override
            public void onSelectedDetailChange(DetailsTabInfo selected) {
                TvZeroDetailsActivity.this.setUserHasInteracted();
                switchFragment(selected);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mLoader != null) {
            mLoader.removeCallback();
        }

        ProviderAppItemController.getInstance().removeCallback();

        Metrics.getMetrics().recordTimerMetric(
                LauncherMetrics.Launcher.UserViewTimeTvDetails, mStartTimeNano);

        // The listener is cleared while stopped so no tab switch starts in the background; onStart
        // sets it again.
        mNavFragment.mNavBar.setOnSelectedDetailChangedListener(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AivContentCachingManager.getInstance().passControlToNextActivity();
    }

    /**
     * Show More ways to watch
     */
    @Override
    public void onClickMoreWaysToWatch(TvItemWrapper itemWrapper, ViewingOption defaultSelection,
            String refMarker) {
        VideoActionDialogFragment.showMwtw(
                new VideoActionContext(this, (VideoItem) itemWrapper.getItem(),
                        new TvZeroUserVideoAction(this),
                        LauncherMetrics.MetricLocation.TV_DETAIL_EPISODES,
                        refMarker,
                        getCurrentPageType()),
                defaultSelection, true);
        recordClickStreamEvent(new OnDemandClickStreamGenerator(CS_MWTW_PAGETYPE), refMarker);
    }

    /**
     * Record the clickstream event for the read more dialog
     */
    @Override
    public void onClickReadMoreDialog(TvItemWrapper itemWrapper) {
        recordClickStreamEvent(new OnDemandClickStreamGenerator(CS_READMORE_DIALOG_PAGETYPE),
                getCurrentPageType());
    }

    @Override
    public IClickStreamGenerator getClickStreamGenerator() {
        return mClickStreamGenerator;
    }

    /**
     * When the user changes something about their viewing options this will update any items
     * currently visible on the carousel accordingly, followed by the remaining episodes.
     *
     * @param rootItem         VideoItem changing its viewing options. The item passed needs
     *                         to support viewing options at some level.  The root item is the
     *                         interface for which it happened, not necessarily the item changed.
     * @param refreshViewState passed on to the episode fragment's refresh
     */
    public void refreshViewingOptions(final VideoItem rootItem, final boolean refreshViewState) {
        // Because the root item is passed we need to figure out what its children are and whether
        // or not they are currently on screen and up to date.  And we need to do it for every episode
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Updating viewing options for " + rootItem.toString());
        }
        // The list is copied because removeAll below changes it, while getChildEpisodeRefs may
        // return the model's own list or an immutable empty list.
        final List<String> allRefsToRefresh = new ArrayList<String>(getChildEpisodeRefs(rootItem));
        final MediaItemCarouselAdapter episodeAdapter =
                (MediaItemCarouselAdapter) mEpisodeFragment.getCarouselAdapter();
        final List<String> viewableRefsToRefresh = episodeAdapter != null
                ? episodeAdapter.getVisibleItemIds() : new ArrayList<String>();

        final TvSeason season = mSeriesModel.getSeasonToShow();

        final String seasonRef = season.getRef();
        // The shown season's tile is refreshed together with the visible items.
        if (!viewableRefsToRefresh.contains(seasonRef)) {
            viewableRefsToRefresh.add(seasonRef);
        }

        if (!isFinishing()) {
            if (mEpisodeFragment.getCarouselAdapter() != null) {
                mEpisodeFragment.refreshViewingOptions(viewableRefsToRefresh, refreshViewState);

                // Visible items are refreshed first, then the rest of the episodes with the
                // visible ones removed, so nothing is refreshed twice.
                allRefsToRefresh.removeAll(viewableRefsToRefresh);

                mEpisodeFragment.refreshViewingOptions(allRefsToRefresh, refreshViewState);
            }
        } else {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Activity finishing manually clearing cache");
            }

            // The activity is finishing, so clear the cache entries instead of refreshing them
            MediaBrowseCacheContext cache = MediaBrowseCacheContext.getInstance();
            // When finishing, the cache entries are dropped instead of refreshed, so the next
            // screen reloads them. The season ref is not in this list.
            for (int size = allRefsToRefresh.size(), i = 0; i < size; i++) {
                cache.removeFromCaches(allRefsToRefresh.get(i));
            }
        }
    }

    /*
     * called after playback returns
     */
    public void onPlaybackReturn(final VideoItem item) {
        Log.i(TAG, "TV playback returned");

        final MiniDetailsManager<?> miniDetailsMgr = mEpisodeFragment.mMiniDetailsManager;
        if (miniDetailsMgr != null) {
            miniDetailsMgr.clearMiniDetails();
        }

        // clear the subtitle on the episode thumbnail
        if (mCurrentTab == Tabs.EPISODES) {
            final TvZeroEpisodeFragment episodesFragment =
                    (TvZeroEpisodeFragment) mEpisodesTab.getFragment();

            final CarouselView episodeCarousel = episodesFragment.mTvCoverList;
            if (episodeCarousel != null) {
                final DecoratedCoverView selectedView = (DecoratedCoverView) episodeCarousel.getSelectedView();
                if (selectedView != null) {
                    TvDetailItemWrapper.showSubtitle(selectedView, false);
                }
            }
        }

        if (mSeriesModel != null && mSeriesModel.getSeries() != null) {
            refreshViewingOptions(mSeriesModel.getSeries(), false);

            // Clear the cached next up so that the next episode gets recalculated
            MediaBrowseCacheContext.getInstance().removeFromCaches(
                    mSeriesModel.getSeries().getNextUpRef());

        }
    }

    void focusOnLastPlayed() {
        // Only after a video was launched here. The last-played ref is cleared after one use, so
        // focus moves once per playback. An offset below 0 means the ref is unknown or the model
        // is not loaded.
        if (mLaunchedVideo) {
            final String lastPlayed = AivPlaybackReceiver.getLastEventRef();
            final PagingCarouselView tvCoverList = mEpisodeFragment.mTvCoverList;
            if (!isFinishing() &&
                    lastPlayed != null &&
                    tvCoverList != null &&
                    tvCoverList.isShown()) {
                final int offset = getEpisodeOffset(lastPlayed);
                if (offset >= 0) {
                    mEpisodeFragment.moveCarousel(offset, false);
                }

                AivPlaybackReceiver.clearLastEventRef();
            }
        }
    }

    /**
     * Creates clicstream usageInfo object for series item. If the pageType is null or series
     * item is null, creates a null usage info object.
     *
     * @param pageType - pageType clickstream value
     * @return ClickstreamUsageInfo object
     */
    private ClickStreamMetricsEvent createClickstreamEvent(final String pageType) {
        // Returns null when there is no model, no series, no click-stream id or no page type.
        ClickStreamMetricsEvent usageInfo = null;

        if (mSeriesModel != null && mSeriesModel.getSeries() != null) {
            final TvSeries series = mSeriesModel.getSeries();
            if (series.getClickStreamId() != null && pageType != null) {
                usageInfo = ClickStreamReporter.getInstance().createUsageInfo(pageType,
                        ClickStreamReporter.HitType.PAGE, series.getClickStreamId(),
                        UserAccountManager.getInstance().getAmazonAccount());
            }
            // The warning is also logged when an event was built but the series has no id source;
            // such an event is still returned.
            if (usageInfo != null && series.getClickStreamIdSource() != null) {
                ClickStreamReporter.getInstance().addPageTypeIdSourceDataPoint(
                        series.getClickStreamIdSource(), usageInfo);
            } else {
                Log.w(TAG, "Failed to create UsageInfo for Series Item - " + series);
            }
        }

        return usageInfo;
    }

    String getCurrentPageType() {
        return getPageTypeForFragment(mCurrentFragment);
    }

    private String getPageTypeForFragment(Fragment fragment) {
        if (fragment != null) {
            // Fragments are matched by identity; the loading fragment and unknown fragments get
            // null.
            if (fragment == mEpisodeFragment) {
                return CS_TV_EPISODE_PAGETYPE;
            } else if (fragment == mSeasonFragment) {
                return CS_TV_SEASON_PAGETYPE;
            } else if (fragment == mCawFragment) {
                return CS_TV_CAW_PAGETYPE;
            } else if (fragment == mCastFragment) {
                return "ktb_dp_tv_cast";
            } else if (fragment == mReviewsFragment) {
                return "ktb_dp_tv_reviews";
            }
        }
        return null;
    }

    String getSearchQid() {
        return mSearchQid;
    }

    int getSearchPos() {
        return mSearchPos;
    }

    /**
     * Retrieve the list of episodes for a given tv item, or all episodes if the item is series or season
     *
     * @param rootItem The item to generate the list of episodes for.  It can be a season, an episode
     *                 or a series.
     * @return The list of episodes for the tv item passed, returns an empty list if none
     * could be determined
     */
    private List<String> getChildEpisodeRefs(final VideoItem rootItem) {
        final List<String> episodeRefs;

        // Episodes yield only themselves, seasons their own episode list, and a series every ref
        // in the model; any other type yields an empty, immutable list.
        if (rootItem.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            episodeRefs = new ArrayList<String>();
            episodeRefs.add(rootItem.getRef());
        } else if (rootItem.getType().equals("com.amazon.mediabrowse.tvseason@1")) {
            episodeRefs = ((TvSeason) rootItem).getEpisodeRefs();
        } else if (rootItem.getType().equals("com.amazon.mediabrowse.tvseries@1")) {
            episodeRefs = mSeriesModel.getAllSeasonsAndEpisodes();
        } else {
            Log.e(TAG, "Cant get episodes for " + rootItem);
            episodeRefs = Collections.emptyList();
        }

        return episodeRefs;
    }

    /**
     * Handle initial clickstream reporting
     *
     * @param series entity
     */
    private void onSeriesLoadComplete(TvSeries series) {
        EventBasedAttributionReporter.getInstance().reportDiscoveryEvent(
                series, CS_TV_EPISODE_PAGETYPE, getRefMarker(), mCsItemDataFromChannel);
        primaryDataLoaded();

        // Add the optional tabs the first time the series is loaded
        if (!mPopulatedNavbar) {
            mPopulatedNavbar = true;

            // If we have contributors add the cast fragment
            final String contribRef = series.getContributorsRef();
            if (contribRef != null) {
                // A Cast tab rebuilt during restore is kept as is and only the flag is cleared.
                if (mCastAlreadyLoaded) {
                    // skip adding it like normal, but clear our bool
                    mCastAlreadyLoaded = false;
                } else {
                    setupCastFragment();
                }
            }
            if (BuellerSettings.getInstance().getEnableTVReviews()) {
                if (mReviewsAlreadyLoaded) {
                    // skip adding it like normal, but clear our bool
                    mReviewsAlreadyLoaded = false;
                } else {
                    setupReviewsFragment();
                }
            }
        }

        // Callbacks are removed before they run, so each queued request is answered exactly once.
        while (!mWaitingForSeries.isEmpty()) {
            mWaitingForSeries.remove(0)
                    .onCallback(series);
        }

        mNavFragment.populateSeriesData(series);
    }

    private void setupCastFragment() {
        if (mCastFragment == null) {
            mCastFragment = new TvZeroCastFragment();

            // add it
            final DetailsTabInfo navOption = makeDetailsTabInfo(Tabs.CAST);
            mNavFragment.mNavBar.addMenuOption(navOption);
        }
    }

    private void setupReviewsFragment() {
        if (mReviewsFragment == null) {
            mReviewsFragment = new TvZeroReviewsFragment();

            // add it
            final DetailsTabInfo navOption = makeDetailsTabInfo(Tabs.REVIEWS);
            // The returned button is kept so goBackReviewsTab can focus the Reviews tab.
            mReviewsTabButton = mNavFragment.mNavBar.addMenuOption(navOption);
        }
    }

    /**
     * Performs a non-state breaking fragment transaction.
     */
    private void commitAndExecutePendingTransactions(final FragmentTransaction ft) {
        // Allowing state loss lets commits from animation end actions run after
        // onSaveInstanceState without throwing.
        ft.commitAllowingStateLoss();

        mFragmentTransactionActive = true;
        getFragmentManager().executePendingTransactions();
        mFragmentTransactionActive = false;
    }

    TvSeason getSeasonToShow() {
        TvSeason season = null;
        if (mSeriesModel != null) {
            season = mSeriesModel.getSeasonToShow();
        }
        return season;
    }

    String getEpisodeRefToShow() {
        String episode = null;
        if (mSeriesModel != null) {
            episode = mSeriesModel.getEpisodeRefToShow();
        }
        return episode;
    }

    boolean jumpingToTvEpisode() {
        return mJumpingToTvEpisode;
    }

    /**
     * Swap out the fragment we currently have shown
     *
     * @param tab The new fragment to show
     */
    private void switchFragment(final DetailsTabInfo tab) {
        // mFragmentTransactionActive is true only while pending transactions execute. A tab change
        // fired from a fragment callback during that time is dropped rather than nesting a second
        // transaction.
        if (!mFragmentTransactionActive && !isFinishing()) {
            final Fragment fragment = tab.getFragment();

            final DefaultInterpolator interpolator = new DefaultInterpolator();

            if (mCurrentFragment == fragment) {
                // Not showing a different fragment
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Switching to fragment which is already shown? Ignoring.");
                }
            } else {
                // mCurrentTab changes as soon as the switch starts, before the fade ends. State
                // saved mid-fade therefore records the target tab.
                mCurrentTab = getTabFromName(tab.getTabName());

                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.disallowAddToBackStack();

                final View viewToHide = mCurrentFragment.getView();
                // Prevent focus stealing effects from the nav bar while animating
                viewToHide.setEnabled(false);
                // Animate the currently shown view out before swapping fragments
                final ViewPropertyAnimator currentViewAnimator = viewToHide.animate();

                // Scale the duration by how far the current alpha is from the 0.3 target
                final float newRatio = Math.max((viewToHide.getAlpha() - 0.3f), 0f) / 0.7f;
                final int defaultDuration =
                        getResources().getInteger(R.integer.filter_animation_fade_ms);
                // The fade-out runs only for the share of the full fade still left between the
                // view's current alpha and 0.3. For example, alpha 1.0 gives (1.0 - 0.3) / 0.7 =
                // 1, so the full duration; alpha 0.65 gives 0.5, so half; alpha 0.3 or lower gives
                // 0, so it ends at once. A switch made mid-fade therefore does not restart a
                // full-length fade.
                final int animationDuration = (int) (defaultDuration * newRatio);
                currentViewAnimator
                        .alpha(0.3f)
                        .scaleX(0.98f)
                        .scaleY(0.98f)
                        .setInterpolator(interpolator)
                        .setDuration(animationDuration);

                // The transaction built above is only filled in and committed once the fade-out
                // ends, so the old fragment stays on screen and in mCurrentFragment until then.
                // Any switch requested during the fade is measured against the old fragment.
                currentViewAnimator.withEndAction(new Runnable() {
                    public void run() {
                        // The animation can end after the activity has gone, and committing then
                        // would touch a dead fragment manager.
                        if (!isFinishing() && !isDestroyed()) {
                            ft.hide(mCurrentFragment);

                            // now remove our carousel listener from our currentFragment
                            if (mCurrentFragment instanceof TvZeroAbstractTvListFragment) {
                                final TvZeroAbstractTvListFragment currentListFrag =
                                        (TvZeroAbstractTvListFragment) mCurrentFragment;
                                currentListFrag.removeCarouselListener(mOnCarouselItemSelectedListener);
                            }

                            // now set the new fragment's carousel listener up
                            if (fragment instanceof TvZeroAbstractTvListFragment) {
                                final TvZeroAbstractTvListFragment listFrag =
                                        (TvZeroAbstractTvListFragment) fragment;
                                listFrag.addCarouselListener(mOnCarouselItemSelectedListener);
                            }

                            // The fragment is added only the first time its tab is shown. Later
                            // switches only hide and show it, so its state survives tab changes.
                            if (getFragmentManager().findFragmentByTag(tab.getTabName()) == null) {
                                ft.add(R.id.fragment_content, fragment, tab.getTabName());
                            }
                            ft.show(fragment);

                            // The click-stream ref marker must be read from the outgoing fragment
                            // before mCurrentFragment is reassigned below. The loading fragment
                            // has no page type, so leaving it records no event.
                            Fragment fragm = mCurrentFragment;
                            if (fragm != null && fragm != mLoadingFragment) {
                                String refMarker = getPageTypeForFragment(fragm);

                                recordClickStreamEvent(new OnDemandClickStreamGenerator(
                                        getPageTypeForFragment(fragment)), refMarker);
                            }

                            // mCurrentFragment has to point at the new fragment before the
                            // transaction executes, because callbacks run during execution read
                            // it, for example through getCurrentPageType().
                            mCurrentFragment = fragment;
                            commitAndExecutePendingTransactions(ft);

                            // Show the gradient once the new fragment is in place
                            if (LauncherLibrarySettings.getInstance().shouldUseTvDetailsOverlayGradient()) {
                                mBottomOverlayGradient.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                // onFragmentShown never runs for a cancelled swap, so the jump flag is cleared
                // here instead. Otherwise a later, unrelated tab change would steal focus.
                currentViewAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // reset this if anything canceled our jumpingToTvEpisode
                        mJumpingToTvEpisode = false;
                    }
                });
            }
        }
    }

    /**
     * Animates a newly shown fragment view back in.
     */
    public void onFragmentShown(final View view) {
        // restore view from animation and focus
        view.setAlpha(0.3f);
        // The view starts from the same 0.3 alpha and 0.98 scale the fade-out ended at, so the
        // swap shows no jump.
        view.setScaleX(0.98f);
        view.setScaleY(0.98f);
        final DefaultInterpolator interpolator = new DefaultInterpolator();
        final int defaultDuration = getResources().getInteger(R.integer.filter_animation_fade_ms);
        // Clears any end action still set on this view's animator, so the fade-in cannot run the
        // fragment swap queued by the fade-out.
        view.animate()
                .withEndAction(null)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(interpolator)
                .setDuration(defaultDuration);
        // Re-enables the view that switchFragment disabled for the fade-out.
        view.setEnabled(true);

        if (mJumpingToTvEpisode) {
            view.requestFocus();
            mJumpingToTvEpisode = false;
        }

        // Show the nav bar now that we've finished showing a new fragment
        mNavFragment.getView().setVisibility(View.VISIBLE);
    }

    void getAllEpisodes(final ObjectCallback<List<String>> episodesCallback) {
        synchronized (mWaitingForEpisodes) {
            // With a model loaded, the callback runs synchronously on the caller's thread.
            // Otherwise it is queued and called later on the main thread from onModelReturned.
            if (mSeriesModel != null) {
                episodesCallback.onCallback(mSeriesModel.getAllSeasonsAndEpisodes());
            } else {
                mWaitingForEpisodes.add(episodesCallback);
            }
        }
    }

    int getEpisodeOffset(final String episodeRef) {
        return (mSeriesModel == null) ? -1 : mSeriesModel.getOffset(episodeRef);
    }

    boolean getUserHasInteracted() {
        return mUserHasInteracted;
    }

    void setUserHasInteracted() {
        mUserHasInteracted = true;
    }

    /**
     * Lets a fragment withdraw a queued request so it is not called back after it has gone away.
     */
    void removeEpisodesRequest(final ObjectCallback<List<String>> episodesCallback) {
        synchronized (mWaitingForEpisodes) {
            mWaitingForEpisodes.remove(episodesCallback);
        }
    }

    void getAllSeasons(ObjectCallback<List<TvSeason>> seasonsCallback) {
        synchronized (mWaitingForSeasons) {
            // Same contract as getAllEpisodes: immediate when loaded, otherwise queued until the
            // model arrives.
            if (mSeriesModel != null) {
                seasonsCallback.onCallback(mSeriesModel.getAllTvSeasons());
            } else {
                mWaitingForSeasons.add(seasonsCallback);
            }
        }
    }

    /**
     * Gets the {@link TvEpisode} objects for a single season from the episode fragment.
     * @return A list of {@link TvEpisode}
     */
    public List<TvEpisode> getEpisodesForSeason(final TvSeason tvSeason) {
        return mEpisodeFragment.getEpisodesForSeason(tvSeason);
    }

    /**
     * called after video playback starts
     */
    public void onVideoItemPlayed(final VideoItem item, final ViewingOption option) {
        Log.i(TAG, String.format("Tv played %1$s %2$s", item, option));

        Metrics.getMetrics().recordTimerMetric(
                LauncherMetrics.Launcher.UserIdleTimeToPlayTvDetails, mLastSelectionTimeNs);
        Metrics.getMetrics().recordTimerMetric(
                LauncherMetrics.Launcher.UserTimeToPlayTvDetails, mStartTimeNano);

        mLaunchedVideo = true;

        // when any episode of the current series (not season) is played, we need
        // to update the 'next episode' button
        List<String> idsToRefresh = getChildEpisodeRefs(mSeriesModel.getSeries());
        // Every episode of the series is invalidated, not just the played one, because the
        // next-episode button can change for any of them.
        mEpisodeFragment.invalidateViewingOptions(idsToRefresh);

        // The selected item and the last selected item can differ, so both have their mini details
        // hidden.
        TvDetailItemWrapper si =
                (TvDetailItemWrapper) mEpisodeFragment.mTvCoverList.getSelectedItem();
        if (si != null) {
            si.onMiniDetailsHidden();
        }

        si = mEpisodeFragment.getLastSelectedItem();
        if (si != null) {
            si.onMiniDetailsHidden();
        }
    }

    void removeSeasonsRequest(final ObjectCallback<List<TvSeason>> seasonsCallback) {
        synchronized (mWaitingForSeasons) {
            mWaitingForSeasons.remove(seasonsCallback);
        }
    }

    /**
     * helper to remove the fragments with the given tags
     */
    private void removeFragmentsWithTags(final List<String> fragmentTags) {
        if (fragmentTags != null) {
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            for (final String tag : fragmentTags) {
                final Fragment frag = getFragmentManager().findFragmentByTag(tag);
                if (frag != null) {
                    ft.remove(frag);
                }
            }
            // A plain commit is fine here because this runs from onCreate, before any state is
            // saved. The execute call makes the removal finish before new fragments are added.
            ft.commit();
            getFragmentManager().executePendingTransactions();
        }
    }

    private void selectTvSeason(TvSeason newSelectedSeason) {
        if (newSelectedSeason != null) {
            if (mSeriesModel != null) {
                mSeriesModel.setSeasonToShow(newSelectedSeason);
            } else {
                Log.e(TAG, "Tried selecting a season, but we don't even have the series model.");
            }
            mNavFragment.onSeasonSelected(newSelectedSeason);
            // Also runs when the model is missing, so the nav bar and CAW follow the selection
            // anyway. mCawFragment must already exist, which onCreate ensures.
            mCawFragment.setCawRef(newSelectedSeason.getMoreLikeThisListRef());
        }
    }

    /**
     * Called in response to a click on a season in a carousel.
     *
     * @param seasonClicked season to show in the Episodes fragment
     */
    void jumpToTvEpisode(TvSeason seasonClicked) {
        if (mSeriesModel != null) {
            // The flag is set before the tab switch, so onFragmentShown gives the episodes view
            // focus once it fades in.
            mJumpingToTvEpisode = true;

            mNavFragment.mNavBar.switchTab(mEpisodesTab);
            String newEpisodeRef = mSeriesModel.getSeasonsFirstEpisode(seasonClicked);
            mEpisodeFragment.setEpisode(newEpisodeRef, seasonClicked);
        } else {
            Log.w(TAG, "jumpToTvEpisode called before seriesModel is loaded");
        }
    }

    /**
     * Load the background image
     */
    private void loadItemBackgroundImage() {
        if (mBackgroundImageUrl != null) {
            mWindowBackgroundManager.setPageBackground(
                    mImageManager.getImageId(
                            mBackgroundImageUrl, ImageManager.UrlParams.FOR_BACKGROUND),
                    null,
                    true,
                    true,
                    true
            );
        }
    }

    public void getSeries(final ObjectCallback<TvSeries> seriesCallback) {
        synchronized (mWaitingForSeries) {
            // Queued series callbacks are drained by onSeriesLoadComplete, not by a posted
            // runnable.
            if (mSeriesModel != null) {
                seriesCallback.onCallback(mSeriesModel.getSeries());
            } else {
                mWaitingForSeries.add(seriesCallback);
            }
        }
    }

    @Override
    public void onLoadingFinished() {
        // The loading fragment is replaced by the default tab once the item has loaded.
        switchFragment(mDefaultTab);
    }

    /**
     * Static with a weak reference, so a pending playback event cannot keep a destroyed activity
     * alive.
     */
    private static class TvZeroAivPlaybackListener extends AivPlaybackListener {

        private final WeakReference<TvZeroDetailsActivity> mActivity;

        public TvZeroAivPlaybackListener(final WeakReference<TvZeroDetailsActivity> activity) {
            mActivity = activity;
        }

        @Override
        public void onPlaybackStarted(final Item item) {
            focusOnLastPlayed();
        }

        @Override
        public void onUserPurchased(final Item item) {
            focusOnLastPlayed();
        }

        private void focusOnLastPlayed() {
            final TvZeroDetailsActivity activity = mActivity.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.focusOnLastPlayed();
            }
        }
    }

    /**
     * Builds its event only when reported, from the page type fixed at construction.
     */
    private class OnDemandClickStreamGenerator implements IClickStreamGenerator {

        private final String mEventPage;

        private OnDemandClickStreamGenerator(String eventPage) {
            mEventPage = eventPage;
        }

        @Override
        public ReportMode getMode() {
            return ReportMode.ON_DEMAND;
        }

        @Override
        public ClickStreamMetricsEvent createEvent() {
            return createClickstreamEvent(mEventPage);
        }
    }
}
