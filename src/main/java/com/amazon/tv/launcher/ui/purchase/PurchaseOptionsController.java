package com.amazon.tv.launcher.ui.purchase;

import android.content.res.Resources;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.util.TvBusinessLogic;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Quality;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * This controller coordinates audit items for possible purchase options and subscriptions,
 * and generates a current view model.
 *
 * On initialization, this controller will request viewingOptions from the server, then call setViewingOptions().
 * When it is time to render or refresh the view, this controller will send an updated view mode to view.
 */
public class PurchaseOptionsController {

    private static final String TAG = "PurchaseOptions";

    /**
     * A view interface object that can get fed PurchaseOptionsViewModel instances for presentation.
     */
    public interface IPurchaseOptionsDisplay {
        BuellerApplication getAppContext();
        void bind(PurchaseOptionsViewModel purchaseOptionsViewModel);
    }

    private BaseCallback<ViewingOptions> mViewingOptionsBaseCallback;
    private TvEpisode mTvEpisode;
    private VideoItem mVideoItem;
    private ViewingOptions mViewingOptions;
    private List<ViewingOption> mSeasonViewingOptions;
    private IPurchaseOptionsDisplay mView;
    private TvSeason mSeason;

    private final UserAccountManager mUserAccountManager;

    public PurchaseOptionsController(VideoItem videoItem,
            IPurchaseOptionsDisplay viewDisplay,
            final UserAccountManager userAccountManager) {
        this.mVideoItem = videoItem;
        this.mView = viewDisplay;
        mUserAccountManager = userAccountManager;

        // Request the purchase options from services, and store in this object.
        mViewingOptionsBaseCallback = new RedirectAwareCallback<ViewingOptions>(viewDisplay.getAppContext().getServiceController()) {
            @Override
            protected void onReceiveSuccessResult(String originalItemRef, ViewingOptions resultObject) {
                PurchaseOptionsController.this.setViewingOptions(resultObject);
                // Cleared on both outcomes so that onViewStop knows no request is pending.
                mViewingOptionsBaseCallback = null;
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode statusCode, String originalItemRef, String finalItemRefLoaded) {
                super.onReceiveFailureResult(statusCode, originalItemRef, finalItemRefLoaded);
                Log.e(TAG, "Asked for ViewingOptions " + originalItemRef + " for " + mVideoItem.getTitle() + ", got a failure response " + statusCode);
                // A failed request is handled like a response without options, so an empty model
                // is bound.
                PurchaseOptionsController.this.setViewingOptions(null);
                mViewingOptionsBaseCallback = null;
            }
        };
        viewDisplay.getAppContext().getServiceController().requestCacheableObject(mVideoItem.getViewingOptionsRef(), mViewingOptionsBaseCallback);
    }

    /**
     * Uses viewingOptions supplied by the caller. Unless a season lookup starts, the model is
     * bound to viewDisplay before this constructor returns.
     */
    public PurchaseOptionsController(VideoItem videoItem,
                                     IPurchaseOptionsDisplay viewDisplay,
                                     final UserAccountManager userAccountManager,
                                     ViewingOptions viewingOptions) {
        this.mVideoItem = videoItem;
        this.mView = viewDisplay;
        mUserAccountManager = userAccountManager;

        // Instead of requesting purchase options from services, use the viewingOptions that our owner passed in.
        setViewingOptions(viewingOptions);
    }

    /**
     * Only a pending request is cancelled. mView is cleared only in that case and stays set once
     * the request has finished.
     */
    public void onViewStop() {
        if(mViewingOptionsBaseCallback != null) {
            mView.getAppContext().getServiceController().removeCallback(mViewingOptionsBaseCallback);
            mViewingOptionsBaseCallback = null;
            mView = null;
        }
    }

