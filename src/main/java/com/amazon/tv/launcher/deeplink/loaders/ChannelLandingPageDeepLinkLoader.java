/*
 * Turns a deep-link Intent into a landing-page SceneNode for an ISceneNodeLoaderListener. The
 * query parameters come from the intent's data URI. An mbRef builds the node at once. Otherwise a
 * pageId and pageType pair is wrapped in a BenefitIdModel and resolved asynchronously by
 * ChannelLandingPageReferenceLoader. Any other input fails.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.deeplink.loaders.model.BenefitIdModel;
import com.amazon.tv.launcher.ui.sceneflow.data.LandingPageNode;
import com.amazon.tv.launcher.util.AppstoreItemLaunchedUtil;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

/**
 * This loader is used for fetching media reference from a deeplink to channel landing page.
 */
public class ChannelLandingPageDeepLinkLoader implements IDeepLinkLoader {
    private static final String TAG =
            Utils.safeTag(ChannelLandingPageDeepLinkLoader.class.getSimpleName());

    /**
     * Shared across startLoading calls. It resolves benefit ids to landing-page references and
     * builds the node for the pageId/pageType path.
     */
    private final ChannelLandingPageReferenceLoader mBenefitIdToReferenceLoader;

    public ChannelLandingPageDeepLinkLoader(final BenefitIdToReferenceFetchController benefitIdToReferenceFetchController,
                                            final IMetricsReporter metricsReporter) {
        this(new ChannelLandingPageReferenceLoader(benefitIdToReferenceFetchController, metricsReporter));
    }

    private ChannelLandingPageDeepLinkLoader(final ChannelLandingPageReferenceLoader benefitIdToReferenceLoader) {
        mBenefitIdToReferenceLoader = benefitIdToReferenceLoader;
    }

    public void startLoading(final Intent intent, final ISceneNodeLoaderListener callback) {
        Uri data = intent.getData();

        // An intent without a data URI cannot carry any of the parameters, so it fails at once.
        if (data == null) {
            Log.e(TAG, "No IntentData passed with intent");
            callback.onFailure();
            return;
        }

        // first, have we been passed an mbRef already?
        final String mbRef = data.getQueryParameter("mbRef");
        final String pageId = data.getQueryParameter("pageId");
        final String pageType = data.getQueryParameter("pageType");

        final String sourceTag = data.getQueryParameter("sourceTag");

        if (sourceTag == null) {
            Log.d(TAG, "No source tag is passed");
        }

        // Both the direct node and the resolved node receive this value as their sourceTag
        // property, so it is never null there.
        final String sourceTagOrUnknown = (sourceTag == null) ? "UNKNOWN" : sourceTag;

        // are we passing in an mb ref? If so, simply use that.
        if (mbRef != null) {

            // mbRef takes precedence: when it is present, pageId and pageType are ignored, and the
            // listener is called before startLoading returns.
            SceneNode landingPageNode = new LandingPageNode("landing_page_node_id", "landing_page_node_label",
                                                            "landing_page_subscription", mbRef);

            // Add SourceTag to the LandingPageNode
            landingPageNode.setAdditionalProperty("sourceTag", sourceTagOrUnknown);

            callback.onSuccess(landingPageNode);
            return;
        }

        // are we passing in a page/type pair? If so, we need to resolve this into an mbRef.
        if (pageId != null && pageType != null) {
            // in the absence of a reference type parameter, default to landingPage.
            String referenceType = data.getQueryParameter("referenceType");
            if (referenceType == null) {
                Log.d(TAG, "No referenceType was provided");
                referenceType = "landingPage";
            }

            // The argument order is referenceType, pageType, pageId. For example,
            // ?pageId=p1&pageType=t1 with no referenceType gives BenefitIdModel("landingPage",
            // "t1", "p1").
            BenefitIdModel model = new BenefitIdModel(referenceType, pageType, pageId);
            ISceneNodeLoaderListener listener = new ISceneNodeLoaderListener() {
                @Override
                public void onFailure() {
                    callback.onFailure();
                }

                @Override
                public void onSuccess(final SceneNode data) {
                    callback.onSuccess(data);
                    // The launch broadcast goes out only after the caller has received the node,
                    // using the node's context and the requested pageId. Failures send nothing.
                    AppstoreItemLaunchedUtil.broadcastLaunchEvent(data.getContext(), pageId,
                            AppstoreItemLaunchedUtil.LibraryItemType.CHANNEL);
                }
            };

            // A fresh ClickStreamContext goes with each request, and the reference loader attaches
            // it to the resolved node.
            mBenefitIdToReferenceLoader.startLoading(model, new ClickStreamContext(), listener,sourceTagOrUnknown);
            return;
        }

        // if we've made it this far, something's wrong with the intent.
        Log.e(TAG, "Neither a media browse ref nor a (pageId, pageType) pair was passed within the intent data");
        callback.onFailure();

    }

    @Override
    public void startLoading(Object parameter, ISceneNodeLoaderListener callback) {
        // Untyped entry point; a non-Intent parameter throws ClassCastException here.
        startLoading((Intent) parameter, callback);
    }

    @Override
    public void stopLoading() {
    }

}
