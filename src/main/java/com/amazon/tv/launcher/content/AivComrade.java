/*
 * Supplies the "aiv" provider to the content layer. It decides which viewing options the user may
 * play, picks the text and views shown for each option type, launches playback and runs purchases
 * through the AVOD SDK. Entitlement depends only on whether the UserAccountManager reports an
 * account and on the option type, and playContent and getTvZeroBannerText both reuse getEntitled.
 * Display names are loaded from resources once and kept in static fields shared by all instances.
 * Purchase results arrive asynchronously through a ResponseHandler, which records click-stream or
 * error metrics and then notifies the caller's confirmation handler.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.avod.sdk.AmazonInstantVideo;
import com.amazon.avod.sdk.CallResponse;
import com.amazon.avod.sdk.Constants;
import com.amazon.avod.sdk.ResponseHandler;
import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.launcher.R;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.launcher.ui.purchase.IPurchaseConfirmationHandler;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.launcher.ui.view.MovieDetailBuyButton;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.mediabrowse.model.ProviderItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.view.FontableTextView;

/**
 * Instant video Comrade
 */
public class AivComrade extends AmazonFirstPartyComrade {
    private static final String TAG = AivComrade.class.getSimpleName();
    /** A key for identifying this Comrade */
    public static final String AIV_PROVIDER_ID = "aiv";
    private static final String CS_PURCHASE_ACTION = "Purchase";
    private static final String CS_RENT_ACTION = "Rent";
    private static final String CS_PAGE_TYPE = "ktb_aiv_purchase_success";
    public static final int AIV_ENTITLED_PRIORITY = 1;
    public static final int AIV_ADVERTISEMENT_PRIORITY = 4;
    public static final int AIV_NOT_ENTITLED_PRIORITY = 7;

    private final UserAccountManager mUserAccountManager;
    /**
     * Static, so the strings resolved on the first getDisplayName call, from that call's context
     * resources, are reused by every instance afterwards.
     */
    private static String sAvodDisplayName;
    private static String sAmazonDisplayName;

    AivComrade(final Context applicationContext, final UserAccountManager signInManager) {
        super(applicationContext);
        mUserAccountManager = signInManager;
    }

    /**
     * Passes the injected collaborators to the superclass instead of building them from an
     * application context as the other constructor does.
     */
    AivComrade(final UserAccountManager signInManager, AivConnectorManager aivConnectorManager,
            IMetricsReporter metricsReporter, MediaBrowseCacheContext mbCacheContext, CdaProducer cdaProducer,
            ReferenceFetchController referenceFetchController, ServiceController serviceController,
            AppTransitionManager appTransitionManager) {
        super(aivConnectorManager, metricsReporter, mbCacheContext, cdaProducer, referenceFetchController,
                serviceController, appTransitionManager);
        mUserAccountManager = signInManager;
    }

    /**
     * AIV movies and episodes are what auto playback plays and precaches.
     */
    @Override
    public boolean isAutoPlayEnabled(String itemType) {
        return true;
    }

    @Override
    public String getPartnerId() {
        return AIV_PROVIDER_ID;
    }

    @Override
    public String getDisplayName(Context context, ViewingOption viewingOption) {
        if (sAvodDisplayName == null) {
            sAvodDisplayName = context.getResources().getString(R.string.aiv_advertisement_display_name);
        }

        if (sAmazonDisplayName == null) {
            sAmazonDisplayName = context.getResources().getString(R.string.aiv_purchase_display_name);
        }

        final String displayName;
        // Owned and rented options show their quality text instead of a provider name, and
        // ad-supported options get the advertisement name. Purchase, rent, subscription and
        // unknown types all fall back to the purchase display name.
        switch (viewingOption.getOptionType()) {
        case ADVERTISEMENT:
            displayName = sAvodDisplayName;
            break;
        case OWNED:
        case RENTED:
            displayName = viewingOption.getQuality().toString();
            break;
        case PURCHASE:
        case RENT:
        case SUBSCRIPTION:
            displayName = sAmazonDisplayName;
            break;
        default:
            Log.e(TAG, "Unknown option type \"" + viewingOption.getOptionType()
                    + "\" for AIV get Display name, defaulting to Amazon");
            displayName = sAmazonDisplayName;
        }
        return displayName;
    }

