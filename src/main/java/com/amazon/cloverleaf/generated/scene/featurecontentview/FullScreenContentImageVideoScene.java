package com.amazon.cloverleaf.generated.scene.featurecontentview;

import android.content.Context;

import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

/**
 * <p>
 * Generated Scene class for $scene-FullScreenContentImageVideo
 * Scene is from source $FeatureContentView.
 * </p>
 *
 * <p>
 * This scene contains the following animations
 * <ul>
 *      <li>showImage anim <br>
 *      </li>    <li>showVideo anim <br>
 *      </li>      </ul>
 * </p>
 */
public class FullScreenContentImageVideoScene extends SceneHandle
{
   /**
    * Taken as frames per second, a 60-frame animation in this scene runs two seconds.
    */
   public final static float FRAMERATE = 30;
   public final static String SOURCE_NAME = "FeatureContentView";
   /**
    * Animation names double as marker names: acquireAnimation and every play method look them up
    * by these strings.
    */
   public final static String SHOWIMAGE_ANIM_NAME = "showImage";
   public final static String SHOWVIDEO_ANIM_NAME = "showVideo";

   /**
    * Design size in pixels; 1920 by 1080 is a full 16:9 frame.
    */
   public static final int WIDTH = 1920;
   public static final int HEIGHT = 1080;

   /**
    * Image and video are separate layers, each with its own handle. showImage and showVideo are
    * separate animations, so playing one does not play the other.
    */
   public static final String IMAGE_LAYER_NAME = "Image";
   public static final String VIDEO_LAYER_NAME = "Video";




   //Layers
   public final com.amazon.cloverleaf.generated.support.LayerHandle ImageLayer = new LayerHandle(this,IMAGE_LAYER_NAME);
   public final com.amazon.cloverleaf.generated.support.LayerHandle VideoLayer = new LayerHandle(this,VIDEO_LAYER_NAME);

   /**
    * Animation handles. These will be prepared lazily.
    */
   private com.amazon.cloverleaf.animation.AnimationHandle m_showImage;private com.amazon.cloverleaf.animation.AnimationHandle m_showVideo;
   /**
    * Creates a FullScreenContentImageVideoScene instance, instantiates the
    *   FullScreenContentImageVideo scene associated with it on a sub level of
    *   an existing SceneView.
    *
    * @param parent An existing instantiated scene from which to create a subScene from
    * @param layerName Name of the layer in the parent scene to map the subScene onto
    *
    */
   public FullScreenContentImageVideoScene(com.amazon.cloverleaf.view.SceneView parent, String layerName)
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
    * Acquires the showImage animation
    *
    * @return The showImage animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle getShowImageAnim()
   {
      // Acquired once and cached on first use. If acquireAnimation yields null, the next call
      // tries again, because only a non-null handle is kept.
      if(m_showImage == null)
      {
         m_showImage = m_view.acquireAnimation( SHOWIMAGE_ANIM_NAME );
      }

      return m_showImage;
   }

   /**
    * Play the showImage animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowImage()
   {
      // Plays the marker by name through the view on every call and never touches m_showImage, so
      // getShowImageAnim need not be called first.
      return m_view.playMarker( SHOWIMAGE_ANIM_NAME, false );
   }

   /**
    * Play the showImage animation forward or backward
    * @param reverse Flag specifying the direction the animation is to play; forward = false, backward = true.
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowImage(boolean reverse)
   {
      return m_view.playMarker( SHOWIMAGE_ANIM_NAME, reverse );
   }

   /**
    * Play the showImage animation reversed
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowImageReverse()
   {
      return m_view.playMarkerReverse( SHOWIMAGE_ANIM_NAME, false );
   }

   /**
    * Play the showImage animation reversed, forward or backward
    * @param reverse Flag specifying the direction the animation is to play; forward = false, backward = true.
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowImageReverse(boolean reverse)
   {
      return m_view.playMarkerReverse( SHOWIMAGE_ANIM_NAME, reverse );
   }

   /**
    * Play the showImage animation to a specific time, specified as a unit
    * inbetween 0 (start) and 1 (end)
    * @param percent Percentage value for a specific amount of time of the animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowImagePercent(float percent)
   {
      // percent is a unit fraction, not a value from 0 to 100: 0.5 stops halfway, while 50 lies
      // far outside the range.
      return m_view.playUnitMarker( SHOWIMAGE_ANIM_NAME, percent );
   }

   /**
    * Acquires the showVideo animation
    *
    * @return The showVideo animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle getShowVideoAnim()
   {
      // Cached the same way as m_showImage, in its own field, so acquiring one animation never
      // affects the other.
      if(m_showVideo == null)
      {
         m_showVideo = m_view.acquireAnimation( SHOWVIDEO_ANIM_NAME );
      }

      return m_showVideo;
   }

   /**
    * Play the showVideo animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowVideo()
   {
      // Like playShowImage, this plays by name through the view and ignores the cached
      // m_showVideo.
      return m_view.playMarker( SHOWVIDEO_ANIM_NAME, false );
   }

   /**
    * Play the showVideo animation forward or backward
    * @param reverse Flag specifying the direction the animation is to play; forward = false, backward = true.
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowVideo(boolean reverse)
   {
      return m_view.playMarker( SHOWVIDEO_ANIM_NAME, reverse );
   }

   /**
    * Play the showVideo animation reversed
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowVideoReverse()
   {
      return m_view.playMarkerReverse( SHOWVIDEO_ANIM_NAME, false );
   }

   /**
    * Play the showVideo animation reversed, forward or backward
    * @param reverse Flag specifying the direction the animation is to play; forward = false, backward = true.
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowVideoReverse(boolean reverse)
   {
      return m_view.playMarkerReverse( SHOWVIDEO_ANIM_NAME, reverse );
   }

   /**
    * Play the showVideo animation to a specific time, specified as a unit
    * inbetween 0 (start) and 1 (end)
    * @param percent Percentage value for a specific amount of time of the animation
    */
   public com.amazon.cloverleaf.animation.AnimationHandle playShowVideoPercent(float percent)
   {
      // Same 0 to 1 scale as playShowImagePercent: 0.25 is a quarter of the way through showVideo.
      return m_view.playUnitMarker( SHOWVIDEO_ANIM_NAME, percent );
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
