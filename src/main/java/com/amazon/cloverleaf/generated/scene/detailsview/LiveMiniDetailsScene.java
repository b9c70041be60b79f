/*
 * Wraps one scene view from the DetailsView source and gives typed access to its text layers and
 * one holder layer. Each constructor instances the LiveMiniDetails scene either inside a
 * ViewGroup, at a named layer of a parent SceneView, or at the layer a LayerHandle points to, and
 * stores the result in m_view. Without an explicit LoaderCollection, the loader comes from
 * getLoader and the shared XML collection. After construction, callers attach a data source, a
 * selection handler or an animation listener, or push text into layers by name through the
 * setters.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

public class LiveMiniDetailsScene extends SceneHandle{
    /**
     * Scene size is 1920 by 1080 pixels at 30 frames per second; nothing in this class reads these
     * constants itself.
     */
    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;
    public static final float FRAMERATE = 30;
    /**
     * SOURCE_NAME selects the loader and SCENE_NAME selects the scene inside it; every constructor
     * and FromContext pass both.
     */
    public static final String SOURCE_NAME = "DetailsView";
    public static final String SCENE_NAME = "LiveMiniDetails";
    /**
     * Each layer-name constant is the exact key given to setTextContent, dots included, so a layer
     * renamed in the scene must be renamed here too.
     */
    public static final String LIVEMETADATAAIRDATE_LAYER_NAME = "LiveMetadata.airDate";
    public static final String LIVEMETADATAAIRDATELABEL_LAYER_NAME = "LiveMetadata.airDateLabel";
    public static final String LIVEMETADATAAIRINGTIME_LAYER_NAME = "LiveMetadata.airingTime";
    public static final String LIVEMETADATALIVECONTENTBADGESLIVECONTENTBADGEHOLDER_LAYER_NAME = "LiveMetadata.LiveContentBadges.LiveContentBadgeHolder";
    public static final String MINIDETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME = "MiniDetailsContentTitle.contentTitle";
    public static final String MINIDETAILS2LINEDESCRIPTIONDESCRIPTION_LAYER_NAME = "MiniDetails2LineDescription.description";
    public static final String MINIDETAILS2LINEDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME = "MiniDetails2LineDescription.descriptionTagStyle";
    public static final String MINIDETAILS2LINEDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME = "MiniDetails2LineDescription.descriptionBodyStyle";

    /**
     * Built before any constructor body assigns m_view, since field initializers run first; it
     * holds this handle and the layer name, and can be passed to another scene's LayerHandle
     * constructor to instance that scene at this layer.
     */
    public final LayerHandle LiveMetadataLiveContentBadgesLiveContentBadgeHolderLayer = new LayerHandle(this, LIVEMETADATALIVECONTENTBADGESLIVECONTENTBADGEHOLDER_LAYER_NAME);


	/**
	 * Creates a handle for the LiveMiniDetails scene in the DetailsView source, instanced in the ViewGroup provided.
	 * @param root the ViewGroup that the scene should be created from
	 */
    public LiveMiniDetailsScene(ViewGroup root) {
	    // Goes through getLoader, so a missing DetailsView loader throws before any view is
	    // created.
	    m_view = getLoader(root.getContext()).instanceView(SCENE_NAME, root);
	}

	public LiveMiniDetailsScene(ViewGroup root, LoaderCollection loaders) {
	    // Looks the loader up in the supplied collection instead of the shared XML one, and does
	    // not go through getLoader or its null check.
	    m_view = loaders.findLoader(SOURCE_NAME, root.getContext()).instanceView(SCENE_NAME, root);
	}


    /**
     * Creates a handle for a LiveMiniDetailsScene at the specified layer.
     * @param layer the LayerHandle whose scene should be used to instance a new view at.
     */

    public LiveMiniDetailsScene(LayerHandle layer) {
        // The new scene is instanced inside the view of the scene that owns the layer, under that
        // layer's name.
        SceneView parent = layer.getScene().getView();
        m_view =getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

    public LiveMiniDetailsScene(LayerHandle layer, LoaderCollection loaders) {
        SceneView parent = layer.getScene().getView();
        m_view =loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

	/**
	 * Wraps an already built view without loading anything; only FromContext and FromExisting
	 * reach it.
	 */
	private LiveMiniDetailsScene(SceneView view) {
	    m_view = view;
	}

    public LiveMiniDetailsScene(SceneView parent, String layerName) {
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

    public LiveMiniDetailsScene(SceneView parent, String layerName, LoaderCollection loaders) {
        m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

	/**
	 * Creates a LiveMiniDetailsScene as a root view from a context.
	 * @param context the context to create this view with.
	 */
    public static LiveMiniDetailsScene FromContext(Context context) {
        // Only a context is passed, so the scene is instanced with no parent, as a root view.
        SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
        return new LiveMiniDetailsScene(view);
    }

    /**
     * Nothing checks that this view holds the LiveMiniDetails layers; the setters look layers up
     * by name in whatever view is given.
     */
    public static LiveMiniDetailsScene FromExisting(SceneView view) {
	    return new LiveMiniDetailsScene(view);
	}

    private static SceneLoader getLoader(Context context) {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
        if (loader == null) {
            // Failing here stops construction instead of leaving m_view unset for later calls.
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }
        return loader;
    }

    public void setAnimationListener(SceneView.AnimationCallback callback) {
        // Reaches the view through getView() from SceneHandle, while the other setters use m_view
        // directly.
        getView().setAnimationListener(callback);
    }

	/**
     * Associate this scene view with a data source for bindings.
     */
    public void setDataSource(DataProviderBase dataSource) {
        // Bindings in the scene read their values from this provider.
        m_view.setDataSource(dataSource);
    }

    /**
     * Associate this scene view with a selection handler.
     */
    public void setSelectionHandler(ISelectionHandler selectionHandler) {
        m_view.setSelectionHandler(selectionHandler);
    }

    public void setLiveMetadataAirDateText(CharSequence text) {
        // Puts the text into the layer named by the constant; each setter below does the same for
        // its own layer only.
        m_view.setTextContent(LIVEMETADATAAIRDATE_LAYER_NAME, text);
    }

    public void setLiveMetadataAirDateLabelText(CharSequence text) {
        m_view.setTextContent(LIVEMETADATAAIRDATELABEL_LAYER_NAME, text);
    }

    public void setLiveMetadataAiringTimeText(CharSequence text) {
        m_view.setTextContent(LIVEMETADATAAIRINGTIME_LAYER_NAME, text);
    }

    public void setMiniDetailsContentTitleContentTitleText(CharSequence text) {
        m_view.setTextContent(MINIDETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME, text);
    }

    /**
     * Description, tag-style and body-style are three separate layer names, so each call changes
     * just the one it names.
     */
    public void setMiniDetails2LineDescriptionDescriptionText(CharSequence text) {
        m_view.setTextContent(MINIDETAILS2LINEDESCRIPTIONDESCRIPTION_LAYER_NAME, text);
    }

    public void setMiniDetails2LineDescriptionDescriptionTagStyleText(CharSequence text) {
        m_view.setTextContent(MINIDETAILS2LINEDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME, text);
    }

    public void setMiniDetails2LineDescriptionDescriptionBodyStyleText(CharSequence text) {
        m_view.setTextContent(MINIDETAILS2LINEDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME, text);
    }

}
