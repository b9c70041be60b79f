/*
 * Implements a first-party comrade whose entitlement is always SIGNUP and which answers playback
 * by sending the user to a subscription offer screen, then resumes playback once a signup event
 * arrives. playContent saves the playback context, builds an offer URI, registers on the default
 * EventBus and starts the matching activity. onSubscriptionSignup then unregisters, plays with the
 * saved context and clears it. destroy undoes any pending registration. mPlaybackContext and the
 * EventBus registration are the shared state between these steps.
 */
package com.amazon.tv.launcher.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;
import com.amazon.tv.launcher.ui.error.ErrorDialog;
import com.amazon.tv.launcher.ui.error.GenericError;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FBAComrade extends AmazonFirstPartyComrade {
    private static final boolean ENABLE_OFFER_PRELOAD = false;
    public static final String FBA_PROVIDER_ID = "fba";
    private static final String LAUNCHER_FBA_COMRADE = "LAUNCHER_FBA_COMRADE";
    private static final UriMatcher OFFER_URI_MATCHER = new UriMatcher(-1);
    private static final int OFFER_URI_MATCH_CODE = 0;
    private static final String PRELOAD_ACTION = "com.amazon.tv.support.subscription.PRELOAD_OFFER";
    private static final String SUBSCRIPTION_AUTHORITY = "com.amazon.tv.subscription";
    private static final String SUBSCRIPTION_BENEFIT_TYPE_ID = "benefitTypeId";
    private static final String SUBSCRIPTION_OFFER_PATH = "offer";
    private static final String SUBSCRIPTION_PERMISSION = "com.amazon.tv.subscription.SHOW_OFFER_ON_DEVICE";
    private static final String SUBSCRIPTION_PRELOAD_PATH = "preloadOffers";
    private static final String SUBSCRIPTION_REF_MARKER = "refMarker";
    private static final String SUBSCRIPTION_SCHEME = "amzn";
    private static final String TAG = FBAComrade.class.getSimpleName();
    /**
     * Set by every playContent call; cleared after a signup-triggered playback or in destroy.
     */
    private PlaybackContext mPlaybackContext = null;

    static {
        // Only authority and path are matched, because UriMatcher ignores scheme and query
        // parameters; the code 0 equals OFFER_URI_MATCH_CODE.
        OFFER_URI_MATCHER.addURI(SUBSCRIPTION_AUTHORITY, SUBSCRIPTION_OFFER_PATH, 0);
    }

    @Inject
    FBAComrade(AivConnectorManager aivConnectorManager, IMetricsReporter metricsReporter, MediaBrowseCacheContext cacheContext, CdaProducer cdaProducer, ReferenceFetchController referenceFetchController, ServiceController serviceController, AppTransitionManager appTransitionManager) {
        super(aivConnectorManager, metricsReporter, cacheContext, cdaProducer, referenceFetchController, serviceController, appTransitionManager);
    }

    @Override
    public Entitlement getEntitled(ViewingOption.OptionType type) {
        return Entitlement.SIGNUP;
    }

    @Override
    public String getPartnerId() {
        return FBA_PROVIDER_ID;
    }

    @Nullable
    @Override
    public PurchaseActivityInfo getPurchaseInformation(PurchaseContext context) {
        return null;
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.w(TAG, "Comrade being destroyed while waiting a subscription offer. Offer unregistered.");
        }
        this.mPlaybackContext = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionSignup(SubscriptionSignupEvent event) {
        if (this.mPlaybackContext != null) {
            EventBus.getDefault().unregister(this);
            ContentUtil.performPlaybackAfterSubscribe(this.mPlaybackContext);
            this.mPlaybackContext = null;
            return;
        }
        Log.w(TAG, "Received a subscription signup but we have no playback context. Not playing!");
    }

    public static boolean uriMatchesSubscriptionOffer(Uri uri) {
        // True for any URI with the subscription authority and the offer path, such as the one
        // playContent builds.
        return OFFER_URI_MATCHER.match(uri) == 0;
    }

    @Override
    public void playContent(PlaybackContext playbackContext) {
        // The context is saved before the non-member check, so it stays set even when account
        // registration starts instead.
        this.mPlaybackContext = playbackContext;
        if (UserAccountManager.getInstance().isNonMemberMode()) {
            NonMemberUtil.startAccountRegistration(playbackContext.getActivity(), this.mPlaybackContext.getRefMarker());
            return;
        }
        ViewingOption chosenOption = playbackContext.getChosenOption();
        // Options from any other provider get no further handling here.
        if (chosenOption != null && FBA_PROVIDER_ID.equals(chosenOption.getProvider())) {
            String refMarker = playbackContext.getRefMarker();
            String benefitTypeId = playbackContext.getChosenOption().getProviderId();
            Uri uri = new Uri.Builder().scheme(SUBSCRIPTION_SCHEME).authority(SUBSCRIPTION_AUTHORITY).appendPath(SUBSCRIPTION_OFFER_PATH).appendQueryParameter(SUBSCRIPTION_BENEFIT_TYPE_ID, benefitTypeId).appendQueryParameter(SUBSCRIPTION_REF_MARKER, refMarker).appendQueryParameter("sourceTag", LAUNCHER_FBA_COMRADE).build();
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            if (intent.resolveActivity(playbackContext.getActivity().getPackageManager()) != null) {
                // Registration happens only when the offer activity resolves, and at most once, so
                // repeated plays do not register twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                playbackContext.getActivity().startActivity(intent);
                return;
            }
            // This path does not register on the event bus; the user gets a cancelable error
            // dialog instead.
            Log.e(TAG, "Unable to resolve an activity for the offer subscription intent");
            displayErrorDialog(playbackContext);
        }
    }

    @Override
    public void preloadOffer(ViewingOption option, Context context) {
        // The option's provider id is passed on as the benefit type id.
        performOfferPreload(option.getProviderId(), context);
    }

    private static void performOfferPreload(String benefitTypeId, Context context) {
    }

    private void displayErrorDialog(PlaybackContext playbackContext) {
        // The dialog's title and texts come from three string resources of the calling activity,
        // and the user can dismiss it.
        Resources res = playbackContext.getActivity().getResources();
        GenericError subscriptionError = new GenericError(res.getString(2131821156), res.getString(2131820816), res.getString(2131820913));
        Dialog errorDialog = ErrorDialog.createErrorDialog(playbackContext.getActivity(), subscriptionError, null);
        errorDialog.setCancelable(true);
        errorDialog.show();
    }
}
