/*
 * Builds the TV-specific part of the viewing options view model for an episode or season and binds
 * it to the TV display. When the base controller hands over its view model, the highest buy option
 * is offered paired with the item itself, but only when the item is neither owned nor rented, the
 * buy has a price and a best option exists. For an episode it then asks TvBusinessLogic whether
 * its season should be offered too, and binds only after that answer or an error; for any other
 * item it binds at once.
 */
package com.amazon.tv.launcher.content;

import android.util.Log;
import android.util.Pair;

import com.amazon.tv.launcher.util.TvBusinessLogic;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.List;

public class TvViewingOptionsController extends ViewingOptionsController {

    private static final String TAG = TvViewingOptionsController.class.getSimpleName();

    public static interface ITvViewingOptionsDisplay {
        void bind(final ViewModel viewModel);
    }

    /**
     * Holds an episode offer and a season offer, each pairing the item with the option to show; a
     * null pair means no offer of that kind.
     */
    public static class ViewModel {

        private Pair<TvEpisode, ComradeViewingOptionEntitlement> mEpisodeOffer;

        private Pair<TvSeason, ComradeViewingOptionEntitlement> mSeasonOffer;

        public Pair<TvEpisode, ComradeViewingOptionEntitlement> getEpisodeOffer() {
            return mEpisodeOffer;
        }

        public Pair<TvSeason, ComradeViewingOptionEntitlement> getSeasonOffer() {
            return mSeasonOffer;
        }
    }

    private final ITvViewingOptionsDisplay mView;

    private final VideoItem mVideoItem;

    private ServiceController mServiceController;

    private ViewingOptionViewModel mBaseViewModel;

    private ViewingOptions mViewingOptions;
    private TvViewingOptionsController.ViewModel mViewModel;
    private final UserAccountManager mUserAccountManager;

    public TvViewingOptionsController(
            final VideoItem videoItem,
            final ViewingOptions viewingOptions,
            final ServiceController serviceController,
            final IViewingOptionDisplay genericView,
            final ITvViewingOptionsDisplay tvView,
            final UserAccountManager userAccountManager) {

        super(genericView, userAccountManager);
        mVideoItem = videoItem;
        mView = tvView;
        mServiceController = serviceController;
        mViewingOptions = viewingOptions;
        mUserAccountManager = userAccountManager;
        // Warn if a non-TV item was passed in
        if (!Util.isTvItem(videoItem)) {
            Log.e(TAG, "A none TV VideoItem was passed into the TvViewingOptionsController");
        }
    }

    @Override
    protected void onViewModelCreated(ViewingOptionViewModel baseViewmodel) {
        super.onViewModelCreated(baseViewmodel);
        // Stored before populating because populateTvViewModel reads mHighestBuy from it.
        mBaseViewModel = baseViewmodel;

        populateTvViewModel();
    }

    private void populateTvViewModel() {
        // A fresh model each time, so offers from an earlier base model are not carried over.
        mViewModel = new TvViewingOptionsController.ViewModel();
        final ComradeViewingOptionEntitlement selectedOption =  ViewingOptionsController.getBestOption(mBaseViewModel, mUserAccountManager);

        if(!isOwnedOrRented(mViewingOptions)
                && mBaseViewModel.mHighestBuy != null
                && mBaseViewModel.mHighestBuy.mViewingOption.getPrice() != null
                && selectedOption != null) {

            // The type string decides which cast is made and which offer slot receives the highest
            // buy.
            if("com.amazon.mediabrowse.tvepisode@1".equals(mVideoItem.getType())) {
                mViewModel.mEpisodeOffer =
                        new Pair<>((TvEpisode)mVideoItem, mBaseViewModel.mHighestBuy);
            } else if("com.amazon.mediabrowse.tvseason@1".equals(mVideoItem.getType())) {
                mViewModel.mSeasonOffer =
                        new Pair<>((TvSeason) mVideoItem, mBaseViewModel.mHighestBuy);
            } else {
                Log.e(TAG, "Unknown type passed " + mVideoItem.getType());
            }
        }

        // Episodes defer binding to the season lookup, which sets or clears the season offer; the
        // episode offer set above is kept.
        if("com.amazon.mediabrowse.tvepisode@1".equals(mVideoItem.getType())) {
            loadSeasonViewingOptions((TvEpisode) mVideoItem);
        } else {
            mView.bind(mViewModel);
        }
    }

    private void loadSeasonViewingOptions(final TvEpisode rootEpisode) {
        TvBusinessLogic.offerSeasonForEpisode(rootEpisode, mServiceController, new TvBusinessLogic.IOfferSeasonCallback() {
            @Override
            public void onSeasonOfferDetermined(boolean bundleSeason,
                                                TvSeason season,
                                                List<ViewingOption> viewingOptions) {

                // Only the first viewing option of the season is offered, with its entitlement
                // taken from the comrade that owns it.
                if(bundleSeason && viewingOptions.size() > 0) {
                    final ViewingOption viewingOption = viewingOptions.get(0);
                    IComrade comrade = mUserAccountManager.getComrade(viewingOption);
                    Entitlement entitlement = comrade.getEntitled(viewingOption.getOptionType());

                    mViewModel.mSeasonOffer =
                            new Pair<>(season,
                                    new ComradeViewingOptionEntitlement(viewingOption, entitlement, comrade));
                } else {
                    mViewModel.mSeasonOffer = null;
                }

                mView.bind(mViewModel);
            }

            @Override
            public void onError(String debugMsg) {
                Log.e(TAG, "Cannot determine if the season should be shown for " +
                        rootEpisode.toString() + " " + debugMsg);

                // An error clears the season offer and still binds, so any episode offer is shown
                // alone.
                mViewModel.mSeasonOffer = null;

                mView.bind(mViewModel);
            }
        });
    }
}
