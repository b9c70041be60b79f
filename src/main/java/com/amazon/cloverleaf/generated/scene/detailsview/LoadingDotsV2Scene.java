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
 * Same source, 75 by 20 size, frame rate and "loading" marker as LoadingDotsScene. Only SCENE_NAME
 * differs, so the two load different scenes from DetailsView.
 */
public class LoadingDotsV2Scene extends SceneHandle{
    public static final int WIDTH = 75;
    public static final int HEIGHT = 20;
    public static final float FRAMERATE = 30;
    public static final String SOURCE_NAME = "DetailsView";
    public static final String SCENE_NAME = "LoadingDotsV2";
    /**
     * The cached getter and every play method use this one name. Renaming the marker in the scene
     * means changing only this constant.
     */
    public static final String LOADING_ANIM_NAME = "loading";


    /**
     * Filled lazily by getLoadingAnim and never cleared by this class.
     */
    private AnimationHandle m_loading;

	/**
	 * Creates a handle for the LoadingDotsV2 scene in the DetailsView source, instanced in the ViewGroup provided.
	 * @param root the ViewGroup that the scene should be created from
	 */
    public LoadingDotsV2Scene(ViewGroup root) {
	    m_view = getLoader(root.getContext()).instanceView(SCENE_NAME, root);
	}

	/**
	 * The loader from the given collection is not null-checked. A missing source throws a
	 * NullPointerException in instanceView, not getLoader's RuntimeException.
	 */
	public LoadingDotsV2Scene(ViewGroup root, LoaderCollection loaders) {
	    m_view = loaders.findLoader(SOURCE_NAME, root.getContext()).instanceView(SCENE_NAME, root);
	}


    /**
     * Creates a handle for a LoadingDotsV2Scene at the specified layer.
     * @param layer the LayerHandle whose scene should be used to instance a new view at.
     */

    public LoadingDotsV2Scene(LayerHandle layer) {
        SceneView parent = layer.getScene().getView();
        m_view =getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

    public LoadingDotsV2Scene(LayerHandle layer, LoaderCollection loaders) {
        SceneView parent = layer.getScene().getView();
        m_view =loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

	private LoadingDotsV2Scene(SceneView view) {
	    m_view = view;
	}

    public LoadingDotsV2Scene(SceneView parent, String layerName) {
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

    public LoadingDotsV2Scene(SceneView parent, String layerName, LoaderCollection loaders) {
        m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

	/**
	 * Creates a LoadingDotsV2Scene as a root view from a context.
	 * @param context the context to create this view with.
	 */
    public static LoadingDotsV2Scene FromContext(Context context) {
        SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
        return new LoadingDotsV2Scene(view);
    }

    public static LoadingDotsV2Scene FromExisting(SceneView view) {
	    return new LoadingDotsV2Scene(view);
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
     * The first call acquires the animation and later calls reuse it. A null result is not cached,
     * so the next call acquires again.
     */
    public AnimationHandle getLoadingAnim() {
        if (m_loading == null) {
            m_loading = m_view.acquireAnimation(LOADING_ANIM_NAME);
        }
        return m_loading;
    }

    /**
     * Each call starts a fresh, non-looping play through the view and does not use the cached
     * handle.
     */
    public AnimationHandle playLoading() {
        return  m_view.playMarker(LOADING_ANIM_NAME, false);
    }

    public AnimationHandle playLoading(boolean looping) {
        return m_view.playMarker(LOADING_ANIM_NAME, looping);
    }

    public AnimationHandle playLoadingReverse() {
        return  m_view.playMarkerReverse(LOADING_ANIM_NAME, false);
    }

    public AnimationHandle playLoadingReverse(boolean looping) {
        return m_view.playMarkerReverse(LOADING_ANIM_NAME, looping);
    }

    /**
     * The percent goes to playUnitMarker unchanged, with no range check here.
     */
    public AnimationHandle playLoadingPercent(float percent) {
        return  m_view.playUnitMarker(LOADING_ANIM_NAME, percent);
    }

}
