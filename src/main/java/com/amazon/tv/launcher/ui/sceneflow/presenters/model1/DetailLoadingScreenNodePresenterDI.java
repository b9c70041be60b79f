/*
 * Shows a loading screen for a detail page. On each onStart it takes a fresh DetailsSceneLoader
 * from the injected factory and loads the scene named by the node's ref, together with its
 * click-stream context. The loaded scene or an error dialog follows. mHasLoaded marks a load in
 * progress and is cleared, along with the loader, on success, on failure or in onStop, so onStop
 * cancels only loads that have not finished.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.deeplink.loaders.DetailsSceneLoader;
import com.amazon.tv.launcher.deeplink.loaders.ISceneNodeLoaderListener;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class DetailLoadingScreenNodePresenterDI extends LoadingScreenNodePresenter {
    private static final String TAG = Utils.safeTag(DetailLoadingScreenNodePresenterDI.class.getSimpleName());
    private DetailsSceneLoader mDetailsSceneLoader;
    private DetailsSceneLoaderFactory mDetailsSceneLoaderFactory;
    /**
     * True from the start of a load until success, failure or onStop; while it is set,
     * startLoading refuses a second load.
     */
    private boolean mHasLoaded = false;

    private void startLoading() {
        SceneNode node = getNode();
        // With no node or no loader there is nothing to load, and the method returns without
        // showing an error.
        if (node == null || mDetailsSceneLoader == null) {
            return;
        }
        // guard against being called a second time
        if (mHasLoaded) {
            // A repeated call is reported through UnhandledException and then ignored instead of
            // thrown.
            UnhandledException.onException(TAG, new IllegalStateException("attempting to load for a second time"));
            return;
        }
        mHasLoaded = true;
        ClickStreamContext context = (ClickStreamContext) node.getAdditionalProperty("ClickStreamContextKey");

        // StringUtils.isEmpty treats both null and "" as missing; either one ends with the error
        // dialog instead of a load.
        if (StringUtils.isEmpty(node.getRef())) {
            UnhandledException.onException(TAG, new IllegalArgumentException("Received a scene node with a null ref, should never happen"));
            showErrorDialog();
            return;
        }
        mDetailsSceneLoader.startLoading(
                node.getRef(),
                context,
                new ISceneNodeLoaderListener() {
                    @Override
                    public void onSuccess(SceneNode detailNode) {
                        // Clearing both fields means a later onStop will not call stopLoading on a
                        // loader that has already finished.
                        mHasLoaded = false;
                        mDetailsSceneLoader = null;
                        showLoadedScene(detailNode);
                    }

                    @Override
                    public void onFailure() {
                        mHasLoaded = false;
                        mDetailsSceneLoader = null;
                        showErrorDialog();
                    }
                }
        );
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so the factory is set by the time onStart asks it
        // for a loader.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new loader is taken on every start, because success, failure and onStop all drop the
        // previous one.
        mDetailsSceneLoader = mDetailsSceneLoaderFactory.getDetailsSceneLoader();
        startLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDetailsSceneLoader != null) {
            // stopLoading is called only while a load is in progress; a finished or never-started
            // loader is simply dropped.
            if (mHasLoaded) {
                mDetailsSceneLoader.stopLoading();
            }

            mDetailsSceneLoader = null;
            mHasLoaded = false;
        }
    }

    @Inject
    protected void setDetailsSceneLoaderFactory(DetailsSceneLoaderFactory factory) {
        mDetailsSceneLoaderFactory = factory;
    }
}
