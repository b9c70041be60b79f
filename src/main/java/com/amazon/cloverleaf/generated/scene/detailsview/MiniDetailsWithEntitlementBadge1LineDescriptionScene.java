/*
 * Handle for the MiniDetailsWithEntitlementBadge_1LineDescription scene of the DetailsView source,
 * built the same way as the other scene handles: a constructor instances the scene into a
 * ViewGroup, a parent SceneView layer or a LayerHandle's layer, and keeps the view in m_view.
 * Loading uses either a supplied LoaderCollection or the shared XML one through getLoader. Callers
 * then attach a data source, a selection handler or an animation listener, or set the three
 * description text layers by name.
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

public class MiniDetailsWithEntitlementBadge1LineDescriptionScene extends SceneHandle{
    /**
     * 1920 by 1080 pixels at 30 frames per second, exposed as constants only.
     */
    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;
    public static final float FRAMERATE = 30;
    public static final String SOURCE_NAME = "DetailsView";
    /**
     * The scene key keeps its underscore, so it differs from the class name; instanceView is given
     * this exact string.
     */
    public static final String SCENE_NAME = "MiniDetailsWithEntitlementBadge_1LineDescription";
    public static final String ENTITLEMENTSTATUSENTITLEMENTSTATUSHOLDER_LAYER_NAME = "EntitlementStatus.EntitlementStatusHolder";
    public static final String DESCRIPTION_LAYER_NAME = "description";
    public static final String DESCRIPTIONTAGSTYLE_LAYER_NAME = "descriptionTagStyle";
    public static final String DESCRIPTIONBODYSTYLE_LAYER_NAME = "descriptionBodyStyle";

    /**
     * Field initializer runs before each constructor body, so this handle exists before m_view is
     * set; passing it to another scene's LayerHandle constructor instances that scene at the
     * entitlement status holder layer.
     */
    public final LayerHandle EntitlementStatusEntitlementStatusHolderLayer = new LayerHandle(this, ENTITLEMENTSTATUSENTITLEMENTSTATUSHOLDER_LAYER_NAME);


	/**
	 * Creates a handle for the MiniDetailsWithEntitlementBadge_1LineDescription scene in the DetailsView source, instanced in the ViewGroup provided.
	 * @param root the ViewGroup that the scene should be created from
	 */
    public MiniDetailsWithEntitlementBadge1LineDescriptionScene(ViewGroup root) {
	    // Uses getLoader, which throws when the shared collection has no DetailsView loader.
	    m_view = getLoader(root.getContext()).instanceView(SCENE_NAME, root);
	}

	public MiniDetailsWithEntitlementBadge1LineDescriptionScene(ViewGroup root, LoaderCollection loaders) {
	    // Uses the caller's collection and skips getLoader's null check.
	    m_view = loaders.findLoader(SOURCE_NAME, root.getContext()).instanceView(SCENE_NAME, root);
	}


    /**
     * Creates a handle for a MiniDetailsWithEntitlementBadge1LineDescriptionScene at the specified layer.
     * @param layer the LayerHandle whose scene should be used to instance a new view at.
     */

    public MiniDetailsWithEntitlementBadge1LineDescriptionScene(LayerHandle layer) {
        // The child scene is created inside the layer owner's view, under the layer's name.
        SceneView parent = layer.getScene().getView();
        m_view =getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

    public MiniDetailsWithEntitlementBadge1LineDescriptionScene(LayerHandle layer, LoaderCollection loaders) {
        SceneView parent = layer.getScene().getView();
        m_view =loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

	/**
	 * Stores a ready view as is; used by FromContext and FromExisting.
	 */
	private MiniDetailsWithEntitlementBadge1LineDescriptionScene(SceneView view) {
	    m_view = view;
	}

    public MiniDetailsWithEntitlementBadge1LineDescriptionScene(SceneView parent, String layerName) {
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

    public MiniDetailsWithEntitlementBadge1LineDescriptionScene(SceneView parent, String layerName, LoaderCollection loaders) {
        m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

	/**
	 * Creates a MiniDetailsWithEntitlementBadge1LineDescriptionScene as a root view from a context.
	 * @param context the context to create this view with.
	 */
    public static MiniDetailsWithEntitlementBadge1LineDescriptionScene FromContext(Context context) {
        // Instanced from the context alone, so the scene has no parent view.
        SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
        return new MiniDetailsWithEntitlementBadge1LineDescriptionScene(view);
    }

    public static MiniDetailsWithEntitlementBadge1LineDescriptionScene FromExisting(SceneView view) {
	    // Wraps the given view without checking which scene it holds; setters then look up layers
	    // by name in it.
	    return new MiniDetailsWithEntitlementBadge1LineDescriptionScene(view);
	}

    private static SceneLoader getLoader(Context context) {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
        // Stops construction here rather than letting a null loader reach instanceView.
        if (loader == null) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }
        return loader;
    }

    public void setAnimationListener(SceneView.AnimationCallback callback) {
        // Goes through getView() from SceneHandle, not m_view.
        getView().setAnimationListener(callback);
    }

	/**
     * Associate this scene view with a data source for bindings.
     */
    public void setDataSource(DataProviderBase dataSource) {
        // The scene's bindings take their values from this provider.
        m_view.setDataSource(dataSource);
    }

    /**
     * Associate this scene view with a selection handler.
     */
    public void setSelectionHandler(ISelectionHandler selectionHandler) {
        // Selection events in the view go to this handler.
        m_view.setSelectionHandler(selectionHandler);
    }

    /**
     * Sets the text of the description layer only; the tag-style and body-style layers are set
     * through their own setters.
     */
    public void setDescriptionText(CharSequence text) {
        m_view.setTextContent(DESCRIPTION_LAYER_NAME, text);
    }

    public void setDescriptionTagStyleText(CharSequence text) {
        m_view.setTextContent(DESCRIPTIONTAGSTYLE_LAYER_NAME, text);
    }

    /**
     * Writes to the descriptionBodyStyle layer, keyed by its full name.
     */
    public void setDescriptionBodyStyleText(CharSequence text) {
        m_view.setTextContent(DESCRIPTIONBODYSTYLE_LAYER_NAME, text);
    }

}
