/*
 * Wraps the child of a parent scene view that holds the mini details panel of the DetailsView
 * source, giving typed access to its layers. The constructor resolves that child view once. Five
 * LayerHandle fields name the holder layers, and six setters push text into named text layers
 * through setTextContent. Data source, selection handler and animation listener are handed
 * straight to the wrapped view. SerialContentBrowseScene builds one of these from its own view
 * under the layer name serialcontentbrowseminidetails.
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

public class SerialContentBrowseMiniDetailsScene extends SceneHandle {
    /**
     * All four scene classes in this package share this source name.
     */
    public static final String SOURCE_NAME = "DetailsView";;

    private static SceneLoader getLoader(Context ctx) {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, ctx);

        if (null == loader) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }

        return loader;
    }

    /**
     * Authoring size of the scene in pixels. At 30 frames per second one frame lasts 1000 / 30 ≈
     * 33.3 ms.
     */
    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;
    public static final float FRAMERATE = 30.0f;

    /**
     * Dotted paths address nested layers from this scene's root; for example, runtime sits inside
     * SerialContentMetadata, which sits inside SerialContentMiniDetails. Six of these names are
     * text layers written by the setters below, and the other five back the LayerHandle fields.
     */
    public static final String SERIALBUYBOXHEADERSELECTIONLABEL_LAYER_NAME = "SerialBuyBoxHeader.SelectionLabel";
    public static final String SERIALCONTENTMINIDETAILSSERIALCONTENTMETADATARELEASEDATEIDENTIFIER_LAYER_NAME = "SerialContentMiniDetails.SerialContentMetadata.releaseDateIdentifier";
    public static final String SERIALCONTENTMINIDETAILSSERIALCONTENTMETADATARELEASEDATE_LAYER_NAME = "SerialContentMiniDetails.SerialContentMetadata.releaseDate";
    public static final String SERIALCONTENTMINIDETAILSSERIALCONTENTMETADATARUNTIME_LAYER_NAME = "SerialContentMiniDetails.SerialContentMetadata.runtime";
    public static final String SERIALCONTENTMINIDETAILSSERIALCONTENTMETADATACONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME = "SerialContentMiniDetails.SerialContentMetadata.ContentBadges.ContentBadgesHolder";
    public static final String SERIALCONTENTMINIDETAILSSERIALCONTENTDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME = "SerialContentMiniDetails.SerialContentDescription.descriptionBodyStyle";
    public static final String SERIALCONTENTMINIDETAILSSERIALCONTENTDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME = "SerialContentMiniDetails.SerialContentDescription.descriptionTagStyle";
    public static final String SERIALCONTENTMINIDETAILSSERIALCONTENTDESCRIPTIONDETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME = "SerialContentMiniDetails.SerialContentDescription.DetailsPageDescriptionHolder";
    public static final String SERIALCONTENTPRIMARYACTIONHOLDER_LAYER_NAME = "SerialContentPrimaryActionHolder";
    public static final String SERIALCONTENTPRIMARYACTIONHOLDERSHIFTEDDOWN_LAYER_NAME = "SerialContentPrimaryActionHolderShiftedDown";
    public static final String SERIALCONTENTVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME = "SerialContentViewingBadges.ViewingBadgesHolder";

    
    /**
     * Field initializers run before the constructor body assigns m_view, so each handle gets the
     * scene object and a layer name, not a resolved view.
     */
    public final LayerHandle SerialContentViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, SERIALCONTENTVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME);
    
    public final LayerHandle SerialContentMiniDetailsSerialContentDescriptionDetailsPageDescriptionHolderLayer = new LayerHandle(this, SERIALCONTENTMINIDETAILSSERIALCONTENTDESCRIPTIONDETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME);
    
    public final LayerHandle SerialContentMiniDetailsSerialContentMetadataContentBadgesContentBadgesHolderLayer = new LayerHandle(this, SERIALCONTENTMINIDETAILSSERIALCONTENTMETADATACONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME);
    
    public final LayerHandle SerialContentPrimaryActionHolderLayer = new LayerHandle(this, SERIALCONTENTPRIMARYACTIONHOLDER_LAYER_NAME);
    
    public final LayerHandle SerialContentPrimaryActionHolderShiftedDownLayer = new LayerHandle(this, SERIALCONTENTPRIMARYACTIONHOLDERSHIFTEDDOWN_LAYER_NAME);
    

    /**
     * Binds to an existing child of view instead of loading a new scene, so layerName must name a
     * sub-scene inside view. SerialContentBrowseScene passes its own view here, which nests this
     * panel one level below it.
     */
    public SerialContentBrowseMiniDetailsScene(SceneView view, String layerName) {
        m_view = view.getSubScene(layerName);
    }

    /*
     *
     * View Interface
     *
     */

   
    public void setAnimationListener(SceneView.AnimationCallback callback) {
        // Reaches the view through the inherited getView() accessor, while the other two setters
        // use m_view directly.
        getView().setAnimationListener(callback);
    }

    /**
     * Forwarded unchanged to the wrapped sub-scene view; this wrapper keeps no reference to it.
     */
    public void setDataSource(DataProviderBase dataSource) {
        m_view.setDataSource(dataSource);
    }

    public void setSelectionHandler(ISelectionHandler handler) {
        m_view.setSelectionHandler(handler);
    }

    /**
     * Each text setter writes seq into the layer named by its constant. The view resolves that
     * dotted path when the call runs, so the constant must match the layer path in the scene
     * source exactly.
     */
    public void setSerialBuyBoxHeaderSelectionLabelText(CharSequence seq) {            
		m_view.setTextContent(SERIALBUYBOXHEADERSELECTIONLABEL_LAYER_NAME, seq);            
	}

    public void setSerialContentMiniDetailsSerialContentMetadataReleaseDateIdentifierText(CharSequence seq) {            
		m_view.setTextContent(SERIALCONTENTMINIDETAILSSERIALCONTENTMETADATARELEASEDATEIDENTIFIER_LAYER_NAME, seq);            
	}

    public void setSerialContentMiniDetailsSerialContentMetadataReleaseDateText(CharSequence seq) {            
		m_view.setTextContent(SERIALCONTENTMINIDETAILSSERIALCONTENTMETADATARELEASEDATE_LAYER_NAME, seq);            
	}

    public void setSerialContentMiniDetailsSerialContentMetadataRuntimeText(CharSequence seq) {            
		m_view.setTextContent(SERIALCONTENTMINIDETAILSSERIALCONTENTMETADATARUNTIME_LAYER_NAME, seq);            
	}

    /**
     * The body style and tag style are two separate text layers of the description block, and each
     * is set independently of the other.
     */
    public void setSerialContentMiniDetailsSerialContentDescriptionDescriptionBodyStyleText(CharSequence seq) {            
		m_view.setTextContent(SERIALCONTENTMINIDETAILSSERIALCONTENTDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME, seq);            
	}

    public void setSerialContentMiniDetailsSerialContentDescriptionDescriptionTagStyleText(CharSequence seq) {            
		m_view.setTextContent(SERIALCONTENTMINIDETAILSSERIALCONTENTDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME, seq);            
	}

    

}
