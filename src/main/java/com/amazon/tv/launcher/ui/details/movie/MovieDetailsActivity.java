package com.amazon.tv.launcher.ui.details.movie;

import android.app.Fragment;
import android.os.Bundle;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.details.DetailsTabInfo;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.ui.details.ItemDetailsActivity;
import com.amazon.tv.launcher.ui.details.MovieDetailUserPurchaseHandler;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragment;
import com.amazon.tv.launcher.util.DetailsActivityPreloadingUtil;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.metrics.EventBasedAttributionReporter;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.ArrayList;
import java.util.List;

/**
 * Details page for a movie. It starts with only the Overview tab, and adds the Cast and Reviews
 * tabs once the returned item turns out to be a movie.
 */
public class MovieDetailsActivity extends ItemDetailsActivity {
	public static final String CS_DP_MV_OVERVIEW_PAGETYPE = "ktb_dp_mv_overview";

	public static final String CS_MTWT_PAGETYPE = "ktb_dp_mv_mwtw";
	static final String CS_CAW_PAGETYPE = "ktb_dp_mv_sims";
	private static final String TAG = MovieDetailsActivity.class.getSimpleName();
	private static final String CURRENT_FRAGMENT_POSITION = "MovieDetailsActivityCurrentFragmentPosition";
	private static final String CAST_LIST_POSITION = "MovieDetailsActivityCastListPosition";

	private DetailsMovieOverviewFragment mDetailsMovieOverviewFragment;
	private DetailsMovieCastFragment mCastFragment;
	private DetailsMovieReviewsFragment mReviewsFragment;
	private final List<DetailsTabInfo> mMenuOptions = new ArrayList<>();
	private boolean mDynamicTabsAdded = false;
	/**
	 * Tab position restored from saved state. It is held here until the dynamic tabs exist,
	 * because a position pointing at Cast or Reviews has no tab until then.
	 */
	private int mTargetMenuPosition = 0;
	private int mCastListPreviousSelectionPosition = 0;

	private Movie mMovie;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNoImageId(R.drawable.missing_image_movie);

		mDetailsMovieOverviewFragment = new DetailsMovieOverviewFragment();

		final String label = getString(R.string.detail_tab_overview);
		mMenuOptions.add(new DetailsTabInfo(label, mDetailsMovieOverviewFragment));
		mDetailsMovieOverviewFragment.setFragmentName(label);

