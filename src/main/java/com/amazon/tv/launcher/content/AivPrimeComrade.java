/*
 * Answers IComrade queries for Prime subscription content and starts its playback. Entitlement
 * comes only from getEntitled, which maps a SUBSCRIPTION option to AVAILABLE or SIGNUP from the
 * account's Prime status and every other option type to NO. The banner, call-to-action and play
 * paths all branch on that result. playContent launches the AIV app directly when entitled;
 * otherwise it opens the free-trial activity and holds one local broadcast receiver that
 * relaunches playback once the trial reports Prime was gained. destroy and each new signup attempt
 * unregister that receiver, so at most one is registered at a time.
 */
package com.amazon.tv.launcher.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.launcher.ui.purchase.IPurchaseConfirmationHandler;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.launcher.ui.view.MovieDetailBuyButton;
import com.amazon.tv.mediabrowse.model.ProviderItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import javax.inject.Inject;

/**
 * AIV prime comrade will handle AIV prime content
 */
public class AivPrimeComrade extends AmazonFirstPartyComrade {

    /**
     * Provider ID for AIV Prime
     */
    public static final String AIV_PRIME_PROVIDER_ID = "aivprime";

    public static final int AIV_PRIME_NOT_ENTITLED_PRIORITY = 6;
    public static final int AIV_PRIME_ENTITLED_PRIORITY = 2;

    private static final String TAG = AivPrimeComrade.class.getSimpleName();

