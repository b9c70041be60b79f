/*
 * Loads or wraps a standalone scene named VideoActionOptionsPage from the DetailsView source. The
 * constructors and factories differ in where the view comes from: a named layer in a parent
 * SceneView, the layer a LayerHandle points at, an Android ViewGroup, a bare Context, or a view
 * that already exists. Each loading path takes a SceneLoader either from the default XML
 * collection through getLoader or from a supplied LoaderCollection. Once built, the wrapper
 * exposes three holder layers, one show animation that is cached or played on demand, and three
 * title text setters.
 */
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

public class VideoActionOptionsPageScene extends SceneHandle {
    public static final String SOURCE_NAME = "DetailsView";;

    /**
     * Looks up the loader for SOURCE_NAME in the default XML collection and turns a missing loader
     * into a RuntimeException that names the source. Constructors that use it therefore fail at
     * construction time with that message.
     */
    private static SceneLoader getLoader(Context ctx) {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, ctx);

        if (null == loader) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }

        return loader;
    }

    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;
    public static final float FRAMERATE = 30.0f;

    /**
     * Scene inside the DetailsView source that every loading path instantiates. The other scenes
     * here have no such name and are reached only as sub-scenes by layer name.
     */
    public static final String SCENE_NAME = "VideoActionOptionsPage";

    public static final String VIDEOACTIONOPTIONSHOLDER_LAYER_NAME = "VideoActionOptionsHolder";
    public static final String VIDEOACTIONOPTIONSRIGHTPANELHOLDER_LAYER_NAME = "VideoActionOptionsRightPanelHolder";
    public static final String VIEWINGOPTIONSBACKGROUNDIMAGEHOLDER_LAYER_NAME = "ViewingOptionsBackgroundImageHolder";
    /**
     * Two title layers exist, one for pages without a subtitle and one for pages with a subtitle,
     * plus the subtitle layer itself. This class sets each of them independently and does not
     * choose between them.
     */
    public static final String VIDEOACTIONOPTIONSTITLESCONTENTTITLENOSUBTITLE_LAYER_NAME = "VideoActionOptionsTitles.contentTitleNoSubtitle";
    public static final String VIDEOACTIONOPTIONSTITLESCONTENTTITLEWITHSUBTITLE_LAYER_NAME = "VideoActionOptionsTitles.contentTitleWithSubtitle";
    public static final String VIDEOACTIONOPTIONSTITLESSUBTITLE_LAYER_NAME = "VideoActionOptionsTitles.subtitle";

    
    public final LayerHandle VideoActionOptionsHolderLayer = new LayerHandle(this, VIDEOACTIONOPTIONSHOLDER_LAYER_NAME);
    
    public final LayerHandle VideoActionOptionsRightPanelHolderLayer = new LayerHandle(this, VIDEOACTIONOPTIONSRIGHTPANELHOLDER_LAYER_NAME);
    
    public final LayerHandle ViewingOptionsBackgroundImageHolderLayer = new LayerHandle(this, VIEWINGOPTIONSBACKGROUNDIMAGEHOLDER_LAYER_NAME);
    

    /**
     * Private: wraps a view without loading anything. Only FromContext and FromExisting call it.
     */
    private VideoActionOptionsPageScene(SceneView theView) {
    	m_view = theView;
    }

    public VideoActionOptionsPageScene(SceneView parentView, String layerName) {
        // Creates a new instance of the scene under parentView at layerName, using the default XML
        // loader collection and parentView's context.
        m_view = getLoader(parentView.getContext()).instanceView(SCENE_NAME, parentView, layerName);
    }

    public VideoActionOptionsPageScene(SceneView parentView, String layerName, LoaderCollection col) {
        // Same as the constructor above, except that the loader comes from col. There is no null
        // check on findLoader here, so a missing loader fails at the instanceView call instead of
        // raising the message from getLoader.
        m_view = col.findLoader(SOURCE_NAME, parentView.getContext()).instanceView(SCENE_NAME, parentView, layerName);
    }

    public VideoActionOptionsPageScene(LayerHandle h) {
        // Mounts the scene in the layer that h names. h's owning scene view becomes the parent,
        // and h's name becomes the layer name, so the page takes the place of that layer.
        m_view = getLoader(h.getScene().getView().getContext()).instanceView(SCENE_NAME, h.getScene().getView(), h.getName());
    }

    public VideoActionOptionsPageScene(LayerHandle h, LoaderCollection col) {
        m_view = col.findLoader(SOURCE_NAME, h.getScene().getView().getContext()).instanceView(SCENE_NAME, h.getScene().getView(), h.getName());
    }

    public VideoActionOptionsPageScene(ViewGroup parentView) {
        // A ViewGroup parent has no layer name, so instanceView receives only the scene name and
        // the group.
        m_view = getLoader(parentView.getContext()).instanceView(SCENE_NAME, parentView);
    }

    public VideoActionOptionsPageScene(ViewGroup parentView, LoaderCollection col) {
        m_view = col.findLoader(SOURCE_NAME, parentView.getContext()).instanceView(SCENE_NAME, parentView);
    }

    public static VideoActionOptionsPageScene FromContext(Context ctx) {
    	// Builds the view from a Context alone, with no parent, then wraps it through the private
    	// constructor.
    	SceneView newView = getLoader(ctx).instanceView(SCENE_NAME, ctx);
    	return new VideoActionOptionsPageScene(newView);
    }

    public static VideoActionOptionsPageScene FromExisting(SceneView v) {
        // Wraps v as is. Nothing is loaded, and nothing checks that v was built from this scene.
        return new VideoActionOptionsPageScene(v);
    }

    /*
     *
     * Scene Animations
     *
     */

    public static final String SHOW_ANIM_NAME = "show";

    // Define variables to hold each animation
    private AnimationHandle m_show;

    // Functions to get the animations
    
    public AnimationHandle getShowAnim() {
        // Caches the first non-null handle from acquireAnimation; after a null result, the next
        // call asks the view again.
        if (null == m_show) {
            m_show = m_view.acquireAnimation(SHOW_ANIM_NAME);
        }
        return m_show;
    }
    

    // Functions to play the animations
     
    public AnimationHandle playShow() {
        // Plays the show marker fresh on every call and ignores m_show. The no-argument forms mean
        // infinite = false.
        return m_view.playMarker(SHOW_ANIM_NAME, false);
    }
         
    public AnimationHandle playShowReverse() {
        return m_view.playMarkerReverse(SHOW_ANIM_NAME, false);
    }
         
    public AnimationHandle playShow(boolean infinite) {
        return m_view.playMarker(SHOW_ANIM_NAME, infinite);
    }
       
    public AnimationHandle playShowReverse(boolean infinite) {
          return m_view.playMarkerReverse(SHOW_ANIM_NAME, infinite);
    }
        
    public AnimationHandle playShowPercent(float percent) {
        // percent reaches playUnitMarker unchanged.
        return m_view.playUnitMarker(SHOW_ANIM_NAME, percent);
    }
    


    /*
     *
     * View Interface
     *
     */

   
    public void setAnimationListener(SceneView.AnimationCallback callback) {
        getView().setAnimationListener(callback);
    }

    public void setDataSource(DataProviderBase dataSource) {
        m_view.setDataSource(dataSource);
    }

    public void setSelectionHandler(ISelectionHandler handler) {
        m_view.setSelectionHandler(handler);
    }

    public void setVideoActionOptionsTitlesContentTitleNoSubtitleText(CharSequence seq) {            
		// Writes seq into the named title layer through setTextContent. The path is resolved by
		// name when the call runs.
		m_view.setTextContent(VIDEOACTIONOPTIONSTITLESCONTENTTITLENOSUBTITLE_LAYER_NAME, seq);            
	}

    public void setVideoActionOptionsTitlesContentTitleWithSubtitleText(CharSequence seq) {            
		m_view.setTextContent(VIDEOACTIONOPTIONSTITLESCONTENTTITLEWITHSUBTITLE_LAYER_NAME, seq);            
	}

    public void setVideoActionOptionsTitlesSubtitleText(CharSequence seq) {            
		m_view.setTextContent(VIDEOACTIONOPTIONSTITLESSUBTITLE_LAYER_NAME, seq);            
	}

    

}
