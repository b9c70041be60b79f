package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.BrowseMenu;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

/**
 * Loads nav menu from the server via MB.
 *
 */
public class NavServerMenuLoader {
    private static final String TAG =  Utils.safeTag(NavServerMenuLoader.class.getSimpleName());

    private final ServiceController mServiceController;

    /**
     *
     * @param serviceController Controller allowing fetching data from MB
     */
    @Inject
    public NavServerMenuLoader(ServiceController serviceController) {
        this.mServiceController = serviceController;
    }

    /**
     * Fetches the resource asynchronously, and passes results to the callback for handling.
     *
     * @param mbRef Ref used to fetch menu data from MB.
     * @param resourceCallback Callback for handling the loaded menu or the failure.
     */
    public void loadResource(String mbRef,
            final IResourceLoader.IResourceReadyCallback resourceCallback) {
        // A new callback is made for each request and captures resourceCallback, so overlapping
        // loads report to their own callers.
        final RedirectAwareCallback<CacheableObject> browseMenuCallback =
                new RedirectAwareCallback<CacheableObject>(mServiceController) {
            @Override
            protected void onReceiveFailureResult(
                    MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
                // The base handler runs before the failure is passed on.
                super.onReceiveFailureResult(resultCode, originalRef, finalRef);
                final String msg =
                        "MediaBrowse Callback failed with result code = " + resultCode +
                        " Original Ref = " + originalRef +
                        " Final Ref = " + finalRef;
                Log.e(TAG, msg);
                resourceCallback.onFailure(msg);
            }

            // This overload is not an override. It is reached only through the CacheableObject
            // override below.
            protected void onReceiveSuccessResult(String finalRef, BrowseMenu browseMenu) {
                Log.i(TAG, "BrowseMenu Loaded from MB.");
                Log.i(TAG, Util.getLogForBrowseMenu(browseMenu));
                resourceCallback.onReady(browseMenu);
            }

            @Override
            protected void onReceiveSuccessResult(String finalRef, CacheableObject object) {
                // The cast throws ClassCastException when the object is not a BrowseMenu, and
                // onReady is then never called.
                onReceiveSuccessResult(finalRef, (BrowseMenu) object);
            }
        };

        Log.i(TAG, "Loading BrowseMenu from MB server");
        // The request is asynchronous, so loadResource returns before either handler runs.
        mServiceController.requestCacheableObject(mbRef, browseMenuCallback);
    }
}
