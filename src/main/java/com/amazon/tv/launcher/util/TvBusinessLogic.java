package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *
 * Different one-offs related to TvEpisode data.
 *
 */
public abstract class TvBusinessLogic
{
    /**
     * Gets the best season offer choice that is accessible to a user for the given episode.
     * Not every episode will offer their season.
     * If no season option matches a provider of the episode, callback will return
     * (false, tvSeason object, null).
     *
     * @param episode The episode to test viewing options against available season offers
     * @param serviceController initialized service controller used to load the season and viewing options
     * @param callback callback to receive determination of if season offering will constitute a win for the user
     */
    public static void offerSeasonForEpisode(final TvEpisode episode,
            final ServiceController serviceController,
            final IOfferSeasonCallback callback)
    {
        // Each call gets its own context, so overlapping requests never share loaded results or
        // the error flag.
        OfferSeasonForEpisodeContext ctx = new OfferSeasonForEpisodeContext(
                episode, serviceController, callback);
        ctx.process();
    }

    private static final String TAG = TvBusinessLogic.class.getSimpleName();


    /**
     * Callback to receive viewing options that would play a season
     */
    public interface IOfferSeasonCallback
    {
        /**
         *
         * @param isOfferAvailable true if TvSeason advertises a good season offering,
         *         false otherwise
         * @param seasonToOffer tv season of the best season offering
         * @param offeringDevices list of playable viewingOptions for this season, may be null
         */
        void onSeasonOfferDetermined(boolean isOfferAvailable, TvSeason seasonToOffer,
                List<ViewingOption> offeringDevices);

        /**
         * An error occurred determining if a season offer is available
         * @param errorDescription description of cause of error
         */
        void onError(String errorDescription);
    }

    /**
     * Internal class to hold in process state for when looking for the best season offer
     */
    private static class OfferSeasonForEpisodeContext
    {
        private final TvEpisode mRootEpisode;
        private final IOfferSeasonCallback mCallback;
        private final ServiceController mService;

        /**
         * Set only when the season loads, and always before its viewing options are requested, so
         * the viewing options callback can read it.
         */
        private TvSeason mTvSeason;

        /**
         * Guards onError so it fires at most once. A failed viewing options load is followed by
         * onFinish, which reports again.
         */
        private boolean mErrorOccurred = false;


        private ViewingOptions mEpisodeViewingOptions;
        private ViewingOptions mSeasonViewingOptions;


        private OfferSeasonForEpisodeContext(TvEpisode episode,
                ServiceController serviceController,
                IOfferSeasonCallback callback)
        {
            mRootEpisode = episode;
            mCallback = callback;
            mService = serviceController;

        }

        private void process()
        {

            final RedirectAwareCallback<ViewingOptions> viewingOptionsCallback =
                    new RedirectAwareCallback<ViewingOptions>(mService) {
                @Override
                protected void onReceiveSuccessResult(String originalRef, ViewingOptions resultObject)
                {
                    // The batch answers two refs through one callback, so the original ref says
                    // which result this is. A ref matching neither is ignored.
                    if(originalRef.equals(mRootEpisode.getViewingOptionsRef()))
                    {
                        mEpisodeViewingOptions = resultObject;
                    }
                    else if(originalRef.equals(mTvSeason.getViewingOptionsRef()))
                    {
                        mSeasonViewingOptions = resultObject;
                    }
                }

                @Override
                protected void onReceiveFailureResult(MediaBrowseResultCode resultCode,
                        String originalRef, String finalRef)
                {
                    if(originalRef.equals(mRootEpisode.getViewingOptionsRef()))
                    {
                        sendErrorToCallback(
                                "OfferSeasonCheck cannot load viewing options for TvEpisode resultCode:"
                                        + resultCode);
                    }
                    else if(originalRef.equals(mTvSeason.getViewingOptionsRef()))
                    {
                        sendErrorToCallback(
                                "OfferSeasonCheck cannot load viewing options for TvSeason resultCode:"
                                        + resultCode);
                    }
                }

                // Goes on only when both sets are present. Any missing set ends in an error, and
                // that error is suppressed if a failure already reported it.
                @Override
                public void onFinish()
                {

                    if( mEpisodeViewingOptions != null
                    && mSeasonViewingOptions != null )
                    {
                        checkIfSeasonIsAppropriate();
                    }
                    else
                    {
                        sendErrorToCallback("Could not load expected viewing options");
                    }
                }
            };

            // The season must load first, because its viewing options ref is needed to build the
            // batch request below.
            mService.requestCacheableObject(mRootEpisode.getSeasonRef(),
                    new RedirectAwareCallback<TvSeason>(mService)
                    {
                        @Override
                        protected void onReceiveSuccessResult(String originalRef,
                                TvSeason resultObject) {
                            mTvSeason = resultObject;
                            // Capacity 2: the episode ref and the season ref.
                            List<String> ids = new ArrayList<String>(2);
                            ids.add(mRootEpisode.getViewingOptionsRef());
                            ids.add(mTvSeason.getViewingOptionsRef());
                            mService.requestCacheableObjects(ids,
                                    mService.getPriority(ServiceRequestPriority.HIGH),
                                    viewingOptionsCallback, false);
                        }

                        @Override
                        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode,
                                String originalRef, String finalRef) {
                            sendErrorToCallback("OfferSeasonCheck cannot load Season.  resultCode:"
                                    + resultCode);
                        }
                    });
        }

        /**
         * A season offer counts only if a displayable season option comes from a provider that can
         * also play this episode. For example, episode providers {A, B} and season options from A
         * and C keep only A's option.
         */
        private void checkIfSeasonIsAppropriate()
        {
            // first, pull out providers that can play the episode
            Set<String> providersForEpisode = new HashSet<String>(
                    mEpisodeViewingOptions.getViewingOptions().size());
            Iterator<ViewingOption> iterator = mEpisodeViewingOptions.getViewingOptions().iterator();
            while(iterator.hasNext())
            {
                ViewingOption viewingOption = iterator.next();
                providersForEpisode.add(viewingOption.getProvider());
            }

            // keep season options that can be displayed and whose provider also offers the episode
            ArrayList<ViewingOption> availableOptions = new ArrayList<ViewingOption>();
            iterator = mSeasonViewingOptions.getViewingOptions().iterator();
            while(iterator.hasNext())
            {
                ViewingOption viewingOption = iterator.next();
                if(TvSeasonOfferingController.canSeasonViewingOptionBeDisplayed(viewingOption)
                        && providersForEpisode.contains(viewingOption.getProvider()))
                {
                    availableOptions.add(viewingOption);
                }
            }

            // No overlap gives (false, season, null), as the public contract states.
            if(availableOptions.isEmpty())
            {
                mCallback.onSeasonOfferDetermined(false, mTvSeason, null);
            }
            else
            {

                // The full season viewing options are passed here, not the filtered list. The
                // filter only decides whether this step runs.
                TvSeasonOfferingController.determineSeasonOffering(mTvSeason,
                        mSeasonViewingOptions, mCallback);
            }
        }

        /**
         * Every error is logged, but the callback hears only the first.
         */
        private void sendErrorToCallback(String debugMsg)
        {
            Log.e(TAG, debugMsg);
            if(!mErrorOccurred) {
                mCallback.onError(debugMsg);
                mErrorOccurred = true;
            }
        }
    }



}
