/*
 * Builds a single-list landing page SceneNode from a deeplink Intent. The list of refs comes from
 * the first of three sources present: a string array extra of media-browse refs used directly, an
 * "mbRef" query parameter resolved through the service controller as a ChannelableObject, or a
 * Parcelable array of typed ASINs converted by the injected IRefListConverter. The calling
 * refmarker read from the URI is kept in a field and attached to every built node as click-stream
 * context. stopLoading forwards the stop to the converter, and to the channel converter when one
 * was created.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.ui.sceneflow.data.LandingPageSingleListNode;
import com.amazon.tv.launcher.ui.sceneflow.data.List1DModel;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.Arrays;
import java.util.List;

public class List1DDeepLinkLoader implements IDeepLinkLoader
{
    private final static String TAG = List1DDeepLinkLoader.class.getSimpleName();

    private final IRefListConverter mRefListConverter;
    private final IMetricsReporter mMetricsReporter;
    private final ServiceController mServiceController;
    private MbChannelConverter mList1DConverter;

    /**
     * Set by each startLoading and read later by buildSceneNode, which may run inside an
     * asynchronous callback. A new startLoading before that callback fires replaces the value the
     * earlier load will use.
     */
    private String mCallingRefmarker;
    private String mMetricsParam;

    public List1DDeepLinkLoader(ServiceController serviceController, IRefListConverter refListConverter,
                                IMetricsReporter reporter)
    {
        mServiceController = serviceController;
        mRefListConverter = refListConverter;
        mMetricsReporter = reporter;
    }

    /**
     * Wraps the refs, description and refmarker in a List1DModel inside a
     * LandingPageSingleListNode. It then stores a ClickStreamContext under
     * "ClickStreamContextKey"; that context carries the calling refmarker field, not the refmarker
     * argument.
     */
    private SceneNode buildSceneNode(List<String> refList, String description, String refmarker)
    {
        SceneNode node = new LandingPageSingleListNode(
                new List1DModel(refList, description, refmarker)
        );
        ClickStreamContext context = new ClickStreamContext();
        context.setRefMarker(mCallingRefmarker);
        node.setAdditionalProperty("ClickStreamContextKey", context);
        return node;
    }

    private void showFailure(ISceneNodeLoaderListener callback)
    {
        callback.onFailure();
    }

    /**
     * Entry level props:
     * 0. Data: list of refs, ASIN, or MB ref,
     * 1. CallingRefMarker .
     * Optional:
     * MetricParam (or send them as is).
     */
    public void startLoading(Intent intent, final ISceneNodeLoaderListener callback)
    {
        Uri uri = intent.getData();
        if (uri == null)
        {
            Log.e(TAG, "No uri data in intent");
            showFailure(callback);
            return;
        }
        mMetricsParam = uri.getQueryParameter("metricsParam");
        mCallingRefmarker = uri.getQueryParameter("callingRefmarker");
        // refMarker goes into the list model, while callingRefmarker goes into the click-stream
        // context; either is null when missing from the URI.
        final String refmarker = uri.getQueryParameter("refMarker");
        final String description = intent.getStringExtra("description");
        final String mbRef = uri.getQueryParameter("mbRef");

        final String[] refList = intent.getStringArrayExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REFS");
        final Parcelable[] typedAsins = intent.getParcelableArrayExtra("com.amazon.tv.launcher.ui.extra.TYPED_ASIN_ITEMS");
        // Sources are checked in this order. An intent carrying both a ref array and an mbRef uses
        // only the ref array, and one with none of the three sources fails.
        if (refList != null)
        {
            // Synchronous path: the node is delivered before startLoading returns.
            callback.onSuccess(buildSceneNode(Arrays.asList(refList), description, refmarker));
        }
        else if (mbRef != null)
        {
            // Kept in a field so stopLoading can detach its callback; a later mbRef load replaces
            // it.
            mList1DConverter = new MbChannelConverter(mServiceController, mbRef, callback);
            mList1DConverter.startLoading();
        }
        else if (typedAsins != null)
        {
            mRefListConverter.startConversion(typedAsins, new IRefListConverter.IConversionListener() {
                @Override
                public void onSuccess(List<String> list) {
                    callback.onSuccess(buildSceneNode(list, description, refmarker));
                }

                @Override
                public void onFailure(IRefListConverter.ConversionFailure error) {
                    // Every kind of failure is reported the same way.
                    switch (error)
                    {
                        case FETCH_FAILURE:
                        case USER_INTERRUPTED:
                        default:
                            showFailure(callback);
                    }
                }
            });
        }
        else
        {
            // Reached when the intent has no ref array, no mbRef and no typed ASIN array.
            showFailure(callback);
        }
    }

    @Override
    public void startLoading(Object input, ISceneNodeLoaderListener callback)
    {
        // Casts without a check, so callers must pass an Intent; any other type raises
        // ClassCastException.
        startLoading((Intent)input, callback);
    }

    /**
     * Stop startLoading().
     */
    @Override
    public void stopLoading()
    {
        // The ref converter is told to stop whichever source this load used, so its interrupted
        // flag is set even after a ref-array or mbRef load.
        mRefListConverter.stopConversion();
        if (mList1DConverter != null)
        {
            mList1DConverter.stopLoading();
        }
    }

    /**
     * Given a mb:// ref string it will try to fetch the channel "ChannelableObject.class"
     * and interpret the CacheableObject according to its subclass implementation.
     */
    private class MbChannelConverter
    {
        private final String mMbChannelRef;
        private final ServiceController mServiceController;
        private final ISceneNodeLoaderListener mLoaderCallback;
        /**
         * Assigned in startLoading and kept so stopLoading can remove this exact callback from the
         * service controller.
         */
        private BaseCallback mCallback;

        public MbChannelConverter(ServiceController serviceController, String mbChannelRef, ISceneNodeLoaderListener callback)
        {
            mServiceController = serviceController;
            mMbChannelRef = mbChannelRef;
            mLoaderCallback = callback;
        }

        public void startLoading()
        {
            mCallback = new RedirectAwareCallback<ChannelableObject>(mServiceController)
            {
                // The channel's refs, text and csId become the list, description and refmarker of
                // the node, while the click-stream refmarker still comes from the outer loader's
                // field.
                @Override
                protected void onReceiveSuccessResult(String requestedRef, ChannelableObject channelableObject)
                {
                    // Convert channel to a collection node.
                    mLoaderCallback.onSuccess(
                            buildSceneNode(channelableObject.getRefs(), channelableObject.getText(), channelableObject.getCsId())
                    );
                }

                @Override
                protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String reason)
                {
                    showFailure(mLoaderCallback);
                }
            };
            mServiceController.requestCacheableObject(mMbChannelRef, mCallback);
        }

        public void stopLoading()
        {
            mServiceController.removeCallback(mCallback);
        }
    }
}
