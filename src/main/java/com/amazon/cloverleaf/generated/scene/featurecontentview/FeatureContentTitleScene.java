package com.amazon.cloverleaf.generated.scene.featurecontentview;

import android.content.Context;

import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

/**
 * <p>
 * Generated Scene class for $scene-FeatureContentTitle
 * Scene is from source $FeatureContentView.
 * </p>
 *
 * <p>
 * This scene contains the following animations
 * <ul>
 *      <li>show anim <br>
 *      </li>    <li>hide anim <br>
 *      </li>      </ul>
 * </p>
 */
public class FeatureContentTitleScene extends SceneHandle
{
   /**
    * Taken as frames per second, a 30-frame animation in this scene runs one second.
    */
   public final static float FRAMERATE = 30;
   public final static String SOURCE_NAME = "FeatureContentView";
   /**
    * Animation names double as marker names: acquireAnimation and every play method look them up
    * by these strings.
    */
   public final static String SHOW_ANIM_NAME = "show";
   public final static String HIDE_ANIM_NAME = "hide";

   /**
    * 640 by 260 pixels is a small panel rather than a full frame.
    */
   public static final int WIDTH = 640;
   public static final int HEIGHT = 260;

   public static final String FEATURECONTENTTITLEHOLDER_LAYER_NAME = "FeatureContentTitleHolder";




   //Layers
   public final com.amazon.cloverleaf.generated.support.LayerHandle FeatureContentTitleHolderLayer = new LayerHandle(this,FEATURECONTENTTITLEHOLDER_LAYER_NAME);

   /**
    * Animation handles. These will be prepared lazily.
    */
   private com.amazon.cloverleaf.animation.AnimationHandle m_show;private com.amazon.cloverleaf.animation.AnimationHandle m_hide;
   /**
    * Creates a FeatureContentTitleScene instance, instantiates the
    *   FeatureContentTitle scene associated with it on a sub level of
    *   an existing SceneView.
    *
    * @param parent An existing instantiated scene from which to create a subScene from
    * @param layerName Name of the layer in the parent scene to map the subScene onto
    *
    */
   public FeatureContentTitleScene(com.amazon.cloverleaf.view.SceneView parent, String layerName)
   {
      super();

      // No loader is involved. The scene is taken from parent, and getSubScene must find a sub
      // scene under layerName.
      m_view = parent.getSubScene( layerName );
   }

   private static com.amazon.cloverleaf.loader.SceneLoader getLoader( Context parent )
   {
      com.amazon.cloverleaf.loader.SceneLoader instance = com.amazon.cloverleaf.loader.LoaderCollection.getXMLInstance().findLoader( SOURCE_NAME, parent );

      if (instance == null)
      {
         throw new java.lang.RuntimeException("Unable to load scene " + SOURCE_NAME);
      }
      return instance;
   }


   /**
    * Acquires the show animation
    *
    * @return The show animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle getShowAnim()
   {
      // Acquired once and cached on first use. If acquireAnimation yields null, the next call
      // tries again, because only a non-null handle is kept.
      if(m_show == null)
      {
         m_show = m_view.acquireAnimation( SHOW_ANIM_NAME );
      }

      return m_show;
   }

   /**
    * Play the show animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShow()
   {
      // Plays the marker by name through the view on every call and never touches m_show, so
      // getShowAnim need not be called first.
      return m_view.playMarker( SHOW_ANIM_NAME, false );
   }

   /**
    * Play the show animation forward or backward
    * @param reverse Flag specifying the direction the animation is to play; forward = false, backward = true.
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShow(boolean reverse)
   {
      return m_view.playMarker( SHOW_ANIM_NAME, reverse );
   }

   /**
    * Play the show animation reversed
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowReverse()
   {
      return m_view.playMarkerReverse( SHOW_ANIM_NAME, false );
   }

   /**
    * Play the show animation reversed, forward or backward
    * @param reverse Flag specifying the direction the animation is to play; forward = false, backward = true.
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowReverse(boolean reverse)
   {
      return m_view.playMarkerReverse( SHOW_ANIM_NAME, reverse );
   }

   /**
    * Play the show animation to a specific time, specified as a unit
    * inbetween 0 (start) and 1 (end)
    * @param percent Percentage value for a specific amount of time of the animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowPercent(float percent)
   {
      // percent is a unit fraction, not a value from 0 to 100: 0.5 stops halfway, while 50 lies
      // far outside the range.
      return m_view.playUnitMarker( SHOW_ANIM_NAME, percent );
   }

   /**
    * Acquires the hide animation
    *
    * @return The hide animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle getHideAnim()
   {
      // Cached the same way as m_show, in its own field, so acquiring one animation never affects
      // the other.
      if(m_hide == null)
      {
         m_hide = m_view.acquireAnimation( HIDE_ANIM_NAME );
      }

      return m_hide;
   }

   /**
    * Play the hide animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playHide()
   {
      // Like playShow, this plays by name through the view and ignores the cached m_hide.
      return m_view.playMarker( HIDE_ANIM_NAME, false );
   }

   /**
    * Play the hide animation forward or backward
    * @param reverse Flag specifying the direction the animation is to play; forward = false, backward = true.
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playHide(boolean reverse)
   {
      return m_view.playMarker( HIDE_ANIM_NAME, reverse );
   }

   /**
    * Play the hide animation reversed
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playHideReverse()
   {
      return m_view.playMarkerReverse( HIDE_ANIM_NAME, false );
   }

   /**
    * Play the hide animation reversed, forward or backward
    * @param reverse Flag specifying the direction the animation is to play; forward = false, backward = true.
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playHideReverse(boolean reverse)
   {
      return m_view.playMarkerReverse( HIDE_ANIM_NAME, reverse );
   }

   /**
    * Play the hide animation to a specific time, specified as a unit
    * inbetween 0 (start) and 1 (end)
    * @param percent Percentage value for a specific amount of time of the animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playHidePercent(float percent)
   {
      // Same 0 to 1 scale as playShowPercent: 0.25 is a quarter of the way through hide.
      return m_view.playUnitMarker( HIDE_ANIM_NAME, percent );
   }



   /**
    * Set an optional data source for this particular scene
    */
   public void setDataSource(final com.amazon.cloverleaf.datasource.DataProviderBase source)
   {
      m_view.setDataSource(source);
   }

   /**
    * Set an animation listener to obtain animation callback notifications
    * from most animations associated with this scene.
    * The animation callbacks will provide the name of the animation so you
    * can demux the animations from anywhere that the animation callback comes from.
    */
   public void setAnimationListener(final SceneView.AnimationCallback cb)
   {
      this.getView().setAnimationListener(cb);
   }
   public void setSelectionHandler(final com.amazon.cloverleaf.view.ISelectionHandler handle)
   {
      m_view.setSelectionHandler(handle);
   }
}
