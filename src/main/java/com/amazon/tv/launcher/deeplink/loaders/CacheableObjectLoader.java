/*
 * Fetches a CacheableObject for a media-browse reference string through the ServiceController and
 * reports the result to an ILoaderCallback. It keeps the pending RedirectAwareCallback so that
 * cancel can unregister it from the controller, and the callback clears that field itself once a
 * result arrives.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;

class CacheableObjectLoader extends CancelManagedLoader {
    private final ServiceController mController;

    /**
     * Pending controller callback. It is set by loadImpl and cleared by either result hook or by
     * cancel.
     */
    private RedirectAwareCallback mCallback;

    CacheableObjectLoader(final ServiceController controller) {
        mController = controller;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Skips removal when no request is pending or the request has already produced a result.
        if (mCallback != null) {
            mController.removeCallback(mCallback);
            mCallback = null;
        }
    }

    @Override
    public Class getInputClass() {
        return String.class;
    }

    @Override
    public void loadImpl(final Object mediaBrowseReference, final ILoaderCallback callback) {
        loadImpl((String) mediaBrowseReference, callback);
    }

    public void loadImpl(final String mediaBrowseReference, final ILoaderCallback callback) {
        mCallback = new RedirectAwareCallback(mController) {
            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode, final String reference,
                    final String cause) {
                CacheableObjectLoader.this.mCallback = null;
                // Both hooks report the caller's original reference as context, not the reference
                // string the result carries.
                callback.onFailure(mediaBrowseReference);
            }

            @Override
            protected void onReceiveSuccessResult(final String s, final CacheableObject cacheableObject) {
                CacheableObjectLoader.this.mCallback = null;
                callback.onSuccess(mediaBrowseReference, cacheableObject);
            }
        };

        mController.requestCacheableObject(mediaBrowseReference, mCallback);
    }
}
