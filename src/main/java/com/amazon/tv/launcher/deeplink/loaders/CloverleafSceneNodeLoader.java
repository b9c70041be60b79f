/*
 * Turns a DetailsLandingDataProvider into a details SceneNode in two asynchronous steps. First it
 * asks the provider to preload its data, then it loads a scene through an ISceneNodeLoader and
 * stores the provider on the scene's root. The public constructor supplies a scene loader that
 * builds the scene from a resource through SceneRegistry, while the package-private constructor
 * accepts any ISceneNodeLoader. Two feature flags together decide whether an AlexaNavHintNode is
 * added before the result is reported.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.AlexaNavHintNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingDataProvider;
import com.amazon.tv.launcher.util.FeatureSetUtils;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneRegistry;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

/**
 * Loader that will create new Cloverleaf Scenes
 */
public class CloverleafSceneNodeLoader extends CancelManagedLoader {
    private static final String TAG = Utils.safeTag(CloverleafSceneNodeLoader.class.getSimpleName());

    private final ISceneNodeLoader mSceneLoader;
    private final Context mContext;
    private OnboardDetailsPageToHintsFeature mOnboardDetailsPageToHintsFeature;
    private OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature;
    private RemoteSettings mRemoteSettings;

    public CloverleafSceneNodeLoader(final Context context, RemoteSettings remoteSettings,
            final OnboardDetailsPageToHintsFeature onboardDetailsPageToHintsFeature,
            final OnboardPagesToHintsViewGatingFeature onboardPagesToHintsViewGatingFeature) {
        this(context,
                remoteSettings,
                onboardDetailsPageToHintsFeature,
                onboardPagesToHintsViewGatingFeature,
                new ISceneNodeLoader() {
                    public void startLoading(Integer resourceId, ISceneNodeLoaderListener listener) {
                        // A null scene from createFromResource becomes a listener failure.
                        // Otherwise the scene's root node is delivered before startLoading
                        // returns.
                        Scene scene = Scene.createFromResource(context, resourceId, SceneRegistry.getInstance());
                        if (scene != null) {
                            listener.onSuccess(scene.getRoot());
                        } else {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void startLoading(Object resourceId, ISceneNodeLoaderListener listener) {
                        // A non-Integer id throws ClassCastException here.
                        startLoading((Integer) resourceId, listener);
                    }

                    @Override
                    public void stopLoading() {
                        // Loading a scene from resources is synchronous; there is nothing to stop.
                    }
                });


    }

    CloverleafSceneNodeLoader(final Context context, RemoteSettings remoteSettings,
            final OnboardDetailsPageToHintsFeature onboardDetailsPageToHintsFeature,
            final OnboardPagesToHintsViewGatingFeature onboardPagesToHintsViewGatingFeature,
            final ISceneNodeLoader sceneLoader) {
        mContext = context;
        mSceneLoader = sceneLoader;
        mOnboardDetailsPageToHintsFeature = onboardDetailsPageToHintsFeature;
        mOnboardPagesToHintsViewGatingFeature = onboardPagesToHintsViewGatingFeature;
        mRemoteSettings = remoteSettings;
    }

    @Override
    public Class getInputClass() {
        // When registered in a ClassLoaderSelector, this also matches any subclass of
        // DetailsLandingDataProvider.
        return DetailsLandingDataProvider.class;
    }

    public void loadImpl(final DetailsLandingDataProvider dataProvider, final ILoaderCallback callback) {
        dataProvider.preloadData(new ObjectCallback<Boolean>() {
            @Override
            public void onCallback(Boolean success) {
                // Cancellation is checked only when preloading reports back. Once the scene load
                // starts, it runs through to the caller's callback.
                if (isCancelled()) {
                    // do nothing
                    return;
                }

                // A null result counts as failure, just like false. Failures report the data
                // provider as the context.
                if (success == null || !success) {
                    callback.onFailure(dataProvider);
                    return;
                } else {

                    // Selects the V2 details scene when the Buy-Box Experience V2 is enabled.
                    int layoutId = FeatureSetUtils.isBuyBoxExperienceV2Enabled(dataProvider.getFeatureSetForCustomer())
                            ? 2131755024 : 2131755023;

                    // With the default scene loader this call completes synchronously, so the
                    // listener below runs inside the preload callback.
                    mSceneLoader.startLoading(
                            layoutId,
                            new ISceneNodeLoaderListener() {
                                @Override
                                public void onSuccess(final SceneNode detailsNode) {
                                    // The provider is stored on the node under DataProviderKey
                                    // before any hint node is attached or the caller is notified.
                                    detailsNode.setAdditionalProperty("DataProviderKey", dataProvider);

                                    // Both features must be enabled; if either is off, the node is
                                    // reported without a hint node.
                                    if (mOnboardPagesToHintsViewGatingFeature.isEnabled()
                                        && mOnboardDetailsPageToHintsFeature.isEnabled()) {
                                        Log.i(TAG, "Customer has access to weblab to see new hints on Video Details Page.");
                                        Log.i(TAG, "Attaching AlexaNavHintNode");
                                        new AlexaNavHintNode(mRemoteSettings).addHintNode(detailsNode);
                                    }

                                    // The provider is passed back as the context and the scene
                                    // node as the loaded data.
                                    callback.onSuccess(dataProvider, detailsNode);
                                }

                                @Override
                                public void onFailure() {
                                    callback.onFailure(dataProvider);
                                }
                            }
                    );

                }
            }

        });
    }

    @Override
    public void loadImpl(final Object dataProvider, final ILoaderCallback callback) {
        // Casts the untyped input. CancelManagedLoader.load routes here only while the loader is
        // not cancelled.
        loadImpl((DetailsLandingDataProvider) dataProvider, callback);
    }
}
