/*
 * Wraps the V2 carousel browse sub-scene of the DetailsView source and builds its nested V2
 * details and V2 mini details scenes from its own resolved view. The constructor sets m_view first
 * and then passes it to both nested wrappers, so their layers are found beneath this scene. The
 * init, show and hide markers can be fetched once and cached, or played by name forward, reversed,
 * looping or at a percent. Data source, selection handler and animation listener are forwarded to
 * the wrapped view.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

public class SerialContentBrowseV2Scene extends SceneHandle {
    public static final String SOURCE_NAME = "DetailsView";;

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
     * The holder is addressed under SerialContentCarouselV2, so it resolves only in the V2 layout
     * of the scene source.
     */
    public static final String SERIALCONTENTCAROUSELV2SERIALCONTENTCAROUSELHOLDER_LAYER_NAME = "SerialContentCarouselV2.SerialContentCarouselHolder";

    
    public final LayerHandle SerialContentCarouselV2SerialContentCarouselHolderLayer = new LayerHandle(this, SERIALCONTENTCAROUSELV2SERIALCONTENTCAROUSELHOLDER_LAYER_NAME);
    
    /**
     * Assigned once in the constructor and never replaced; both nested wrappers share this scene's
     * view as their parent.
     */
    public final SerialContentBrowseDetailsV2Scene SerialContentBrowseDetailsV2;
    
	public final SerialBrowseMiniDetailsV2Scene SerialBrowseMiniDetailsV2;
	

    public SerialContentBrowseV2Scene(SceneView view, String layerName) {
        // Resolves the child view before the nested constructors run, since both use m_view as
        // their parent.
        m_view = view.getSubScene(layerName);
        
        // The child layer names are lower-case forms of the nested class names and are looked up
        // by exact name in this scene's view.
        SerialContentBrowseDetailsV2 = new com.amazon.cloverleaf.generated.scene.detailsview.SerialContentBrowseDetailsV2Scene(m_view, "serialcontentbrowsedetailsv2");
        SerialBrowseMiniDetailsV2 = new com.amazon.cloverleaf.generated.scene.detailsview.SerialBrowseMiniDetailsV2Scene(m_view, "serialbrowseminidetailsv2");
        
    }

    /*
     *
     * Scene Animations
     *
     */

    public static final String INIT_ANIM_NAME = "init";
    /**
     * Marker names in the scene source, used by both the cached getters and the play methods.
     */
    public static final String SHOW_ANIM_NAME = "show";
    public static final String HIDE_ANIM_NAME = "hide";

    // Define variables to hold each animation
    private AnimationHandle m_init;
    private AnimationHandle m_show;
    private AnimationHandle m_hide;

    // Functions to get the animations
    
    public AnimationHandle getInitAnim() {
        // Caches the handle on the first non-null result; a null result leaves the field empty, so
        // the next call asks the view again.
        if (null == m_init) {
            m_init = m_view.acquireAnimation(INIT_ANIM_NAME);
        }
        return m_init;
    }
    
    public AnimationHandle getShowAnim() {
        if (null == m_show) {
            m_show = m_view.acquireAnimation(SHOW_ANIM_NAME);
        }
        return m_show;
    }
    
    public AnimationHandle getHideAnim() {
        if (null == m_hide) {
            m_hide = m_view.acquireAnimation(HIDE_ANIM_NAME);
        }
        return m_hide;
    }
    

    // Functions to play the animations
     
    public AnimationHandle playInit() {
        // Plays by marker name each time without using the cached handle. The no-argument forms
        // pass infinite = false.
        return m_view.playMarker(INIT_ANIM_NAME, false);
    }
         
    public AnimationHandle playInitReverse() {
        return m_view.playMarkerReverse(INIT_ANIM_NAME, false);
    }
         
    public AnimationHandle playInit(boolean infinite) {
        return m_view.playMarker(INIT_ANIM_NAME, infinite);
    }
       
    public AnimationHandle playInitReverse(boolean infinite) {
          return m_view.playMarkerReverse(INIT_ANIM_NAME, infinite);
    }
        
    public AnimationHandle playInitPercent(float percent) {
        // Forwards percent untouched to playUnitMarker; this class does no range handling.
        return m_view.playUnitMarker(INIT_ANIM_NAME, percent);
    }
    
    public AnimationHandle playShow() {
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
        return m_view.playUnitMarker(SHOW_ANIM_NAME, percent);
    }
    
    public AnimationHandle playHide() {
        return m_view.playMarker(HIDE_ANIM_NAME, false);
    }
         
    public AnimationHandle playHideReverse() {
        return m_view.playMarkerReverse(HIDE_ANIM_NAME, false);
    }
         
    public AnimationHandle playHide(boolean infinite) {
        return m_view.playMarker(HIDE_ANIM_NAME, infinite);
    }
       
    public AnimationHandle playHideReverse(boolean infinite) {
          return m_view.playMarkerReverse(HIDE_ANIM_NAME, infinite);
    }
        
    public AnimationHandle playHidePercent(float percent) {
        return m_view.playUnitMarker(HIDE_ANIM_NAME, percent);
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

    public void setDataSource(DataProviderBase dataSource) {
        m_view.setDataSource(dataSource);
    }

    public void setSelectionHandler(ISelectionHandler handler) {
        m_view.setSelectionHandler(handler);
    }

    

}