    /**
     * A null vOpts skips the season lookup and binds an empty model.
     */
    private void setViewingOptions(final ViewingOptions vOpts) {
        // Viewing options for the item are loaded; set the viewing options and generate our model.
        this.mViewingOptions = vOpts;

        // If it's a TvEpisode, we may need to also offer to buy a whole season.  Kick off a request to look for a season.
        if (null != mViewingOptions && mVideoItem.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            boolean offerSeason = null != ((TvEpisode)mVideoItem).getSeasonRef();
            if (offerSeason) {
                mTvEpisode = (TvEpisode)mVideoItem;
                loadSeasonViewingOptions();
                // Returns early. generateViewModel then runs from the season callback, on success
                // or on error, so the view is still bound.
                return;
            }
        }
        // We don't do season offerings, or we don't have any viewing options to begin with.
        generateViewModel(false);
    }

    private void loadSeasonViewingOptions() {
        TvEpisode episode = (TvEpisode)mVideoItem;
        ServiceController sc = mView.getAppContext().getServiceController();

        // Clear season info in case the previous attempt to load the season failed.  (Just being paranoid.)
        mSeason = null;
        // Resets season state so that only a result from this lookup can fill it.
        mSeasonViewingOptions = null;

        // Ask TvBusinessLogic if we need to offer a season.  Regenerate the view model with this additional info.
        TvBusinessLogic.offerSeasonForEpisode(episode, sc, new TvBusinessLogic.IOfferSeasonCallback() {
            @Override
            public void onSeasonOfferDetermined(boolean offerSeason, final TvSeason season, final List<ViewingOption> seasonViewingOptions) {
                // When no season is offered, the season fields stay null, and
                // generateViewModel(false) never reads them.
                if (offerSeason) {
                    mSeason = season;
                    mSeasonViewingOptions = seasonViewingOptions;
                }
                generateViewModel(offerSeason);
            }

            @Override
            public void onError(String errorDetails) {
                // Assume the worst and are therefore unable to provide a season offer.
                // Regenerate the view model with that information.
                Log.e(TAG, "Cannot load viewing options for a season, hiding options: " + errorDetails);
                generateViewModel(false);
            }
        });
    }

    /**
     * Builds a fresh model on each call from mViewingOptions and, when offerSeason is true, from
     * the season fields, then hands it to the view. Needs mView to be non-null.
     */
    private PurchaseOptionsViewModel generateViewModel(boolean offerSeason) {
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Parsing viewing options " + mViewingOptions);
        }

        Resources res = mView.getAppContext().getResources();

        // Start preparing the view model
        final HeaderOption option_buy = new HeaderOption(res.getString(R.string.option_buy_header), mVideoItem);
        final HeaderOption option_rent = new HeaderOption(res.getString(R.string.option_rent_header), mVideoItem);
        PurchaseOptionsViewModel vm = new PurchaseOptionsViewModel(mVideoItem);

        // Viewing options may be null in certain responses from services. Treat as a degenerate case
        // in processing
        List<ViewingOption> options;
        if (mViewingOptions != null) {
            // Copies the list so the move steps, which remove entries, leave mViewingOptions
            // unchanged. Null options give an empty list, so an empty model is still bound.
            options = new ArrayList<ViewingOption>(mViewingOptions.getViewingOptions());
        } else {
            options = new ArrayList<ViewingOption>(0);
        }

        // Lift the quality and rental state of each viewing option
        PurchaseOptionsDetails purchaseOptionsDetails = getPurchaseOptionsDetails(options);

        // Lift up the owned and rented options first, and then get the minimum quality for rental and purchase
        moveOwnedAndRentedOptions(options, vm.mWatchOptions);
        // These floors come from details gathered before owned and rented options were removed
        // above.
        Quality purchaseMinimumQuality = getMinimumQualityToDisplay(purchaseOptionsDetails, ViewingOption.OptionType.PURCHASE);
        Quality rentalMinimumQuality = getMinimumQualityToDisplay(purchaseOptionsDetails, ViewingOption.OptionType.RENT);

