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

/**
 * Handle for the 525 by 50 LiveUpNext scene of the DetailsView source. It differs from the other
 * handles here only in scene name, size and its two text layers.
 */
public class LiveUpNextScene extends SceneHandle{
    public static final int WIDTH = 525;
    public static final int HEIGHT = 50;
    public static final float FRAMERATE = 30;
    public static final String SOURCE_NAME = "DetailsView";
    public static final String SCENE_NAME = "LiveUpNext";
    public static final String UPNEXTLABEL_LAYER_NAME = "upNextLabel";
    public static final String UPNEXT_LAYER_NAME = "upNext";


	/**
	 * Creates a handle for the LiveUpNext scene in the DetailsView source, instanced in the ViewGroup provided.
	 * @param root the ViewGroup that the scene should be created from
	 */
    public LiveUpNextScene(ViewGroup root) {
	    m_view = getLoader(root.getContext()).instanceView(SCENE_NAME, root);
	}

	/**
	 * The loader from the given collection is not null-checked. A missing source throws a
	 * NullPointerException in instanceView, not the RuntimeException from getLoader.
	 */
	public LiveUpNextScene(ViewGroup root, LoaderCollection loaders) {
	    m_view = loaders.findLoader(SOURCE_NAME, root.getContext()).instanceView(SCENE_NAME, root);
	}


    /**
     * Creates a handle for a LiveUpNextScene at the specified layer.
     * @param layer the LayerHandle whose scene should be used to instance a new view at.
     */

    public LiveUpNextScene(LayerHandle layer) {
        // The new scene is instanced into the view that owns the layer, at that layer's name.
        SceneView parent = layer.getScene().getView();
        m_view =getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

    public LiveUpNextScene(LayerHandle layer, LoaderCollection loaders) {
        SceneView parent = layer.getScene().getView();
        m_view =loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layer.getName());
    }

	private LiveUpNextScene(SceneView view) {
	    m_view = view;
	}

    public LiveUpNextScene(SceneView parent, String layerName) {
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

    public LiveUpNextScene(SceneView parent, String layerName, LoaderCollection loaders) {
        m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

	/**
	 * Creates a LiveUpNextScene as a root view from a context.
	 * @param context the context to create this view with.
	 */
    public static LiveUpNextScene FromContext(Context context) {
        SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
        return new LiveUpNextScene(view);
    }

    /**
     * Nothing is loaded and the view is not checked for null. The handle simply wraps what it is
     * given.
     */
    public static LiveUpNextScene FromExisting(SceneView view) {
	    return new LiveUpNextScene(view);
	}

    /**
     * Names the missing source in the exception, instead of letting a later instanceView call fail
     * on null.
     */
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
     * The value and its label are separate layers, and each setter writes only its own layer.
     * Updating one leaves the other as it was.
     */
    public void setUpNextText(CharSequence text) {
        m_view.setTextContent(UPNEXT_LAYER_NAME, text);
    }

    public void setUpNextLabelText(CharSequence text) {
        m_view.setTextContent(UPNEXTLABEL_LAYER_NAME, text);
    }

}