    @Override
    public Entitlement getEntitled(ViewingOption.OptionType optionType) {
        Entitlement entitlement;

        if (hasAmazonAccount()) {
            switch (optionType) {
            case OWNED:
            case RENTED:
            case ADVERTISEMENT:
                entitlement = Entitlement.AVAILABLE;
                break;

            case PURCHASE:
            case RENT:
                entitlement = Entitlement.NO;
                break;

            case SUBSCRIPTION:
                Log.e(TAG, "Received subscription type for AIV, shouldn't be possible, returning no entitlement");
                entitlement = Entitlement.NO;
                break;

            default:
                Log.e(TAG, "Unknown option type \"" + optionType + "\" for AIV, returning no entitlement");
                entitlement = Entitlement.NO;
            }
        } else {
            Log.i(TAG, "Not registered, returning no entitlement");
            entitlement = Entitlement.NO;
        }

        return entitlement;
    }

    boolean hasAmazonAccount() {
        return mUserAccountManager.hasAmazonAccount();
    }

    /**
     * Looks up a button that already exists in parent by id instead of inflating one, then binds
     * the option to it. It returns null for watchable, subscription and unknown types, so callers
     * must handle null; cxt and the entitlement data beyond the option are not read.
     */
    @Override
    public View getMovieBuyButton(final Context cxt,
            final ViewingOptionsController.ComradeViewingOptionEntitlement viewingOptionEntitlement,
            ViewGroup parent) {
        final ViewingOption viewingOption = viewingOptionEntitlement.mViewingOption;
        MovieDetailBuyButton v = null;
        switch (viewingOption.getOptionType()) {

        case ADVERTISEMENT:
        case OWNED:
        case RENTED:
            Log.e(TAG, "Received an OptionType of \"" + viewingOption.getOptionType()
                    + "\" for a MovieDetailBuyButton when should be a MovieDetailWatchButton!");
            break;

        case PURCHASE:
            v = (MovieDetailBuyButton) parent.findViewById(R.id.buy_button);
            v.bind(viewingOption);
            break;

        case RENT:
            v = (MovieDetailBuyButton) parent.findViewById(R.id.rent_button);
            v.bind(viewingOption);
            break;

        case SUBSCRIPTION:
            Log.e(TAG, "Received an OptionType of \"" + viewingOption.getOptionType() + "\" in an AivComrade!");
            break;

        default:
            Log.e(TAG, "Unknown option type \"" + viewingOption.getOptionType() + "\" for AivComrade!");
        }

        return v;
    }

    @Override
    public View getMovieDetailBanner(Context cxt, ViewingOption viewingOption, ViewGroup parent) {

        final View v = LayoutInflater.from(cxt).inflate(R.layout.details_movie_banner, parent, false);
        final FontableTextView ownershipBannerText = (FontableTextView) v.findViewById(R.id.ownership_banner_text);
        final FontableTextView rentalBanner = (FontableTextView) v.findViewById(R.id.rental_message);

        switch (viewingOption.getOptionType()) {
        case PURCHASE:
        case RENT:
        case ADVERTISEMENT:
        case SUBSCRIPTION:
            return null;

        case OWNED:
            ownershipBannerText.setText(v.getResources().getString(R.string.detail_banner_owned));
            rentalBanner.setVisibility(View.GONE);
            break;

        case RENTED:
            ownershipBannerText.setText(v.getResources().getString(R.string.rented));
            CharSequence expDate = UIUtils.getDisplayDateTime(cxt, viewingOption.getExpirationDate());
            rentalBanner.setText(cxt.getString(R.string.detail_aiv_rental_expDate, viewingOption.getDuration(),
                    expDate));
            break;

        default:
            Log.e(TAG, "Unknown option type \"" + viewingOption.getOptionType() + "\" for AivComrade!");
            return null;
        }

        return v;
    }

    @Override
    public void playContent(PlaybackContext playbackContext) {
        // A null chosen option is ignored without logging. Otherwise the option must belong to
        // this provider and getEntitled must return AVAILABLE before launchAivApp runs; in every
        // other case only an error is logged.
        final ViewingOption entitledOption = playbackContext.getChosenOption();
        if (entitledOption != null) {
            if (AIV_PROVIDER_ID.equals(entitledOption.getProvider())) {
                switch (getEntitled(entitledOption.getOptionType())) {
                case AVAILABLE:
                    launchAivApp(playbackContext, false);
                    break;

                default:
                    Log.e(TAG, "AIV comrade asked to play option that it is not entitled to play, doing nothing!");
                }
            } else {
                Log.e(TAG, "AIV comrade asked to play option that's not for AIV, doing nothing!");
            }
        }
    }

