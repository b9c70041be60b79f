package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Handle for the LoadingDots scene, which has no text setters. Its only content here is the
 * "loading" marker animation.
 */
public class LoadingDotsScene extends SceneHandle{
    public static final int WIDTH = 75;
    public static final int HEIGHT = 20;
    public static final float FRAMERATE = 30;
    public static final String SOURCE_NAME = "DetailsView";
    public static final String SCENE_NAME = "LoadingDots";
    public static final String LOADING_ANIM_NAME = "loading";


    /**
     * Cache for getLoadingAnim. It stays null until the first call.
     */
    private AnimationHandle m_loading;

	/**
	 * Creates a handle for the LoadingDots scene in the DetailsView source, instanced in the ViewGroup provided.
	 * @param root the ViewGroup that the scene should be created from
	 */
    public LoadingDotsScene(ViewGroup root) {
	    m_view = getLoader(root.getContext()).instanceView(SCENE_NAME, root);
	}

	/**
	 * The loader from the given collection is not null-checked, so a missing source fails in
	 * instanceView with a NullPointerException.
	 */
	public LoadingDotsScene(ViewGroup root, LoaderCollection loaders) {
	    m_view = loaders.findLoader(SOURCE_NAME, root.getContext()).instanceView(SCENE_NAME, root);
	}


    /**
     * Creates a handle for a LoadingDotsScene at the specified layer.
     * @param layer the LayerHandle whose scene should be used to instance a new view at.
     */

    public LoadingDotsScene(LayerHandle layer) {
        SceneView parent = layer.getScene().getView();
        m_view =getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

    public LoadingDotsScene(LayerHandle layer, LoaderCollection loaders) {
        SceneView parent = layer.getScene().getView();
        m_view =loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

	private LoadingDotsScene(SceneView view) {
	    m_view = view;
	}

    public LoadingDotsScene(SceneView parent, String layerName) {
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

    public LoadingDotsScene(SceneView parent, String layerName, LoaderCollection loaders) {
        m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

	/**
	 * Creates a LoadingDotsScene as a root view from a context.
	 * @param context the context to create this view with.
	 */
    public static LoadingDotsScene FromContext(Context context) {
        // Builds a standalone view from the context alone, with no parent ViewGroup or layer.
        SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
        return new LoadingDotsScene(view);
    }

    public static LoadingDotsScene FromExisting(SceneView view) {
	    return new LoadingDotsScene(view);
	}

    private static SceneLoader getLoader(Context context) {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
        if (loader == null) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }
        return loader;
    }

    public void setAnimationListener(SceneView.AnimationCallback callback) {
        getView().setAnimationListener(callback);
    }

	/**
     * Associate this scene view with a data source for bindings.
     */
    public void setDataSource(DataProviderBase dataSource) {
        m_view.setDataSource(dataSource);
    }

    /**
     * Associate this scene view with a selection handler.
     */
    public void setSelectionHandler(ISelectionHandler selectionHandler) {
        m_view.setSelectionHandler(selectionHandler);
    }


    /**
     * Acquires on the first call and returns the same handle after that. If acquireAnimation
     * returns null, the field stays null and the next call tries again.
     */
    public AnimationHandle getLoadingAnim() {
        if (m_loading == null) {
            m_loading = m_view.acquireAnimation(LOADING_ANIM_NAME);
        }
        return m_loading;
    }

    /**
     * Plays the marker once. Use the looping overload for a continuous indicator. The play methods
     * go through the view by marker name and neither read nor fill m_loading.
     */
    public AnimationHandle playLoading() {
        return  m_view.playMarker(LOADING_ANIM_NAME, false);
    }

    public AnimationHandle playLoading(boolean looping) {
        return m_view.playMarker(LOADING_ANIM_NAME, looping);
    }

    /**
     * Plays the same marker backwards, without looping unless asked.
     */
    public AnimationHandle playLoadingReverse() {
        return  m_view.playMarkerReverse(LOADING_ANIM_NAME, false);
    }

    public AnimationHandle playLoadingReverse(boolean looping) {
        return m_view.playMarkerReverse(LOADING_ANIM_NAME, looping);
    }

    /**
     * The percent goes straight to playUnitMarker. This class neither clamps nor checks it.
     */
    public AnimationHandle playLoadingPercent(float percent) {
        return  m_view.playUnitMarker(LOADING_ANIM_NAME, percent);
    }

}
