/*
 * Resolves what the purchase dialog needs, a video item and its viewing options, and reports it
 * through IView. Loading starts either from a ref or from a provider and providerId pair, which is
 * first turned into a ref; the fetched item then goes to loadFromVideoItem. A season is resolved
 * to its series and a series to its next-up episode, each by a further request that re-enters
 * loadFromVideoItem, so only items of other types get their viewing options fetched. A failure at
 * any step ends the chain with an onFailure call carrying that step's error id.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.util.Log;

import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.callbacks.ReferenceCallback;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.http.ProviderReferenceRequest;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;

class VideoItemPurchaseController {

    private static final String TAG = VideoItemPurchaseController.class.getSimpleName();
    /**
     * Every item request goes through this service, and each RedirectAwareCallback is given it
     * too.
     */
    private final ServiceController mService;
    private final IView mView;
    private final ReferenceFetchController mReferenceFetchController;

    VideoItemPurchaseController(final ServiceController ms,
                                final ReferenceFetchController referenceFetchController,
                                final IView view) {
        mService = ms;
        mReferenceFetchController = referenceFetchController;
        mView = view;
    }

    /**
     * Used for mode 1 and also as the second step of the provider path; success hands the item to
     * loadFromVideoItem.
     */
    void loadFromRef(final String ref) {
        mService.requestCacheableObject(ref, new RedirectAwareCallback<VideoItem>(mService) {

            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                                                  final String requestedRef,
                                                  final String errorDescription) {
                Log.e(TAG, "Can't show purchase activity, item request failed for ref:" + requestedRef);
                mView.onFailure("ItemFetchFailed", resultCode);
            }

            @Override
            protected void onReceiveSuccessResult(final String requestedRef,
                                                  final VideoItem item) {
                loadFromVideoItem(item);
            }
        });
    }

    /**
     * Two steps: the provider pair is resolved to a ref, then loadFromRef continues, so a
     * successful lookup here still ends in whatever that later step reports.
     */
    void loadFromProviderProviderId(final String provider, final String providerId) {
        mReferenceFetchController.fetchRef(new ProviderReferenceRequest(provider, providerId),
                                           new ReferenceCallback() {

                                               public void onFailure(final ProviderReferenceRequest request,
                                                                     final MediaBrowseResultCode resultCode) {
                                                   Log.e(TAG, "Can't show purchase activity, reference request failed for "
                                                              + "provider:" + provider + ", providerId:" + providerId + ", result:" + resultCode);
                                                   mView.onFailure("RefFetchFailed", resultCode);
                                               }

                                               @Override
                                               public void onFailure(final SimpleMBRequestParams params,
                                                                     final MediaBrowseResultCode resultCode) {
                                                   // The generic overloads cast back to the typed ones.
                                                   // This holds because fetchRef is given a
                                                   // ProviderReferenceRequest here; the response is
                                                   // cast to ReferenceResponse and would throw
                                                   // ClassCastException if it were another type.
                                                   onFailure((ProviderReferenceRequest) params, resultCode);
                                               }

                                               public void onSuccess(final ProviderReferenceRequest request,
                                                                     final ReferenceResponse response) {
                                                   loadFromRef(response.getResponseRef());
                                               }

                                               @Override
                                               public void onSuccess(final SimpleMBRequestParams params,
                                                                     final Object response) {
                                                   onSuccess((ProviderReferenceRequest) params, (ReferenceResponse) response);
                                               }
                                           }
                                          );
    }

    /**
     * Trace for a season: loadFromTvSeason fetches its series, the series comes back here and goes
     * to loadFromTvSeries, which fetches the next-up episode. That episode comes back here once
     * more and its VO ref is requested, so the view receives the episode, not the season.
     */
    void loadFromVideoItem(final VideoItem videoItem) {
        if ("com.amazon.mediabrowse.tvseason@1".equals(videoItem.getType())) {
            loadFromTvSeason((TvSeason)videoItem);
        } else if ("com.amazon.mediabrowse.tvseries@1".equals(videoItem.getType())) {
            loadFromTvSeries((TvSeries)videoItem);
        } else {
            // Items of any other type, episodes included, request their viewing options by VO ref.
            mService.requestCacheableObject(videoItem.getVORef(), new RedirectAwareCallback<ViewingOptions>(mService) {
                @Override
                protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                                                      final String requestedRef,
                                                      final String errorDescription) {
                    Log.e(TAG, "Viewing options failed to load for ref: " + requestedRef + " resultCode=" + resultCode);
                    mView.onFailure("FailLoadViewingOptions", resultCode);
                }

                @Override
                protected void onReceiveSuccessResult(final String requestedRef,
                                                      final ViewingOptions vos) {
                    // After a season or series lookup, the item passed here is the next-up
                    // episode, not the item first requested.
                    mView.onViewingOptionLoaded(videoItem, vos);
                }
            });
        }
    }

    /**
     * Replaces a season with its series; the detailed logs run only when Utils allows debug
     * logging for this tag.
     */
    private void loadFromTvSeason(final TvSeason tvSeason) {
        Log.i(TAG, "Getting TvSeries from TvSeason for purchase");
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Getting TvSeries from TvSeason for purchase " + Util.getItemLogString(tvSeason));
        }
        mService.requestCacheableObject(tvSeason.getSeriesRef(), new RedirectAwareCallback<TvSeries>(mService) {
            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                                                  final String requestedRef,
                                                  final String errorDescription) {
                Log.e(TAG, "Failed to load nextUp, resultCode=" + resultCode);
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to load nextUp for " + Util.getItemLogString(tvSeason) + " resultCode=" + resultCode);
                }
                mView.onFailure("FailLoadSeries", resultCode);
            }

            @Override
            protected void onReceiveSuccessResult(final String requestedRef,
                                                  final TvSeries item) {
                Log.i(TAG, "Loaded series for the season ");
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Loaded series for season " + Util.getItemLogString(item));
                }
                // Re-enters loadFromVideoItem, which sends the series on to loadFromTvSeries.
                loadFromVideoItem(item);
            }
        });
    }

    /**
     * Replaces a series with the episode referenced by getNURef.
     */
    private void loadFromTvSeries(final TvSeries tvSeries) {
        Log.i(TAG, "Getting nextUp from TvSeries for purchase ");
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Getting nextUp from TvSeries for purchase " + Util.getItemLogString(tvSeries));
        }
        mService.requestCacheableObject(tvSeries.getNURef(), new RedirectAwareCallback<TvEpisode>(mService) {
            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                                                  final String requestedRef,
                                                  final String errorDescription) {
                Log.e(TAG, "Failed to load nextUp, resultCode=" + resultCode);
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to load nextUp for " + Util.getItemLogString(tvSeries) + " resultCode=" + resultCode);
                }
                mView.onFailure("FailLoadNextUp", resultCode);
            }

            @Override
            protected void onReceiveSuccessResult(final String requestedRef,
                                                  final TvEpisode episode) {
                Log.i(TAG, "Loaded nextUp for series ");
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Loaded nextUp for series " + Util.getItemLogString(episode));
                }
                // An episode-typed result takes the viewing-options branch of loadFromVideoItem,
                // ending the chain.
                loadFromVideoItem(episode);
            }
        });
    }

    /**
     * Implemented by the activity's Callback; each load that completes ends in one of these two
     * calls.
     */
    interface IView {
        void onViewingOptionLoaded(final VideoItem item, final ViewingOptions vos);

        /**
         * errorId names the failing step: RefFetchFailed, ItemFetchFailed, FailLoadSeries,
         * FailLoadNextUp or FailLoadViewingOptions.
         */
        void onFailure(final String errorId, final MediaBrowseResultCode resultCode);
    }
}