    // The Prime signup offer that PrimeSignupActivityDI opens: com.amazon.prime/offer_non_webview.
    private static final UriMatcher PRIME_OFFER_URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Registered with code 0, which uriMatchesPrimeSubscriptionOffer tests for; any other URI
        // makes match() return NO_MATCH (-1).
        PRIME_OFFER_URI_MATCHER.addURI("com.amazon.prime", "offer_non_webview", 0);
    }

    /**
     * Consulted only by hasPrimeAccount; the banner and button texts read free-trial eligibility
     * from UserAccountManager.getInstance() instead.
     */
    private final UserAccountManager mUserAccountManager;
    /**
     * Non-null only while a free-trial signup started by playContent is waiting for its
     * FREETRIAL_DONE broadcast.
     */
    private BroadcastReceiver mPrimeReceiver = null;

    /**
     * Shared by all instances and filled on the first getDisplayName call.
     */
    private static String sDisplayName;

    /**
     * Takes the account manager explicitly; the context goes to the base class, which builds an
     * AIV SDK launcher from it.
     */
    AivPrimeComrade(Context context, UserAccountManager uam) {
        super(context);
        mUserAccountManager = uam;
    }

    @Inject
    AivPrimeComrade(AivConnectorManager aivConnectorManager, IMetricsReporter metricsReporter,
            MediaBrowseCacheContext mbCacheContext, CdaProducer cdaProducer,
            ReferenceFetchController referenceFetchController, ServiceController serviceController,
            AppTransitionManager appTransitionManager) {
        super(aivConnectorManager, metricsReporter, mbCacheContext, cdaProducer, referenceFetchController,
                serviceController, appTransitionManager);
        // This form gets no account manager as a parameter, so it uses the shared instance.
        mUserAccountManager = UserAccountManager.getInstance();
    }

    /**
     * Prime movies and episodes are what auto playback plays and precaches.
     */
    @Override
    public boolean isAutoPlayEnabled(String itemType) {
        // Returns true for every item type, overriding the base class, which returns false.
        return true;
    }

    @Override
    public void destroy() {
        // A pending receiver would otherwise stay registered with the app-wide
        // LocalBroadcastManager after this comrade is gone, and it could still relaunch playback.
        if (mPrimeReceiver != null) {
            LocalBroadcastManager.getInstance(BuellerApplication.getApplication())
                    .unregisterReceiver(mPrimeReceiver);
            mPrimeReceiver = null;
            Log.w(TAG, "Comrade being destroyed while waiting a prime offer. Offer unregistered.");
        }
    }

    @Override
    public String getPartnerId() {
        return AIV_PRIME_PROVIDER_ID;
    }

    @Override
    public String getDisplayName(Context context, ViewingOption viewingOption) {
        // Once set, later calls return the same string whatever context or viewing option they
        // pass.
        if (sDisplayName == null) {
            sDisplayName = context.getResources().getString(R.string.aiv_prime_purchase_display_name);
        }
        return sDisplayName;
    }

    @Override
    public Entitlement getEntitled(ViewingOption.OptionType optionType) {
        Entitlement entitlement;
        // Example: SUBSCRIPTION with no Prime account yields SIGNUP; a PURCHASE or RENT option
        // yields NO whatever the account state, so isComradeContentEntitled reports false for it.
        if (optionType == ViewingOption.OptionType.SUBSCRIPTION) {
            if (hasPrimeAccount()) {
                entitlement = Entitlement.AVAILABLE;
            } else {
                entitlement = Entitlement.SIGNUP;
            }
        } else {
            Log.w(TAG, "Unhandled option type for prime entitlement, returning no entitlement: "
                    + optionType);
            entitlement = Entitlement.NO;
        }

        return entitlement;
    }

    public static boolean uriMatchesPrimeSubscriptionOffer(Uri uri) {
        // Only the path offer_non_webview under the com.amazon.prime authority matches; a URI with
        // any other path or authority returns NO_MATCH and so false.
        return PRIME_OFFER_URI_MATCHER.match(uri) == 0;
    }

    boolean hasPrimeAccount() {
        return mUserAccountManager.hasPrimeAccount();
    }

    @Override
    public View getMovieBuyButton(Context context,
            ViewingOptionsController.ComradeViewingOptionEntitlement viewingOptionEntitlement,
            ViewGroup root) {
        ViewingOption option = viewingOptionEntitlement.mViewingOption;
        View movieBuyButton = null;
        // Only RENT and PURCHASE produce a button; every other option type logs an error and
        // returns null.
        switch (option.getOptionType()) {

        case OWNED:
        case RENTED:
        case ADVERTISEMENT:
            Log.e(TAG, "Received an OptionType of \"" + option.getOptionType()
                    + "\" for a MovieDetailBuyButton!");
            break;

        case RENT:
        case PURCHASE:
            // The button is looked up in the already inflated root, not created here. It is cast
            // to MovieDetailBuyButton, so the view with this id must be one.
            movieBuyButton = root.findViewById(R.id.buy_button);

            if (movieBuyButton != null) {
                ((MovieDetailBuyButton)movieBuyButton).bind(option);
            } else {
                // A missing button is reported rather than thrown, and the method still returns
                // null.
                UnhandledException.onException(TAG,
                        new RuntimeException("Could not inflate button"));
            }

            break;

        case SUBSCRIPTION:
            Log.e(TAG, "Received an OptionType of \"" + option.getOptionType()
                    + "\" for a MovieDetailBuyButton!");
            break;

        default:
            Log.e(TAG, "Unknown option type \"" + option.getOptionType()
                    + "\" for AivPrimeComrade!");
            break;
        }

        return movieBuyButton;
    }

    @Override
    public View getMovieDetailBanner(Context context, ViewingOption viewingOption, ViewGroup root) {
        return null;
    }

    @Override
    public void playContent(final PlaybackContext context) {
        ViewingOption option = context.getChosenOption();
        // With no chosen option, nothing happens and nothing is logged.
        if (option != null) {
            // make sure we have a ViewingOption that we're familiar with
            if (AIV_PRIME_PROVIDER_ID.equals(option.getProvider())) {
                // Anything but AVAILABLE takes the free-trial path below. That includes NO, which
                // getEntitled returns for non-subscription option types.
                final Entitlement entitlement = getEntitled(option.getOptionType());

                if (entitlement == Entitlement.AVAILABLE) {
                    // The true argument marks a Prime stream, so the base class records the Prime
                    // click-stream page type.
                    launchAivApp(context, true);
                } else {
                    // Only one signup may be pending, so a receiver left from an earlier attempt
                    // is dropped before the new one replaces it.
                    if (mPrimeReceiver != null) {
                        LocalBroadcastManager.getInstance(BuellerApplication.getApplication())
                                .unregisterReceiver(mPrimeReceiver);
                        mPrimeReceiver = null;
                        Log.w(TAG, "Previous prime offer receiver found and unregistered.");
                    }
                    mPrimeReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context receiverContext, Intent intent) {
                            // The relaunch uses the PlaybackContext captured from this call, so
                            // the same item and option play after the trial.
                            if (intent != null
                                    && intent
                                            .getBooleanExtra(
                                                    "com.amazon.tv.launcher.primefreetrial.USER_GOT_PRIME",
                                                    false)) {
                                AivPrimeComrade.this.launchAivApp(context, true);
                            }

                            // Unregisters after any FREETRIAL_DONE, whether or not Prime was
                            // gained, so a declined trial does not leave the receiver waiting.
                            LocalBroadcastManager.getInstance(BuellerApplication.getApplication())
                                    .unregisterReceiver(mPrimeReceiver);
                            mPrimeReceiver = null;
                        }
                    };

                    // Start the Free Trial, and register for a re-launch of the video
                    // once that's complete
                    LocalBroadcastManager.getInstance(BuellerApplication.getApplication())
                            .registerReceiver(
                                    mPrimeReceiver,
                                    new IntentFilter("com.amazon.tv.launcher.primefreetrial.FREETRIAL_DONE"));

                    // The receiver is registered before this activity starts, so it is already in
                    // place when the trial sends FREETRIAL_DONE. The intent carries the ref marker
                    // and chosen item to the trial screen.
                    Intent freeTrialIntent = new Intent(
                            "com.amazon.tv.launcher.primefreetrial.FREETRIAL");
                    freeTrialIntent.putExtra("refMarker",
                            context.getRefMarker());
                    freeTrialIntent.putExtra("mbItem", context.getChosenItem());
                    context.getActivity().startActivity(freeTrialIntent);
                }
            } else {
                Log.e(TAG,
                        "AIV Prime comrade asked to play option that's not for Prime, doing nothing!");
            }
        }
    }

    @Override
    public String getTvZeroBannerText(Context context, ViewingOption vo) {
        String text;
        Entitlement entitlement = getEntitled(vo.getOptionType());
        switch (entitlement) {
            case SIGNUP:
                // Users eligible for a free trial get the free-trial message; others get a message
                // formatted with the option's price.
                if (UserAccountManager.getInstance().isPrimeFreeTrialEligible()) {
                    text = context.getString(R.string.tv_zero_item_prime_non_subscriber_message);
                } else {
                    text = context
                            .getString(R.string.tv_zero_item_prime_non_subscriber_message_non_eligible,
                                    vo.getPrice());
                }
                break;
            case AVAILABLE:
                text = context.getString(R.string.tv_zero_item_watch_on_prime);
                break;
            // Reached for NO, which getEntitled returns for any non-subscription option type.
            default:
                Log.e(TAG, "Prime comrade asked for tv banner text for unknown entitlement "
                        + entitlement);
                text = context.getString(R.string.tv_zero_item_episode_unavailable);
                break;
        }
        return text;
    }

    @Override
    public void executePurchase(PurchaseContext context, IPurchaseConfirmationHandler handler) {
        // Purchasing Prime isn't supported, so report an error.
        Log.w(TAG, "Tried to purchase a Amazon Prime Account but its not implemented yet!");

        // Every purchase attempt fails at once through the handler, with null as its argument.
        handler.onPurchaseError(null);
    }

    @Override
    public String getMwtwCallToActionText(Context context, ViewingOption vo) {
        String text = null;
        Entitlement entitlement = getEntitled(vo.getOptionType());
        // Returns null only when entitled; SIGNUP and NO both get the signup prompt.
        switch (entitlement) {
            case AVAILABLE:
                // no text here
                break;
            default:
                text = context.getResources().getString(R.string.item_zero_prime_signup);
        }
        return text;
    }

    @Override
    public String getSubscribeButtonText(Context context, ViewingOption selectedViewingOption,
            boolean isMovie) {
        String primeSignupDetailText;
        if (selectedViewingOption != null) {
            // A null option returns null silently; an option from another provider returns null
            // with a warning.
            if (selectedViewingOption.getProvider().equals(getPartnerId())) {
                if (UserAccountManager.getInstance().isPrimeFreeTrialEligible()) {
                    primeSignupDetailText = context
                            .getString(R.string.option_prime_non_subscriber_message);
                } else {
                    primeSignupDetailText = context.getString(
                            R.string.option_prime_non_subscriber_message_non_eligible,
                            selectedViewingOption.getPrice());
                }
            } else {
                primeSignupDetailText = null;
                Log.w(TAG, "ViewingOption and comrade don't match.");
            }

        } else {
            primeSignupDetailText = null;
        }
        return primeSignupDetailText;
    }

    /**
     * Return the button label to use for displaying that an item is available to watch with
     * this provider.
     *
     * @return
     *  The string to display in the available button
     */
    @Override
    public String getAvailableButtonText(Context context, ViewingOption selectedViewingOption) {
        // The same label is returned for every option; the option argument is not read.
        return context.getString(R.string.option_watch_prime);
    }

    @Override
    public ProviderItem.Treatment getTreatment() {
        return ProviderItem.Treatment.PRIME;
    }
}
