package com.amazon.tv.launcher.content;

import android.util.Log;

import com.amazon.tv.launcher.ui.purchase.PurchaseOptionsController;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.PriorityRule;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Controller class that encapsulates providing a ViewingOption view model to a view
 * for a given viewable.
 *
 */
public class ViewingOptionsController {

    private static final String TAG = ViewingOptionsController.class.getSimpleName();
    private static final long FAILED_VO_EXPIRATION_MINUTES = 10;

    protected IViewingOptionDisplay mIViewingOptionDisplay;
    private final UserAccountManager mUserAccountManager;

    public ViewingOptionsController(final IViewingOptionDisplay viewingOptionDisplay,
                                    final UserAccountManager userAccountManager) {
        mIViewingOptionDisplay = viewingOptionDisplay;
        mUserAccountManager = userAccountManager;
    }

    /**
     * Check if the viewing options is quasi equals to the provided provider and provider id.
     * See isViewingOptionsPseudoEquals(ViewingOption vOpt, ViewingOption other)
     *
     * @return True if Viewing Options is quasi equals, False otherwise.
     */
    public static boolean isViewingOptionsPseudoEquals(ViewingOption vOpt,
                                                       String provider, String providerId) {

        // When vOpt is non-null, its provider and providerId must be non-null. Null arguments then
        // simply give false.
        return vOpt != null && vOpt.getProvider().equals(provider)
                && vOpt.getProviderId().equals(providerId);
    }

    /**
     * Quasi-equals implementation for the ViewingOption object.
     *
     * Compare the provider and provider id, excluding the priority rules. This is useful when
     * searching for a ViewingOption that matches the same partner but has a different priority rule.
     *
     * @return True if Viewing Options is quasi equals, False otherwise.
     */
    public static boolean isViewingOptionsPseudoEquals(ViewingOption vOpt, ViewingOption other) {
        // Null other returns false before its fields are read.
        return other != null &&
                isViewingOptionsPseudoEquals(vOpt, other.getProvider(), other.getProviderId());
    }