		if (savedInstanceState != null) {
			// Restoring directly is not possible because the menu holds only Overview at this
			// point. The position is applied later, in onItemReturned.
			mTargetMenuPosition = savedInstanceState.getInt(CURRENT_FRAGMENT_POSITION, getDefaultMenuItemIndex());
			mCastListPreviousSelectionPosition = savedInstanceState.getInt(CAST_LIST_POSITION, 0);

			// restore a potential VideoActionDialogFragment after configuration changes
			VideoActionDialogFragment.restore(this, new MovieDetailUserPurchaseHandler(mDetailsMovieOverviewFragment, this));
		}
	}

	@Override
	public List<DetailsTabInfo> getMenuOptions() {
		return mMenuOptions;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved cast position is whatever has not yet been read through
		// getCastListPreviousSelectionPosition, which clears it to 0.
		outState.putInt(CURRENT_FRAGMENT_POSITION, getMenuSelectionPosition());
		outState.putInt(CAST_LIST_POSITION, mCastListPreviousSelectionPosition);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onItemReturned(final Item item) {
		super.onItemReturned(item);

		// once we get the data back we can make additional calls based on what type this turned out
		// to be. Due to the asynchronous nature of this, this could be checked multiple times so make sure
		// we only append dynamic tabs once.
		if (item != null && "com.amazon.mediabrowse.movie@1".equals(item.getType()) && !mDynamicTabsAdded) {

			// The type string check above guards this cast, and mDynamicTabsAdded keeps this block
			// to a single run per activity instance.
			mMovie = (Movie) item;

			/*
			 * now that we have movie object we know it is valid item and can report a discovery event to the
			 * attribution solution
			 */
			EventBasedAttributionReporter.getInstance().reportDiscoveryEvent(mMovie, CS_DP_MV_OVERVIEW_PAGETYPE, getRefMarker(), getCsItemDataFromChannel());

			/*
			 * If we have a reference to the cast, we need to kick off another data retrieval, and add it as a tab
			 */
			final String castRef = mMovie.getContributorsRef();
            if (castRef != null) {
                mCastFragment = new DetailsMovieCastFragment();
                // Cast data is requested here at LOW service priority, before the Cast tab is
                // added to the menu.
                final DetailsActivityPreloadingUtil detailsActivityPreloadingUtil = new DetailsActivityPreloadingUtil(mController, mImageManager, false,
						new IncrementingPriorityProvider(mController, ServiceRequestPriority.LOW),
						null, true);
				detailsActivityPreloadingUtil.preloadItem(castRef);

				// insert the cast tab right after overview
                final String label = getString(R.string.detail_tab_cast);
                // Index 1 keeps Cast directly after Overview. Reviews is appended afterwards, so
                // the final order is Overview, Cast, Reviews.
                mMenuOptions.add(1, new DetailsTabInfo(label, mCastFragment));
                mCastFragment.setFragmentName(label);
            }
			/*
			 * If we have a reference to the reviews, we need to add it as a tab
			 */
            if ((mMovie.getReviewsRef() != null) && BuellerSettings.getInstance().getEnableMovieReviews()) {
                // The Reviews tab needs both a reviews reference and the setting to be enabled. A
                // missing reference alone drops the tab.
                final String label = getString(R.string.detail_tab_reviews);
                mReviewsFragment = new DetailsMovieReviewsFragment();
                mMenuOptions.add(new DetailsTabInfo(label, mReviewsFragment));
                mReviewsFragment.setFragmentName(label);
            }

            // show the newly added tabs
			refreshMenuOptions();

			// Set this to true so we don't refresh if the item is ever returned again.
			mDynamicTabsAdded = true;

			/*
			 * If a tab position was restored from the saved state, switch to it now that
			 * the dynamic tabs have been added.
			 */
			if (mTargetMenuPosition != getDefaultMenuItemIndex()) {

				// This must come after refreshMenuOptions so the restored index exists in the
				// menu. Resetting to the default index makes the restore happen only once.
				switchFragment(mTargetMenuPosition);
				mTargetMenuPosition = getDefaultMenuItemIndex();
            }
		}
	}

	@Override
	protected String getPageTypeForFragment(final Fragment fragment) {
		if (fragment != null) {
			if (fragment.equals(mDetailsMovieOverviewFragment)) {
				return CS_DP_MV_OVERVIEW_PAGETYPE;
            } else if (fragment.equals(mCastFragment)) {
				return "ktb_dp_mv_cast";
            } else if (fragment.equals(mReviewsFragment)) {
				return "ktb_dp_mv_reviews";
            }
		}
		// Null is returned for a null fragment and for any fragment that is not one of this page's
		// tabs.
		return null;
	}


	/**
	 * Send clickstream for to-watch-this-week
	 */
	public void recordMwtwClickStreamEvent() {
		recordClickStreamEvent(new OnDemandClickStreamGenerator(CS_MTWT_PAGETYPE), getCurrentPageType());
	}

	/**
	 * Send clickstream for customers-also-watched
	 */
	public void recordCawClickStreamEvent() {
		recordClickStreamEvent(new OnDemandClickStreamGenerator(CS_CAW_PAGETYPE), getCurrentPageType());
	}

	/**
	 * Send clickstream when user clicks on more text button in synopsis
	 */
	public void recordReadMoreDialogShownCsEvent() {
		recordClickStreamEvent(new OnDemandClickStreamGenerator("ktb_dp_mv_rmd"), getCurrentPageType());
	}

	@Override
	protected int getMaxCoverHeight() {
		return getResources().getDimensionPixelSize(R.dimen.detail_cover_movie_height);
	}

	@Override
	protected int getMaxCoverWidth() {
		return getResources().getDimensionPixelSize(R.dimen.detail_cover_movie_width);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AivContentCachingManager.getInstance().passControlToNextActivity();
	}

	/**
	 * @return The previous Cast List selection position and reset it to 0
	 */
	int getCastListPreviousSelectionPosition() {
		// This is a read-once value. For example, after a set of 5, the first call returns 5 and
		// the next returns 0.
		int currentPosition = mCastListPreviousSelectionPosition;
		mCastListPreviousSelectionPosition = 0;
		return currentPosition;
	}

	/**
	 * Sets the CastList position in the temporary memory for later use
	 * @param castListPreviousSelectionPosition to be stored
	 */
	public void setCastListPreviousSelectionPosition(final int castListPreviousSelectionPosition) {
		mCastListPreviousSelectionPosition = castListPreviousSelectionPosition;
	}

	/**
	 * @return Movie item associated with this Details Page
	 */
	Movie getMovie() {
		return mMovie;
	}
}