        // Show the transactional options based on the state of the user's purchases or rentals.
        // Only options at or above the minimum quality (or without a quality) are moved into the buy/rent sections.
        moveTransactionalOptions(options, purchaseMinimumQuality, option_buy.mOptions, ViewingOption.OptionType.PURCHASE);
        moveTransactionalOptions(options, rentalMinimumQuality, option_rent.mOptions, ViewingOption.OptionType.RENT);

        // Move any subscription/advertisement options up to their respective places
        moveSubscriptionAndAdvertisementOptions(options, vm);

        // Go through the remaining options and set them into place
        if (purchaseOptionsDetails.isRentalFirst) {
            // Section order follows the first transactional option the service listed. Empty
            // sections are skipped by addOptionsToModel.
            addOptionsToModel(vm, option_rent);
            addOptionsToModel(vm, option_buy);
        } else {
            addOptionsToModel(vm, option_buy);
            addOptionsToModel(vm, option_rent);
        }


        // For TvEpisodes, if we know we want to load season viewing options, create and populate a season section.
        if (offerSeason) {
            // The season section goes last. It relies on mSeason and mSeasonViewingOptions, which
            // are set only when the season callback reported an offer. option_buy is renamed below
            // after it was already added, and the model holds that same HeaderOption, so the new
            // name still shows.
            final HeaderOption option_buy_season = new HeaderOption(res.getString(R.string.option_buy_season, mSeason.getSeasonNumber()), mSeason);
            final int size = mSeasonViewingOptions.size();
            for (int i = 0; i < size; i++) {
                ViewingOption seasonVo = mSeasonViewingOptions.get(i);
                option_buy_season.mOptions.add(seasonVo);
            }
            addOptionsToModel(vm, option_buy_season);

            // Also, since we're offering to purchase the season, rename the episode-only section header.
            option_buy.mName = res.getString(R.string.option_buy_episode, mTvEpisode.getEpisodeNumberInSeason());
        }