    /**
     * Build a ViewingOptionViewModel for the given viewable, using the given MediaBrowse service
     * controller to get the required viewing options.  The result is bound to the registered
     * IViewingOptionDisplay.
     *
     * @param serviceController MediaBrowse service controller to use to get required data.
     * @param videoItem VideoItem for which a ViewingOptionViewModel should be built.
     */
    public void buildViewModel(final ServiceController serviceController,
                               final VideoItem videoItem) {

        if (serviceController == null || videoItem == null) {
            Log.e(TAG, "Requested to Build a view model where the service controller"
                    + " or Video Item is null!");
        } else {
            // Get ViewingOptions object for videoItem, via serviceController cacheable object API.
            serviceController.requestCacheableObject(videoItem.getViewingOptionsRef(),
                    new RedirectAwareCallback<ViewingOptions>(serviceController) {

                        @Override
                        protected void onReceiveSuccessResult(String originalRef, ViewingOptions
                                resultObject) {
                            // This may run after deRegisterDisplay. onViewModelCreated then builds
                            // the model but binds nothing.
                            buildViewModel(resultObject);
                        }

                        @Override
                        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode,
                                                              String originalRef, String finalRef) {
                            // The base callback's failure handling runs before the empty model is
                            // bound.
                            super.onReceiveFailureResult(resultCode, originalRef, finalRef);
                            // On failure, bind an empty view model that expires soon
                            // so it will be requeried
                            if (mIViewingOptionDisplay != null) {
                                Log.e(TAG, "Asked for ViewingOptions for " + videoItem.getRef()
                                        + ", got a failure response");
                                // The expiry is now plus 10 minutes, which is 600,000 ms. All
                                // option fields are null, the count is 0 and rental-first is true.
                                ViewingOptionViewModel result = new ViewingOptionViewModel(
                                        System.currentTimeMillis() +
                                                TimeUnit.MINUTES.toMillis(FAILED_VO_EXPIRATION_MINUTES),
                                        null, null, null, null, null, 0, true);
                                mIViewingOptionDisplay.bind(result);
                            }

                        }
                    });
        }
    }

    /**
     * Build a ViewingOptionViewModel given the ViewingOptions object from the service,
     * and bind it to the registered IViewingOptionDisplay.
     *
     * @param viewingOptions ViewingOptions object which is the source of the view model data.
     */
    public void buildViewModel(final ViewingOptions viewingOptions) {

        if (viewingOptions == null) {
            Log.e(TAG, "Requested to Build a view model where the ViewingOptions was null");
        } else {
            // create a ViewingOptionViewModel object
            ViewingOptionViewModel viewModel = assignHighestViewingOptions(viewingOptions);

            onViewModelCreated(viewModel);
        }
    }

    /**
     * Callback when the view model is successfully created from the underlying data.
     *
     * Be sure to call super.onViewModelCreated() to retain this base behavior.
     *
     * @param viewModel Viewing Option View model that is ready to be displayed.
     */
    protected void onViewModelCreated(final ViewingOptionViewModel viewModel) {
        // Bind to the display
        if (mIViewingOptionDisplay != null) {
            mIViewingOptionDisplay.bind(viewModel);
        }
    }


    public void deRegisterDisplay() {
        // Pending service callbacks still complete after this, but both bind paths skip a null
        // display.
        mIViewingOptionDisplay = null;
    }


    /**
     * Compute the view model given the underlying ViewingOptions and user account.
     *
     * @param viewingOptions ViewingOptions with data for the model.
     * @return ViewingOptionViewModel populated with information from the ViewingOptions.
     */
    private ViewingOptionViewModel assignHighestViewingOptions(
            final ViewingOptions viewingOptions) {
        // populate viewingOptionViewModel fields by analyzing viewingOptions
        ComradeViewingOptionEntitlement bestEntitled = null;
        ComradeViewingOptionEntitlement bestRent = null;
        ComradeViewingOptionEntitlement bestBuy = null;
        ArrayList<ComradeViewingOptionEntitlement> bestWinners = new ArrayList<>();
        // Starts at -1 so the first option with priority 0 or more always becomes a winner.
        // Negative priorities are filtered out before this comparison.
        int highestPriority = -1;

        if (viewingOptions == null) {
            return null;
        }

        List<ViewingOption> viewingOptionsList = viewingOptions.getViewingOptions();
        if (viewingOptionsList == null) {
            Log.e(TAG, "Tried to assign highest viewing options but don't have viewing options!");
            return null;
        }

        // Counts down as options are skipped. For example, 4 options with one INVALID and one
        // negative priority give 2.
        int numViewingOptionsAvail = viewingOptionsList.size();
        // Computed over the full list, including options skipped below.
        boolean isRentalFirst = PurchaseOptionsController.isRentalFirst(viewingOptionsList);

        for (ViewingOption viewingOption : viewingOptionsList) {
            // Get the account that correlates to the option's provider.
            IComrade optionComrade = mUserAccountManager.getComrade(viewingOption);
            // Find corresponding entitlement state, and don't include options we
            // won't be showing.
            Entitlement optionEntitlement = optionComrade.getEntitled(viewingOption.getOptionType());
            if (optionEntitlement == Entitlement.INVALID) {
                numViewingOptionsAvail--;
                continue;
            }

            int currentPriority = computeEffectivePriority(viewingOption, optionComrade,
                    optionEntitlement);

            //Skip over the non abiding -1 Priority pairs
            if (currentPriority < 0) {
                numViewingOptionsAvail--;
                continue;
            }

            // Ties keep every option at the top priority in list order, and a higher priority
            // discards earlier winners. For example, priorities 3, 5, 5, 2 leave the two 5s as buy
            // box winners.
            if (currentPriority > highestPriority) {
                bestWinners.clear();
                highestPriority = currentPriority;
                bestWinners.add(new ComradeViewingOptionEntitlement(viewingOption,
                        optionEntitlement, optionComrade));
            } else if (currentPriority == highestPriority) {
                bestWinners.add(new ComradeViewingOptionEntitlement(viewingOption,
                        optionEntitlement, optionComrade));
            }

            //If it is AVAILABLE and we don't have a best Entitled, set that as our best
            if (optionEntitlement.equals(Entitlement.AVAILABLE) && bestEntitled == null) {
                bestEntitled = new ComradeViewingOptionEntitlement(viewingOption,
                        optionEntitlement, optionComrade);
            } else if (viewingOption.getOptionType() == ViewingOption.OptionType.RENT
                    && bestRent == null) {
                //If it is RENT and we don't have a best Rent, set that as our best
                bestRent = new ComradeViewingOptionEntitlement(viewingOption,
                        optionEntitlement, optionComrade);
            } else if (viewingOption.getOptionType() == ViewingOption.OptionType.PURCHASE
                    && bestBuy == null) {
                bestBuy = new ComradeViewingOptionEntitlement(viewingOption,
                        optionEntitlement, optionComrade);
            }
        }

        //Swap the bestEntitled for one that is currently watching
        if (bestEntitled != null && !currentlyWatching(bestEntitled.mViewingOption, true,
                mUserAccountManager)) {
            for (int i = 0; i < bestWinners.size(); i++) {
                final ComradeViewingOptionEntitlement opt = bestWinners.get(i);
                if (currentlyWatching(opt.mViewingOption, true, mUserAccountManager)) {
                    bestEntitled = opt;
                    break;
                }
            }
        }

        final ViewingOptionViewModel.PrimeStatus primeStatus;
        // A Prime account takes precedence over free-trial eligibility.
        if (mUserAccountManager.hasPrimeAccount()) {
            primeStatus = ViewingOptionViewModel.PrimeStatus.AvailableNoFreeTrial;
        } else if (mUserAccountManager.isPrimeFreeTrialEligible()) {
            primeStatus = ViewingOptionViewModel.PrimeStatus.AvailableWithFreeTrial;
        } else {
            primeStatus = ViewingOptionViewModel.PrimeStatus.NotOnPrime;
        }

        // Expiry comes from the service response, unlike the fixed 10 minutes used on failure.
        return new ViewingOptionViewModel(viewingOptions.getExpirationTime(), bestWinners,
                bestEntitled, bestBuy, bestRent, primeStatus, numViewingOptionsAvail, isRentalFirst);
    }

    /**
     * @return true if any of the underlying view options are rented or owned (but beware about
     * watching/not started/completed/etc states).
     */
    public static boolean isOwnedOrRented(final ViewingOptions viewingOptions) {
        // Stops at the first owned or rented option. Null viewingOptions or option list gives
        // false.
        boolean result = false;
        if (viewingOptions != null && viewingOptions.getViewingOptions() != null) {
            for (ViewingOption viewingOption : viewingOptions.getViewingOptions()) {
                if (isOwnedOrRented(viewingOption)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * @return true if the underlying view option is rented or owned (but beware about
     * watching/not started/completed/etc states).
     */
    public static boolean isOwnedOrRented(final ViewingOption option) {
        // Only OWNED and RENTED count; RENT and PURCHASE offers do not.
        return option != null && (option.getOptionType() == ViewingOption.OptionType.OWNED
                || option.getOptionType() == ViewingOption.OptionType.RENTED);
    }

    /**
     * Convenience wrapper that extracts the Best Option (most likely the play button) from
     * the provided view model.  Prefers a buy box winner that is currently being watched,
     * otherwise the first buy box winner.
     *
     * @param viewModel view model to inspect.
     * @return Entitlement object (null if not found), representing the best option to
     * buy or watch associate with this video.
     */
    public static ComradeViewingOptionEntitlement getBestOption(final ViewingOptionViewModel
                                                                        viewModel,
                                                                final UserAccountManager
                                                                        userAccountManager) {

        ComradeViewingOptionEntitlement bestOption = null;

        if (viewModel != null) {
            if (viewModel.mBuyBoxWinners == null || viewModel.mBuyBoxWinners.isEmpty()) {

                Log.i(TAG, "asked for best option to watch or buy, none found.");
            } else {

                // Try to find a currently watching option to present to the user
                for (int i = 0; i < viewModel.mBuyBoxWinners.size(); i++) {
                    bestOption = viewModel.mBuyBoxWinners.get(i);
                    if (currentlyWatching(bestOption.mViewingOption, false, userAccountManager)) {
                        return bestOption;
                    }
                }

                // Reset needed because the loop leaves the last winner in bestOption. For example,
                // with winners [A, B, C] and only B watched, B is returned; with none watched, A
                // is returned.
                bestOption = viewModel.mBuyBoxWinners.get(0);
            }
        }

        return bestOption;
    }

    public static boolean currentlyWatching(final ViewingOption viewingOption,
                                            final boolean checkAvailable,
                                            final UserAccountManager userAccountManager) {

        boolean isWatching = false;
        if (viewingOption != null) {
            IComrade optionComrade = userAccountManager.getComrade(viewingOption);
            if (!checkAvailable
                    || optionComrade.getEntitled(viewingOption.getOptionType())
                    == Entitlement.AVAILABLE) {
                // Watching means started and explicitly not completed. A null completion flag
                // counts as not watching.
                isWatching = startedWatching(viewingOption) &&
                        viewingOption.getWatchCompleted() != null
                        && !viewingOption.getWatchCompleted();
            }
        }
        return isWatching;
    }

    public static boolean startedWatching(final ViewingOption viewingOption) {
        boolean watchStarted = false;
        if (viewingOption != null) {
            // Rented options use the rental-started flag instead of the watch-started flag. A null
            // flag counts as not started.
            Boolean started = viewingOption.getOptionType() == ViewingOption.OptionType.RENTED
                    ? viewingOption.getRentalStarted() : viewingOption.getWatchStarted();
            watchStarted = (started != null && started);
        }
        return watchStarted;
    }

    public static boolean watchCompleted(final ViewingOption viewingOption) {
        boolean watchCompleted = false;
        if (viewingOption != null) {
            Boolean completed = viewingOption.getWatchCompleted();
            // A null flag counts as not completed.
            watchCompleted = (completed != null && completed);
        }
        return watchCompleted;
    }

    /**
     * Compute the priority of an option from its priority rules, falling back to the
     * option's own priority when no rule applies.
     *
     * @param option            Option to compute priority for
     * @param optionComrade     Comrade object for the option
     * @param optionEntitlement Entitlement state for viewing option for Option
     * @return Priority of the option, or a negative value if a viewing option should not
     * be shown.
     */
    protected int computeEffectivePriority(final ViewingOption option, final IComrade
            optionComrade, final Entitlement optionEntitlement) {
        int returnPriority = option.getPriority();
        if (option.getPriorityRules() != null && !option.getPriorityRules().isEmpty()) {
            // Rules are tried in list order, and the first one whose criterion holds sets the
            // priority. If none holds, the option's own priority stands. For example, with
            // priority 5 and rules [ENTITLED A to 10, NOT B to 0]: 10 if A is AVAILABLE, else 0 if
            // B is not AVAILABLE, else 5.
            for (PriorityRule priorityRule : option.getPriorityRules()) {
                Entitlement priorityEntitlement;
                // When the rule names the option's own partner, the entitlement already computed
                // is reused. Otherwise the rule's provider is looked up and checked for this
                // option's type.
                if (optionComrade != null
                        && optionEntitlement != null && optionComrade.getPartnerId()
                        .equals(priorityRule.getProvider())) {
                    priorityEntitlement = optionEntitlement;
                } else {
                    String providerId = priorityRule.getProvider();
                    IComrade priorityComrade = mUserAccountManager.getComrade(providerId);
                    priorityEntitlement = priorityComrade.getEntitled(option
                            .getOptionType());
                }
                switch (priorityRule.getCriteria()) {
                    case NOT:
                        if (!priorityEntitlement.equals(Entitlement.AVAILABLE)) {
                            returnPriority = priorityRule.getPriority();
                        } else {
                            continue;
                        }
                        break;
                    case ENTITLED:
                        if (priorityEntitlement.equals(Entitlement.AVAILABLE)) {
                            returnPriority = priorityRule.getPriority();
                        } else {
                            continue;
                        }
                        break;
                    // A criterion other than NOT or ENTITLED never matches, so the next rule is
                    // tried.
                    default:
                        continue;
                }
                //if we hit a matching rule above, let's get out of here
                break;
            }
        }
        return returnPriority;
    }

    /**
     * Convenience container class for a viewing option and the entitlement of the corresponding
     * comrade.
     */
    public static class ComradeViewingOptionEntitlement {
        public final ViewingOption mViewingOption;
        public final Entitlement mEntitlement;
        public final IComrade mIComrade;

        public ComradeViewingOptionEntitlement(final ViewingOption viewingOption,
                                               final Entitlement status, final IComrade comrade) {
            mViewingOption = viewingOption;
            mEntitlement = status;
            mIComrade = comrade;
        }

        @Override
        public String toString() {
            // All three fields must be non-null for this to succeed.
            return mViewingOption.toString() + ":" + mEntitlement.toString()
                    + "@" + mIComrade.getPartnerId();
        }
    }
}
