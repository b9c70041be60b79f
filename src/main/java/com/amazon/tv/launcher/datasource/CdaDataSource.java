/*
 * Fetches CDA cards for each CdaRequest through CdaController and hands them back to an
 * IDataRequestCallback. requestItems wraps every request in its own LauncherGetCardsCallback and
 * records it in mPendingRequestCallbacks, mapped to the client callback. When cards arrive they
 * are sorted by rank, converted to launcher cards on a background executor, and delivered on the
 * main thread, after which the entry is removed. cancelRequestForCallback drops the entries, so a
 * result still in flight is discarded at one of the pending checks.
 */
package com.amazon.tv.launcher.datasource;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.tracing.Trace;

import com.amazon.firecard.consumer.GetCardsCallback;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.launcher.Dependencies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadLocalRandom;

import javax.inject.Inject;

/**
 * An {@link IDataSource} for Cda
 */
public class CdaDataSource implements IDataSource {
    /**
     * Keyed by the per-request LauncherGetCardsCallback and valued by the client callback, so one
     * client callback appears under one key per request it made. Presence of a key is what marks a
     * request as still live.
     */
    private final Map mPendingRequestCallbacks = new HashMap();
    private final CdaController mCdaController;
    /**
     * Bound to the main looper, so every onSuccess, onFailure and onFinished made by this class
     * runs on the main thread.
     */
    private final Handler mHandler;
    private ExecutorService mExecutorService;

    @Inject
    public CdaDataSource(CdaController controller) {
        mCdaController = controller;
        mHandler = new Handler(Looper.getMainLooper());
        mExecutorService = Dependencies.get().getLongLivedParallelExecutorService();
    }


    @Override
    public void cancelRequestForCallback(final IDataRequestCallback callback) {
        if(mPendingRequestCallbacks.containsValue(callback)) {
            final Set entrySet = mPendingRequestCallbacks.entrySet();
            // Matching keys are collected first and removed in a second loop, because removing
            // from the map while iterating its entry set would throw
            // ConcurrentModificationException; every request made with the callback is dropped,
            // not just the first.
            final List requestsToRemove = new ArrayList();
            for (Object mapEntry : entrySet) {
                if (callback.equals(((Map.Entry) mapEntry).getValue())) {
                    requestsToRemove.add((GetCardsCallback) ((Map.Entry) mapEntry).getKey());
                }
            }

            for(GetCardsCallback getCardsCallback : (List<GetCardsCallback>) requestsToRemove) {
                mPendingRequestCallbacks.remove(getCardsCallback);
            }
        }

    }

    @Override
    public void startUpdate(final List items, final IDataRequestCallback dataRequestCallback) {

    }

    @Override
    public void stopUpdate(List items) {

    }

    @Override
    public void requestItems(List requests, IDataRequestCallback callback) {
        for(CdaRequest request : (List<CdaRequest>)requests) {
            // Create a trace token for each request.
            final int traceToken = ThreadLocalRandom.current().nextInt();
            final GetCardsCallback launcherCallback = new LauncherGetCardsCallback(request, callback, traceToken);
            mPendingRequestCallbacks.put(launcherCallback, callback);
            // The section name carries the target and the random token tells apart concurrent
            // sections with the same name; onCardsReceived ends it with the same name and token.
            Trace.beginAsyncSection("Launcher_CDADataSource_Request" + request.getTarget(), traceToken);
            mCdaController.requestLauncherCards(request.getTarget(), request.getCardType(), launcherCallback);
        }
    }


    private class LauncherGetCardsCallback implements GetCardsCallback {

        private final IDataRequestCallback mDataRequestCallback;
        private final List mCdaRequests;
        private final int mTraceToken;

        LauncherGetCardsCallback(CdaRequest request, IDataRequestCallback dataRequestCallback, int traceToken) {
            mDataRequestCallback = dataRequestCallback;
            mCdaRequests = Collections.singletonList(request);
            mTraceToken = traceToken;
        }

        @Override
        public void onCardsReceived(final List cards) {
            // Ends the trace section before any pending check, so a section is closed even when
            // its request was cancelled.
            Trace.endAsyncSection("Launcher_CDADataSource_Request" + ((CdaRequest)mCdaRequests.get(0)).getTarget(), mTraceToken);

            if(mPendingRequestCallbacks.containsKey(this)) {
                if (cards != null) {
                    // Sorts the received list in place by rank before it is converted.
                    Collections.sort(cards, LauncherCard.CardRankComparator.INSTANCE);
                }

                // Only transform the cards if the request callback is still pending.
                if(mPendingRequestCallbacks.containsValue(mDataRequestCallback)) {
                    final LauncherGetCardsCallback launcherCallback = this;
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Conversion runs on the long-lived executor rather than on the thread
                            // that delivered the cards.
                            final List launcherCards = mCdaController.getLauncherCards(cards);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the main thread because the request may
                                    // have been cancelled while conversion ran; a cancelled
                                    // request then gets no onFailure, onSuccess or onFinished.
                                    if (!mPendingRequestCallbacks.containsKey(launcherCallback)) {
                                        return;
                                    }
                                    // The test is on the raw cards, so a non-empty raw list whose
                                    // conversion yields no launcher cards still goes to onSuccess
                                    // with an empty list.
                                    if (cards == null || cards.isEmpty()) {
                                        mDataRequestCallback.onFailure(mCdaRequests);
                                    } else {
                                        // Holds a single entry, the request object mapped to its
                                        // converted cards.
                                        final Map map = new ArrayMap(1);
                                        map.put(mCdaRequests.get(0), launcherCards);
                                        mDataRequestCallback.onSuccess(map);
                                    }
                                    // Fires once per request, so a requestItems call with three
                                    // requests leads to three onFinished calls on the same client
                                    // callback.
                                    mDataRequestCallback.onFinished();

                                    mPendingRequestCallbacks.remove(launcherCallback);
                                }
                            });
                        }
                    });

                }
            }
        }
    }
}
