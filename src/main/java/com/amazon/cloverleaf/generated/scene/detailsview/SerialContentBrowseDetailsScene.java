/*
 * Wraps a named subscene of an existing details view and fills its title and video metadata text
 * layers. The constructor resolves the subscene once from the parent SceneView, and each later
 * call forwards a fixed layer name and a value to it. One holder layer for content badges is
 * exposed as a LayerHandle so another scene can be placed inside it. Data sources, selection
 * handlers and animation callbacks go straight to the wrapped view.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Generated scene handle for the serialContentBrowseDetails scene
 */
public class SerialContentBrowseDetailsScene extends SceneHandle
{
    /**
     * Published constants for callers; the loader lookup below uses its own DetailsView literal
     * rather than this field.
     */
    final public static String SOURCE_NAME = "DetailsView";
    final public static float FRAMERATE = 30f;
    final public static int WIDTH = 1920;
    final public static int HEIGHT = 1080;


    /**
     * The only name here that backs a LayerHandle field; the names after it back the text setters.
     */
    final public static String VIDEOITEMMETADATACONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME = "VideoItemMetadata.ContentBadges.ContentBadgesHolder";

    final public static String SERIALCONTENTTITLECONTENTTITLE_LAYER_NAME = "SerialContentTitle.contentTitle";
    final public static String VIDEOITEMMETADATAHEADERTEXT_LAYER_NAME = "VideoItemMetadata.headerText";
    final public static String VIDEOITEMMETADATARELEASEYEAR_LAYER_NAME = "VideoItemMetadata.releaseYear";
    final public static String VIDEOITEMMETADATARUNTIME_LAYER_NAME = "VideoItemMetadata.runtime";
    final public static String VIDEOITEMMETADATARATINGCOUNT_LAYER_NAME = "VideoItemMetadata.ratingCount";
    final public static String VIDEOITEMMETADATAIMDBRATING_LAYER_NAME = "VideoItemMetadata.imdbRating";
    final public static String VIDEOITEMMETADATAIMDBRATINGCOUNT_LAYER_NAME = "VideoItemMetadata.imdbRatingCount";

    /**
     * Built as a field initializer before the constructor body runs, so it receives this scene and
     * the layer name instead of a view.
     */
    public final LayerHandle VideoItemMetadataContentBadgesContentBadgesHolderLayer = new LayerHandle(this, VIDEOITEMMETADATACONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME);


    /**
     * Constructor for creating the scene from the provided parent.
     *
     * @param parent SceneView to find the subscene to attach to
     * @param subsceneName name of the subscene to attach to
     */
    public SerialContentBrowseDetailsScene(SceneView parent, String subsceneName)
    {
        // No scene is loaded here; the handle only points at the subscene the parent already
        // holds, and all setters write to it.
        m_view = parent.getSubScene(subsceneName);
    }

    private static SceneLoader getLoader(final Context context)
    {
        // Fails with a RuntimeException when no DetailsView loader is found for the context,
        // instead of returning null.
        final SceneLoader sl = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
        if (null == sl)
            throw new RuntimeException("Unable to load scene DetailsView");
        return sl;
    }


    /**
     * @listener Callback to set
     */
    public void setAnimationListener(SceneView.AnimationCallback listener)
    {
        getView().setAnimationListener(listener);
    }

    /**
     * @param data DataProvider source to associate with this scene
     */
    public void setDataSource(final DataProviderBase data)
    {
        m_view.setDataSource(data);
    }

    /**
     * @param handler ISelectionHandler to set on scene
     */
    public void setSelectionHandler(ISelectionHandler handler)
    {
        m_view.setSelectionHandler(handler);
    }

    /**
     * The setters differ only in the layer name they pass; the text goes to the view as given,
     * with no check on null or empty values.
     */
    public void setSerialContentTitleContentTitleText(final CharSequence text)
    {
        m_view.setTextContent(SERIALCONTENTTITLECONTENTTITLE_LAYER_NAME, text);
    }

    public void setVideoItemMetadataHeaderTextText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATAHEADERTEXT_LAYER_NAME, text);
    }

    public void setVideoItemMetadataReleaseYearText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATARELEASEYEAR_LAYER_NAME, text);
    }

    public void setVideoItemMetadataRuntimeText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATARUNTIME_LAYER_NAME, text);
    }

    /**
     * Rating count and IMDb rating count are separate layers, each with its own setter, so each
     * must be filled on its own.
     */
    public void setVideoItemMetadataRatingCountText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATARATINGCOUNT_LAYER_NAME, text);
    }

    public void setVideoItemMetadataImdbRatingText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATAIMDBRATING_LAYER_NAME, text);
    }

    public void setVideoItemMetadataImdbRatingCountText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATAIMDBRATINGCOUNT_LAYER_NAME, text);
    }
}
