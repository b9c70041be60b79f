/*
 * Wraps a named subscene of an existing details view and fills its title and video metadata text
 * layers. The constructor resolves the subscene once from the parent SceneView, and each later
 * call forwards a fixed layer name and a value to that view. Two holder layers, one for an airing
 * badge and one for content badges, are exposed as LayerHandle fields so other scenes can be
 * placed inside them. Data sources, selection handlers and animation callbacks go straight to the
 * wrapped view.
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
 * Generated scene handle for the serialContentBrowseDetailsV2 scene
 */
public class SerialContentBrowseDetailsV2Scene extends SceneHandle
{
    /**
     * Published constants for callers; the loader lookup below spells the source name as its own
     * literal.
     */
    final public static String SOURCE_NAME = "DetailsView";
    final public static float FRAMERATE = 30f;
    final public static int WIDTH = 1920;
    final public static int HEIGHT = 1080;


    /**
     * Each holder name backs one LayerHandle field below; the text layer names that follow back
     * the setters.
     */
    final public static String VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME = "VideoItemMetadataV2.AiringBadge.AiringBadgeHolder";
    final public static String VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME = "VideoItemMetadataV2.ContentBadgesV2.ContentBadgesHolder";

    final public static String SERIALCONTENTTITLEV2CONTENTTITLE_LAYER_NAME = "SerialContentTitleV2.contentTitle";
    final public static String VIDEOITEMMETADATAV2HEADERTEXT_LAYER_NAME = "VideoItemMetadataV2.headerText";
    final public static String VIDEOITEMMETADATAV2RELEASEYEAR_LAYER_NAME = "VideoItemMetadataV2.releaseYear";
    final public static String VIDEOITEMMETADATAV2RUNTIME_LAYER_NAME = "VideoItemMetadataV2.runtime";
    final public static String VIDEOITEMMETADATAV2RATINGCOUNT_LAYER_NAME = "VideoItemMetadataV2.ratingCount";
    final public static String VIDEOITEMMETADATAV2IMDBRATING_LAYER_NAME = "VideoItemMetadataV2.imdbRating";
    final public static String VIDEOITEMMETADATAV2IMDBRATINGCOUNT_LAYER_NAME = "VideoItemMetadataV2.imdbRatingCount";

    /**
     * Field initializers run before the constructor body sets m_view, so each handle gets this
     * scene and a name rather than a view. A scene constructor that takes a LayerHandle reads the
     * scene's view and the layer name from it to instance a child scene in that layer.
     */
    public final LayerHandle VideoItemMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
    public final LayerHandle VideoItemMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);


    /**
     * Constructor for creating the scene from the provided parent.
     *
     * @param parent SceneView to find the subscene to attach to
     * @param subsceneName name of the subscene to attach to
     */
    public SerialContentBrowseDetailsV2Scene(SceneView parent, String subsceneName)
    {
        // Points the handle at a subscene the parent already holds; no loading happens, and all
        // later calls use this view.
        m_view = parent.getSubScene(subsceneName);
    }

    private static SceneLoader getLoader(final Context context)
    {
        // Looks up the DetailsView source in the shared XML loader collection and throws a
        // RuntimeException when none matches the context, so callers never get a null loader.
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
        // Goes through getView() from the base class, while the sibling forwarding methods use
        // m_view directly.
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
     * Each setter passes its fixed layer name and the text to the view unchanged; null or empty
     * text is not checked here.
     */
    public void setSerialContentTitleV2ContentTitleText(final CharSequence text)
    {
        m_view.setTextContent(SERIALCONTENTTITLEV2CONTENTTITLE_LAYER_NAME, text);
    }

    public void setVideoItemMetadataV2HeaderTextText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATAV2HEADERTEXT_LAYER_NAME, text);
    }

    public void setVideoItemMetadataV2ReleaseYearText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATAV2RELEASEYEAR_LAYER_NAME, text);
    }

    public void setVideoItemMetadataV2RuntimeText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATAV2RUNTIME_LAYER_NAME, text);
    }

    public void setVideoItemMetadataV2RatingCountText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATAV2RATINGCOUNT_LAYER_NAME, text);
    }

    /**
     * IMDb rating and IMDb rating count are separate layers, so each needs its own call.
     */
    public void setVideoItemMetadataV2ImdbRatingText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATAV2IMDBRATING_LAYER_NAME, text);
    }

    public void setVideoItemMetadataV2ImdbRatingCountText(final CharSequence text)
    {
        m_view.setTextContent(VIDEOITEMMETADATAV2IMDBRATINGCOUNT_LAYER_NAME, text);
    }
}
