/*
 * Abstract base for scene node presenters that draw their node with a Cloverleaf scene view.
 * onAttach injects the leak watcher and the loader collection. bind then reads the loader source
 * and scene name from the node styles and registers a listener that forwards node invalidations to
 * the subclass's data provider. loadSceneView resolves a loader by source and builds the scene,
 * and playContentTransition drives markers on the view that loadSceneView last created, so it must
 * come after that call. The invalidate listener is removed again before each rebind and on detach.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.cloverleaf.ILoaderCollection;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public abstract class CloverleafNodePresenter extends SceneNodePresenter {
    private static final String TAG = "CloverleafNodePresenter";
    /**
     * Loader key used by the no-argument constructor, which also leaves the scene name empty until
     * a "scene" style supplies one.
     */
    private static final String DEFAULT_SOURCE = "scenes";
    @SuppressWarnings("unused")
    private float mCloverleafVersion = 1.f;
    @SuppressWarnings("unused")
    private String mAssetHash = null;
    private SceneView mSceneView;
    /**
     * Last state passed to playContentTransition; starting at null means the first non-null state
     * always plays.
     */
    private String mContentTransitionState = null;
    private String mSource;
    private String mScene;
    private LeakCanaryAppWatcher mAppWatcher;
    private ILoaderCollection mSceneLoader;

    /**
     * The null check covers a presenter destroyed without ever being attached, since the watcher
     * is only injected from onAttach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
    }


    public CloverleafNodePresenter() {
        this(DEFAULT_SOURCE, "");
    }

    public CloverleafNodePresenter(final String source, final String scene) {
        mSource = source;
        mScene = scene;
    }

    /**
     * One shared instance, so the very same object can later be removed in
     * removeInvalidateListener. Only invalidation of the node itself reaches the data provider,
     * and it does nothing when getDataProvider returns null.
     */
    private final SceneNode.OnInvalidateListener mInvalidationListener =
            new SceneNode.OnInvalidateListener() {

                @Override
                public void onInvalidateChildren(final SceneNode node) {
                    /* nothing to do here */
                }

                @Override
                public void onInvalidate(final SceneNode node) {
                    if (CloverleafNodePresenter.this.getDataProvider() != null) {
                        CloverleafNodePresenter.this.getDataProvider().notifyDataChanged(null);
                    }
                }
            };

    @Inject
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        Log.d(TAG, "SetAppWatcher");
        mAppWatcher = appWatcher;
    }

    @Inject
    public void setXmlLoaderCollection(final XMLLoaderCollection xnlLoaderCollection) {
        mSceneLoader = xnlLoaderCollection;
    }

    /**
     * @return the data provider for this cloverleaf item node presenter
     */
    protected abstract DataProviderBase getDataProvider();

    /**
     * Injection runs before super.onAttach so the injected fields are already set for any work the
     * base attach triggers.
     */
    @Override
    public void onAttach(final Activity activity) {
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        removeInvalidateListener();
    }

    /**
     * Each style falls back to the field's current value, so values from the constructor or an
     * earlier bind survive when a style is absent; with the no-argument constructor and no
     * "source" style, mSource stays "scenes".
     */
    @Override
    public void bind(final SceneNode node, final SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        mCloverleafVersion = styles.getFloat("cloverleafVersion", mCloverleafVersion);
        mAssetHash = styles.getString("asset", mAssetHash);
        mSource = styles.getString("source",
                mSource);
        mScene = styles.getString("scene", mScene);
        if (Utils.isSafeLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "Adding invalidate Listener");
        }
        // Paired with removal in onBeforeRebind and onDetach, so a node holds this listener only
        // while bound to this presenter.
        node.addOnInvalidateListener(mInvalidationListener);
    }


    /**
     * Needs the injected loader collection, so it must run after onAttach. An unknown source
     * throws a RuntimeException instead of returning null, and the created view is kept in
     * mSceneView for later content transitions.
     */
    protected SceneView loadSceneView(final Context context) {
        TextUtils.isEmpty(mAssetHash);

        final SceneLoader loader = mSceneLoader.findLoader(mSource, context);
        if (loader == null) {
            throw new RuntimeException("Unable to find a valid scene loader for: " + mSource);
        }
        mSceneView = loader.instanceView(mScene, context);

        return mSceneView;
    }

    @Override
    public void onBeforeRebind() {
        super.onBeforeRebind();
        removeInvalidateListener();
    }

    /**
     * A presenter that was never bound has no node and so nothing to remove.
     */
    private void removeInvalidateListener() {
        if (getNode() != null)  {
            if (Utils.isSafeLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "removing invalidate Listener");
            }
            getNode().removeOnInvalidateListener(mInvalidationListener);
        }
    }
    /**
     * A call before loadSceneView is reported through UnhandledException instead of thrown, and
     * asking again for the current state does nothing.
     */
    @Override
    public void playContentTransition(final String state, final boolean animated) {
        if (mSceneView == null) {
            UnhandledException.onException(TAG, new IllegalStateException("playContentTransition called while mSceneView is null"));
            return;
        }
        if (!StringUtils.equals(mContentTransitionState, state)) {
            if (animated) {
                mSceneView.playMarker(state, false);
            } else {
                // Without animation the marker is applied at unit value 1.0 and pending animations
                // are flushed, so the change shows at once.
                mSceneView.playUnitMarker(state, 1.0f);
                mSceneView.flushAnimations();
            }
            // Recorded only after the marker is applied, so the check above skips later calls with
            // the same state.
            mContentTransitionState = state;
        }
    }
}
