/*
 * Wraps one subscene of an already built details view, found by name on a parent SceneView, and
 * exposes its text layers and child-holder layers by fixed names. The constructor resolves the
 * view once, and every later call forwards a layer name and a value to that view, so the handle
 * never loads a scene itself. Holder layers are offered as LayerHandle fields that other scenes
 * can take as parents, while each text layer is filled through its own setter. Data sources,
 * selection handlers and animation callbacks are passed straight to the wrapped view.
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
 * Generated scene handle for the serialBrowseMiniDetailsV2 scene
 */
public class SerialBrowseMiniDetailsV2Scene extends SceneHandle
{
    /**
     * Source name, frame rate and size are published for callers; the private loader lookup spells
     * the same source name as a literal instead of reading this field.
     */
    final public static String SOURCE_NAME = "DetailsView";
    final public static float FRAMERATE = 30f;
    final public static int WIDTH = 1920;
    final public static int HEIGHT = 1080;


    /**
     * The first four names back the LayerHandle fields below; the selection label name backs a
     * text setter instead.
     */
    final public static String SERIALCONTENTVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME = "SerialContentViewingBadges.ViewingBadgesHolder";
    final public static String SERIALCONTENTMINIDETAILSV2SERIALCONTENTDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME = "SerialContentMiniDetailsV2.SerialContentDescriptionV2.DetailsPageDescriptionHolder";
    final public static String SERIALCONTENTMINIDETAILSV2SERIALCONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME = "SerialContentMiniDetailsV2.SerialContentMetadataV2.ContentBadgesV2.ContentBadgesHolder";
    final public static String SERIALCONTENTACTIONHOLDERV2_LAYER_NAME = "SerialContentActionHolderV2";
    final public static String SERIALBUYBOXHEADERV2SELECTIONLABEL_LAYER_NAME = "SerialBuyBoxHeaderV2.SelectionLabel";

    /**
     * Text layers, one per setter at the end of the class; each dotted name is passed to the view
     * whole.
     */
    final public static String SERIALCONTENTMINIDETAILSV2SERIALCONTENTDESCRIPTIONV2DESCRIPTIONBODYSTYLE_LAYER_NAME = "SerialContentMiniDetailsV2.SerialContentDescriptionV2.descriptionBodyStyle";
    final public static String SERIALCONTENTMINIDETAILSV2SERIALCONTENTDESCRIPTIONV2DESCRIPTIONTAGSTYLE_LAYER_NAME = "SerialContentMiniDetailsV2.SerialContentDescriptionV2.descriptionTagStyle";
    final public static String SERIALCONTENTMINIDETAILSV2SERIALCONTENTMETADATAV2RELEASEDATEIDENTIFIER_LAYER_NAME = "SerialContentMiniDetailsV2.SerialContentMetadataV2.releaseDateIdentifier";
    final public static String SERIALCONTENTMINIDETAILSV2SERIALCONTENTMETADATAV2RELEASEDATE_LAYER_NAME = "SerialContentMiniDetailsV2.SerialContentMetadataV2.releaseDate";
    final public static String SERIALCONTENTMINIDETAILSV2SERIALCONTENTMETADATAV2RUNTIME_LAYER_NAME = "SerialContentMiniDetailsV2.SerialContentMetadataV2.runtime";

    /**
     * Field initializers run before the constructor body sets m_view, so each handle is given this
     * scene and a name rather than a resolved view. A handle can be passed to a scene constructor
     * that takes a LayerHandle, which reads the scene's view and the layer name to place a child
     * scene in that layer.
     */
    public final LayerHandle SerialContentViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, SERIALCONTENTVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME);
    public final LayerHandle SerialContentMiniDetailsV2SerialContentDescriptionV2DetailsPageDescriptionHolderLayer = new LayerHandle(this, SERIALCONTENTMINIDETAILSV2SERIALCONTENTDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME);
    public final LayerHandle SerialContentMiniDetailsV2SerialContentMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, SERIALCONTENTMINIDETAILSV2SERIALCONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
    public final LayerHandle SerialContentActionHolderV2Layer = new LayerHandle(this, SERIALCONTENTACTIONHOLDERV2_LAYER_NAME);


    /**
     * Constructor for creating the scene from the provided parent.
     *
     * @param parent SceneView to find the subscene to attach to
     * @param subsceneName name of the subscene to attach to
     */
    public SerialBrowseMiniDetailsV2Scene(SceneView parent, String subsceneName)
    {
        // Looks up an existing subscene instead of instancing a new one; every later call goes to
        // the view returned here.
        m_view = parent.getSubScene(subsceneName);
    }

    private static SceneLoader getLoader(final Context context)
    {
        // Asks the shared XML loader collection for the DetailsView source with this context,
        // turning a missing loader into a RuntimeException so a null loader is never returned.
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
        // Reaches the view through getView() from the base class, while the other forwarding
        // methods use m_view directly.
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
     * Each text setter hands the CharSequence to the view with no null or empty check here, so
     * what a null or empty value shows is decided by SceneView.
     */
    public void setSerialBuyBoxHeaderV2SelectionLabelText(final CharSequence text)
    {
        m_view.setTextContent(SERIALBUYBOXHEADERV2SELECTIONLABEL_LAYER_NAME, text);
    }

    public void setSerialContentMiniDetailsV2SerialContentDescriptionV2DescriptionBodyStyleText(final CharSequence text)
    {
        m_view.setTextContent(SERIALCONTENTMINIDETAILSV2SERIALCONTENTDESCRIPTIONV2DESCRIPTIONBODYSTYLE_LAYER_NAME, text);
    }

    public void setSerialContentMiniDetailsV2SerialContentDescriptionV2DescriptionTagStyleText(final CharSequence text)
    {
        m_view.setTextContent(SERIALCONTENTMINIDETAILSV2SERIALCONTENTDESCRIPTIONV2DESCRIPTIONTAGSTYLE_LAYER_NAME, text);
    }

    public void setSerialContentMiniDetailsV2SerialContentMetadataV2ReleaseDateIdentifierText(final CharSequence text)
    {
        m_view.setTextContent(SERIALCONTENTMINIDETAILSV2SERIALCONTENTMETADATAV2RELEASEDATEIDENTIFIER_LAYER_NAME, text);
    }

    public void setSerialContentMiniDetailsV2SerialContentMetadataV2ReleaseDateText(final CharSequence text)
    {
        m_view.setTextContent(SERIALCONTENTMINIDETAILSV2SERIALCONTENTMETADATAV2RELEASEDATE_LAYER_NAME, text);
    }

    public void setSerialContentMiniDetailsV2SerialContentMetadataV2RuntimeText(final CharSequence text)
    {
        m_view.setTextContent(SERIALCONTENTMINIDETAILSV2SERIALCONTENTMETADATAV2RUNTIME_LAYER_NAME, text);
    }
}
