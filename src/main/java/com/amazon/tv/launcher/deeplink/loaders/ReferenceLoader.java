/*
 * Fetches a provider reference. loadImpl copies a ProviderModel's provider and provider id into a
 * ProviderReferenceRequest and hands it to the injected ReferenceFetchController along with an
 * inner callback. That callback drops any result once the inherited isCancelled() is true.
 * Otherwise it reports to the loader callback against the same ProviderModel, adding the
 * response's reference on success. getInputClass reports ProviderModel, which is the type the
 * Object overload casts to.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.util.Log;

import com.amazon.tv.launcher.deeplink.loaders.model.ProviderModel;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.ReferenceCallback;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.http.ProviderReferenceRequest;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;

class ReferenceLoader extends CancelManagedLoader {
    private static final String TAG = "ReferenceLoader";
    private final ReferenceFetchController mFetchController;

    ReferenceLoader(final ReferenceFetchController fetchController) {
        this.mFetchController = fetchController;
    }

    /**
     * A null inputModel throws NullPointerException here, before any fetch starts.
     */
    public void loadImpl(final ProviderModel inputModel, final ILoaderCallback loaderCallback) {
        final ProviderReferenceRequest request = new ProviderReferenceRequest(inputModel.getProvider(), inputModel.getProviderId());
        final ReferenceCallback callback = new ProviderReferenceRequestReferenceCallback(loaderCallback, inputModel);
        mFetchController.fetchRef(request, callback);
    }

    /**
     * Any non-null input that is not a ProviderModel throws ClassCastException; a null input
     * passes the cast and then fails in the typed overload.
     */
    @Override
    public void loadImpl(final Object input, final ILoaderCallback loaderCallback) {
        loadImpl((ProviderModel) input, loaderCallback);
    }

    @Override
    public Class getInputClass() {
        return ProviderModel.class;
    }

    /**
     * Pairs the loader callback with the model that started the request, so each result is
     * reported against that model.
     */
    private final class ProviderReferenceRequestReferenceCallback implements ReferenceCallback {
        private final ILoaderCallback mCallback;
        private final ProviderModel mProviderModel;

        private ProviderReferenceRequestReferenceCallback(final ILoaderCallback callback, final ProviderModel providerModel) {
            mCallback = callback;
            mProviderModel = providerModel;
        }

        public void onFailure(final ProviderReferenceRequest request, final MediaBrowseResultCode resultCode) {
            // The cancellation check comes first, so a cancelled load neither logs nor notifies.
            if (isCancelled()) {
                return;
            }
            Log.e(TAG,
                    "Failed to load provider:" + request.getProvider() + ", providerId:" + request.getProviderId() + ", result code: " + resultCode);
            // Only the model goes back to the caller; the result code appears only in the log.
            mCallback.onFailure(mProviderModel);
        }

        @Override
        public void onFailure(final SimpleMBRequestParams params, final MediaBrowseResultCode resultCode) {
            // The cast assumes the controller always passes back the ProviderReferenceRequest it
            // was given.
            onFailure((ProviderReferenceRequest) params, resultCode);
        }

        public void onSuccess(final ProviderReferenceRequest request, final ReferenceResponse response) {
            if (isCancelled()) {
                return;
            }
            // The response is assumed non-null; only its reference is forwarded, paired with the
            // original model.
            mCallback.onSuccess(mProviderModel, response.getResponseRef());
        }

        @Override
        public void onSuccess(final SimpleMBRequestParams params, final Object response) {
            onSuccess((ProviderReferenceRequest) params, (ReferenceResponse) response);
        }
    }
}