    @Override
    public String getTvZeroBannerText(Context cxt, ViewingOption viewingOption) {
        String bannerText;
        // The ad-supported check comes first so those options get the free-episode text even
        // though getEntitled would also report them as available. For example, with an account a
        // RENT option gets NO from getEntitled and reaches the rent branch, which formats its
        // quality and price. Without an account an owned option also gets NO, misses the buy and
        // rent branches and ends with the unavailable text.
        if (viewingOption.getOptionType().equals(ViewingOption.OptionType.ADVERTISEMENT)) {
            bannerText = cxt.getString(R.string.tv_zero_item_free_episode);
        } else if (Entitlement.AVAILABLE == getEntitled(viewingOption.getOptionType())) {
            bannerText = cxt.getString(R.string.tv_zero_item_watch);
        } else if (ViewingOption.OptionType.PURCHASE == viewingOption.getOptionType()) {
            bannerText = String.format(cxt.getString(R.string.tv_zero_item_buy), viewingOption.getQuality(),
                    viewingOption.getPrice());
        } else if (ViewingOption.OptionType.RENT == viewingOption.getOptionType()) {
            bannerText = String.format(cxt.getString(R.string.tv_zero_item_rent), viewingOption.getQuality(),
                    viewingOption.getPrice());
        } else {
            Log.e(TAG, "AIV comrade asked for TV banner text but don't know how to handle option.");
            bannerText = cxt.getString(R.string.tv_zero_item_episode_unavailable);
        }
        return bannerText;
    }

    @Override
    public void executePurchase(final PurchaseContext purchaseContext,
                                final IPurchaseConfirmationHandler purchaseHandler) {
        final VideoItem item = purchaseContext.getItem();
        final ViewingOption option = purchaseContext.getChosenOption();
        // A new SDK instance is built for each purchase from the application context instead of
        // the caller's context.
        final AmazonInstantVideo mAivLauncher = new AmazonInstantVideo(purchaseContext.getAndroidContext().getApplicationContext());
        // The callback runs when the SDK answers. On success the click-stream action is "Rent" or
        // "Purchase" with the option's quality text appended, and it is recorded against the
        // purchase context's ref marker before the handler is told of the success.
        mAivLauncher.purchase(purchaseContext.getChosenOption().getProviderId(), new ResponseHandler() {
            @Override
            public void handleResponse(CallResponse callResponse) {
                if (Constants.CallResponseType.SUCCESS == callResponse.getType()) {
                    final String action = (option.getOptionType() == ViewingOption.OptionType.RENT ? CS_RENT_ACTION : CS_PURCHASE_ACTION)
                            + option.getQuality();
                    final ClickStreamMetricsEvent csEvent = ClickStreamReporter.getInstance().createUsageInfo(CS_PAGE_TYPE,
                            ClickStreamReporter.HitType.ACTION, item.getClickStreamId(), action,
                            UserAccountManager.getInstance().getAmazonAccount());
                    ClickStreamReporter.getInstance().recordClickStreamEvent(csEvent, purchaseContext.getRefMarker());
                    purchaseHandler.onPurchaseSuccess();
                } else {
                    final String aivErrorCode = callResponse.getErrorCode();
                    // A null error code is recorded as the string "null", so the counter metric is
                    // always built with a non-null code.
                    Metrics.getMetrics().recordCounterMetric(LauncherMetrics.Content.PurchaseError.get(AIV_PROVIDER_ID,
                            aivErrorCode == null ? "null" : aivErrorCode));
                    Log.w(TAG, "AIV purchase failed. error code: " + aivErrorCode);
                    // The error is built from the SDK response and the purchase's Android context,
                    // then passed to the handler so the caller decides how to show it.
                    PurchaseError error = new PurchaseError(callResponse, purchaseContext.getAndroidContext());
                    purchaseHandler.onPurchaseError(error);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Do nothing for AIV.
    }

    @Override
    public String getSubscribeButtonText(Context cxt, ViewingOption viewingOption, boolean isMovie) {
        Log.w(TAG, "AIV should never have a subscription button");
        return null;
    }

    @Override
    public String getAvailableButtonText(Context cxt, ViewingOption viewingOption) {
        // Ad-supported options get the free-episode label; every other type, whether entitled or
        // not, gets the plain watch label.
        return viewingOption.getOptionType().equals(ViewingOption.OptionType.ADVERTISEMENT) ? cxt.getString(R.string.option_watch_free_episode) : cxt
                .getString(R.string.option_watch);
    }

    @Override
    public ProviderItem.Treatment getTreatment() {
        return ProviderItem.Treatment.AIV;
    }

    @Override
    public String getMwtwCallToActionText(Context cxt, ViewingOption option) {
        return null;
    }

}