        // Finished parsing the input list of viewing options.  Log and display the output view model.
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Viewing options displayed to user: " + vm.toString());
        }
        // The model is both bound and returned, and callers here ignore the returned value.
        mView.bind(vm);
        return vm;
    }

    /**
     * Returns the lowest quality a PURCHASE or RENT offer must have to be shown. Null means every
     * offer of that type is shown.
     */
    private Quality getMinimumQualityToDisplay(final PurchaseOptionsDetails purchaseOptionsDetails, ViewingOption.OptionType transactionalType) {
        // The minimum quality determines what is shown to the user for the transactional options.
        // If the user has both rented and purchased, the higher of the two qualities is used.
        // If the user has neither, there is no minimum quality (null).
        Quality minimumQuality = null;

        if (purchaseOptionsDetails.highestQualityOwned != null) {
            if (purchaseOptionsDetails.highestQualityRented != null) {
                // Quality is an enum and compares by declaration order, so "higher" means declared
                // later. With both owned and rented, purchase and rent share one floor: owned at
                // ordinal 1 and rented at ordinal 2 gives ordinal 2 for both.
                minimumQuality = purchaseOptionsDetails.highestQualityOwned.compareTo(purchaseOptionsDetails.highestQualityRented) < 0
                        ? purchaseOptionsDetails.highestQualityRented : purchaseOptionsDetails.highestQualityOwned;
            } else {
                if (transactionalType == ViewingOption.OptionType.RENT) {
                    // If the user owns an item, we want renting to be off by one quality.
                    // If there is no higher quality, the minimum stays null.
                    int highestOrdinal = purchaseOptionsDetails.highestQualityOwned.ordinal();
                    // Example: owning ordinal 1 raises the rent floor to ordinal 2, so only better
                    // rentals show. Owning the last declared quality leaves the floor null, which
                    // moveTransactionalOptions treats as no floor at all.
                    int nextOrdinal = highestOrdinal + 1;
                    if (nextOrdinal < Quality.values().length) {
                        minimumQuality = Quality.values()[nextOrdinal];
                    }
                } else {
                    // If the user owns an item, and is purchasing, we want purchase to be of the highest quality owned.
                    minimumQuality = purchaseOptionsDetails.highestQualityOwned;
                }
            }
        } else if (purchaseOptionsDetails.highestQualityRented != null) {
            // Only rented: purchase and rent both start at the rented quality.
            minimumQuality = purchaseOptionsDetails.highestQualityRented;
        }
        return minimumQuality;
    }

    /**
     * Reduces held options to one per quality for the watch list, highest quality first,
     * preferring OWNED over RENTED within a quality. Example: owned and rented at ordinal 2 plus
     * rented at ordinal 1 yields the owned ordinal-2 option, then the rented ordinal-1 one.
     */
    private void moveOwnedAndRentedOptions(List<ViewingOption> options, List<ViewingOption> outputOptions) {
        // Move the rented and owned options over to the watch options first
        Iterator<ViewingOption> opitonsIt = options.iterator();
        final List<ViewingOption> rentedAndOwnedList = new ArrayList<ViewingOption>();

        // Walk through and remove all rented or owned items
        while (opitonsIt.hasNext()) {
            ViewingOption opt = opitonsIt.next();
            if (opt.getOptionType() == ViewingOption.OptionType.OWNED || opt.getOptionType() == ViewingOption.OptionType.RENTED) {
                rentedAndOwnedList.add(opt);
                opitonsIt.remove();
            }
        }

        // Sort in descending order of quality; options without a quality go last
        Collections.sort(rentedAndOwnedList, new Comparator<ViewingOption>(){
            @Override
            public int compare(ViewingOption vo1, ViewingOption vo2) {
                if (vo1 == null) {
                    return (vo2 == null) ? 0 : 1;
                }
                if (vo2 == null) {
                    return -1;
                }

                Quality q1 = vo1.getQuality();
                Quality q2 = vo2.getQuality();
                if (q1 == null) {
                    return (q2 == null) ? 0 : 1;
                }
                if (q2 == null) {
                    return -1;
                }

                // Enum compareTo gives a small ordinal difference, so negating it reverses the
                // order without overflow.
                return q1.compareTo(q2) * -1;
            }});

        ViewingOption currentOptionForQuality = null;
        Quality currentQualityType = null;

        // Loop over the matched options until all options of that quality are found, then move options over,
        // prioritize Owned items over Rented items
        for (int i = 0, size = rentedAndOwnedList.size(); i < size; i++) {
            ViewingOption currentOption = rentedAndOwnedList.get(i);
            // A null currentQualityType marks that no group has started. An empty list leaves
            // currentOptionForQuality null and adds nothing.
            if (currentQualityType == null) {
                // Handle the first quality found
                currentQualityType = currentOption.getQuality();
                currentOptionForQuality = currentOption;
            } else if (currentOption.getQuality() != currentQualityType) {
                // Handle quality change, add last option found to list and try again
                outputOptions.add(currentOptionForQuality);
                currentQualityType = currentOption.getQuality();
                currentOptionForQuality = currentOption;
            } else if (currentOptionForQuality.getOptionType() == ViewingOption.OptionType.RENTED &&
                    currentOption.getOptionType() == ViewingOption.OptionType.OWNED) {
                // Handle swap from Rented Item to Owned Item if it's the same quality
                currentOptionForQuality = currentOption;
            }
        }

        // The last group is added here, because the loop only emits a group when the next quality
        // differs.
        if (currentOptionForQuality != null) {
            outputOptions.add(currentOptionForQuality);
        }
    }

    /**
     * Moves offers of one transactional type, in list order, from options into outputOptions.
     * Removing them keeps later steps from placing them twice.
     */
    private void moveTransactionalOptions(List<ViewingOption> options, Quality minimumQuality, List<ViewingOption> outputOptions, ViewingOption.OptionType transactionalType) {
        Iterator<ViewingOption> opitonsIt = options.iterator();
        while (opitonsIt.hasNext()) {
            ViewingOption opt = opitonsIt.next();
            if (opt.getOptionType() == transactionalType &&
                    (minimumQuality == null || opt.getQuality() == null || minimumQuality.compareTo(opt.getQuality()) <= 0)) {
                outputOptions.add(opt);
                opitonsIt.remove();
            }
        }
    }

    /**
     * Subscriptions are always removed from the working list. Those whose entitlement is neither
     * AVAILABLE nor SIGNUP are dropped. Advertisements go to the watch list but stay in the
     * working list, which is not read after this step.
     */
    private void moveSubscriptionAndAdvertisementOptions(List<ViewingOption> viewingOptions, PurchaseOptionsViewModel vm) {
        Iterator<ViewingOption> opitonsIt = viewingOptions.iterator();
        while (opitonsIt.hasNext()) {
            ViewingOption opt = opitonsIt.next();
            if (opt.getOptionType() == ViewingOption.OptionType.SUBSCRIPTION) {
                // If the user is entitled to the viewing option, add the option as a watch item.
                // If the user can sign up, add the option as a signup item.
                IComrade comrade = mUserAccountManager.getComrade(opt);
                Entitlement userEntitlement = comrade.getEntitled(opt.getOptionType());
                if(userEntitlement == Entitlement.AVAILABLE) {
                    vm.mWatchOptions.add(opt);
                } else if(userEntitlement == Entitlement.SIGNUP) {
                    vm.mSubscribeOptions.add(opt);
                }
                // For any other entitlement we do not add the option anywhere and drop it.
                opitonsIt.remove();
            } else if (opt.getOptionType() == ViewingOption.OptionType.ADVERTISEMENT) {
                vm.mWatchOptions.add(opt);
            }
        }
    }

    /**
     * Follows the same rule as isRentalFirst in getPurchaseOptionsDetails: the first RENT/RENTED
     * versus PURCHASE/OWNED option decides. Other types are skipped, and an empty list or a list
     * with none of these gives false.
     */
    public static boolean isRentalFirst(List<ViewingOption> opts) {
        int sz = opts.size();
        for (int i=0; i < sz; i++) {
            ViewingOption vOpt = opts.get(i);
            switch (vOpt.getOptionType()) {
                case RENT:
                case RENTED:
                    return true;
                case PURCHASE:
                case OWNED:
                    return false;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Scans the whole list, so it must run before any move step removes entries. OWNED and RENTED
     * entries are gone after moveOwnedAndRentedOptions.
     */
    private PurchaseOptionsDetails getPurchaseOptionsDetails(List<ViewingOption> opts) {
        PurchaseOptionsDetails details = new PurchaseOptionsDetails();
        Boolean rentalFirst = null;  // unknown at start
        Quality opQ;

        int sz = opts.size();
        for (int i = 0; i < sz; i++) {
            ViewingOption vOpt = opts.get(i);
            opQ = vOpt.getQuality();

            switch (vOpt.getOptionType()) {
                case RENTED:
                    // A rental without a quality never raises highestQualityRented.
                    if (null != opQ) {
                        if (null == details.highestQualityRented || (details.highestQualityRented.compareTo(opQ) < 0)) {
                            details.highestQualityRented = opQ;
                        }
                    }
                // Falls through from RENTED on purpose. A held rental and an offered rental both
                // count as "rental" when the first transactional option in list order decides
                // isRentalFirst. Only that first option sets it, because rentalFirst stays null
                // until then.
                case RENT:
                    if (null == rentalFirst) {
                        rentalFirst = true;
                        details.isRentalFirst = true;
                    }
                    break;
                case OWNED:
                    if (null != opQ) {
                        if (null == details.highestQualityOwned || (details.highestQualityOwned.compareTo(opQ) < 0)) {
                            details.highestQualityOwned = opQ;
                        }
                    }
                // Falls through from OWNED on purpose, so owned and purchasable options both mark
                // purchase as first. With no rent, rented, purchase or owned option at all,
                // isRentalFirst keeps its default of false.
                case PURCHASE:
                    if (null == rentalFirst) {
                        rentalFirst = false;
                        details.isRentalFirst = false;
                    }
                default:
                    break;
            }
        }
        return details;
    }

    private void addOptionsToModel(PurchaseOptionsViewModel vm, HeaderOption options) {
        // Sections without options are left out, so the view never receives an empty header.
        if (options.getOptions().size() > 0) {
            vm.mPurchaseOptions.add(options);
        }
    }

    /**
     * Internal class used to store details of the viewing options included.
     */
    private class PurchaseOptionsDetails {
        // What is the preferred default for rent vs purchase, based on what's offered by services?
        private boolean isRentalFirst;
        /**
         * Null when nothing of that kind is held, or when none of those options has a quality.
         */
        private Quality highestQualityOwned;
        private Quality highestQualityRented;
    }

    /**
     * A top-level, flattened object defining all the possible subsets of data that can be displayed for an item.
     * The lists of ViewingOptions will be non-null, for iteration or viewing elements by position.
     * Duplicate ViewingOptions may or may not appear across multiple lists; up to GUI to determine dedupping.
     *
     * A  view layer would iterate all lists to fully present all possible options.
     */
    public static class PurchaseOptionsViewModel {
        /**
         * These lists are public and mutable, and the controller fills them directly.
         */
        public List<ViewingOption> mWatchOptions; // May be empty, but never null.
        public List<HeaderOption> mPurchaseOptions; // May be empty, but never null.
        public List<ViewingOption> mSubscribeOptions; // May be empty, but never null.
        public final VideoItem mVideoItem;

        public PurchaseOptionsViewModel(final VideoItem videoItem) {
            mWatchOptions = new ArrayList<ViewingOption>();
            mPurchaseOptions = new ArrayList<HeaderOption>();
            mSubscribeOptions = new ArrayList<ViewingOption>();
            mVideoItem = videoItem;
        }

        @Override
        public String toString() {
            StringBuilder outText = new StringBuilder();
            outText.append("{ watchOptions: [");
            boolean first = true;
            for (ViewingOption vOpt : mWatchOptions) {
                if (!first) {
                    outText.append(", ");
                } else {
                    first = false;
                }
                outText.append(vOpt.toString());
            }

            outText.append("], purchaseOptions:[");
            first = true;
            for (HeaderOption vOpt : mPurchaseOptions) {
                if (!first) {
                    outText.append(", ");
                } else {
                    first = false;
                }
                outText.append(vOpt.toString());
            }

            outText.append("], subscriptionOptions:[");
            first = true;
            for (ViewingOption vOpt : mSubscribeOptions) {
                if (!first) {
                    outText.append(", ");
                } else {
                    first = false;
                }
                outText.append(vOpt.toString());
            }
            outText.append("]}");
            return outText.toString();
        }
    }

    /**
     * A class that represents a flattened option type for buy/rent headers, that has a VideoItem context (episode or season, and so on)
     */
    public static class HeaderOption {

        final List<ViewingOption> mOptions;
        /**
         * Not final, so the controller can rename the episode buy header once a season is offered.
         */
        private String mName;
        private final VideoItem mItem;

        public HeaderOption(final String name, final VideoItem item) {
            mName = name;
            mItem = item;
            mOptions = new ArrayList<ViewingOption>();
        }

        /**
         * Returns the live list, not a copy.
         */
        public List<ViewingOption> getOptions() {
            return mOptions;
        }

        public String getName() {
            return mName;
        }

        public VideoItem getItem() {
            return mItem;
        }

        @Override
        public String toString() {
            StringBuilder outText = new StringBuilder();
            outText.append("{\"");
            outText.append(mName);
            outText.append("\":[");
            boolean first = true;
            for (ViewingOption vOpt : mOptions) {
                if (!first) {
                    outText.append(", ");
                } else {
                    first = false;
                }
                outText.append(vOpt.toString());
            }
            outText.append("]}");
            return outText.toString();
        }
    }

}
