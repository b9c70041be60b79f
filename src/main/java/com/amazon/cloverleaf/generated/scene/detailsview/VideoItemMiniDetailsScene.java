package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.view.SceneView;

/**
 * <p>
 * Generated Scene class for $scene-VideoItemMiniDetails
 * Scene is from source $DetailsView.
 * </p>
 *
 * <p>
 * This scene contains the following animations
 * <ul>
 *      </ul>
 * </p>
 */
public class VideoItemMiniDetailsScene extends SceneHandle
{
   /**
    * Taken as frames per second, a 45-frame span of this scene lasts 1.5 seconds.
    */
   public final static float FRAMERATE = 30;
   /**
    * SCENE_NAME picks the scene that instanceView builds, and SOURCE_NAME picks the loader that
    * holds it. Both are lookup keys, so they must match the names in the scene source exactly.
    */
   public final static String SCENE_NAME = "VideoItemMiniDetails";
   public final static String SOURCE_NAME = "DetailsView";


   /**
    * Design size in pixels; 1920 by 1080 is a 16:9 frame.
    */
   public static final int WIDTH = 1920;
   public static final int HEIGHT = 1080;

   /**
    * Layer names are dotted paths from a group down to a layer: for example, group
    * MiniDetailsContentTitle, layer contentTitle. The plain and V2 variants are separate layers,
    * so text set on one never reaches the other.
    */
   public static final String MINIDETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME = "MiniDetailsContentTitle.contentTitle";
   public static final String MINIDETAILSCONTENTTITLEV2CONTENTTITLE_LAYER_NAME = "MiniDetailsContentTitleV2.contentTitle";
   public static final String MINIDETAILSWITHENTITLEMENTBADGENODESCRIPTIONENTITLEMENTSTATUSENTITLEMENTSTATUSHOLDER_LAYER_NAME = "MiniDetailsWithEntitlementBadge_NoDescription.EntitlementStatus.EntitlementStatusHolder";
   public static final String MINIDETAILSWITHOUTENTITLEMENTBADGE2LINEDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME = "MiniDetailsWithoutEntitlementBadge_2LineDescription.descriptionBodyStyle";
   public static final String MINIDETAILSWITHOUTENTITLEMENTBADGE2LINEDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME = "MiniDetailsWithoutEntitlementBadge_2LineDescription.descriptionTagStyle";
   public static final String MINIDETAILSWITHOUTENTITLEMENTBADGE2LINEDESCRIPTIONDESCRIPTION_LAYER_NAME = "MiniDetailsWithoutEntitlementBadge_2LineDescription.description";
   public static final String MINIDETAILSWITHOUTENTITLEMENTBADGE2LINEDESCRIPTIONENTITLEMENTSTATUSENTITLEMENTSTATUSHOLDER_LAYER_NAME = "MiniDetailsWithoutEntitlementBadge_2LineDescription.EntitlementStatus.EntitlementStatusHolder";
   public static final String VIDEOITEMMETADATACONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME = "VideoItemMetadata.ContentBadges.ContentBadgesHolder";
   public static final String VIDEOITEMMETADATAHEADERTEXT_LAYER_NAME = "VideoItemMetadata.headerText";
   public static final String VIDEOITEMMETADATAIMDBRATINGCOUNT_LAYER_NAME = "VideoItemMetadata.imdbRatingCount";
   public static final String VIDEOITEMMETADATAIMDBRATING_LAYER_NAME = "VideoItemMetadata.imdbRating";
   public static final String VIDEOITEMMETADATAMDPV2CONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME = "VideoItemMetadataMDPV2.ContentBadges.ContentBadgesHolder";
   public static final String VIDEOITEMMETADATAMDPV2HEADERTEXT_LAYER_NAME = "VideoItemMetadataMDPV2.headerText";
   public static final String VIDEOITEMMETADATAMDPV2IMDBRATINGCOUNT_LAYER_NAME = "VideoItemMetadataMDPV2.imdbRatingCount";
   public static final String VIDEOITEMMETADATAMDPV2IMDBRATING_LAYER_NAME = "VideoItemMetadataMDPV2.imdbRating";
   public static final String VIDEOITEMMETADATAMDPV2RATINGCOUNT_LAYER_NAME = "VideoItemMetadataMDPV2.ratingCount";
   public static final String VIDEOITEMMETADATAMDPV2RELEASEYEAR_LAYER_NAME = "VideoItemMetadataMDPV2.releaseYear";
   public static final String VIDEOITEMMETADATAMDPV2RUNTIME_LAYER_NAME = "VideoItemMetadataMDPV2.runtime";
   public static final String VIDEOITEMMETADATARATINGCOUNT_LAYER_NAME = "VideoItemMetadata.ratingCount";
   public static final String VIDEOITEMMETADATARELEASEYEAR_LAYER_NAME = "VideoItemMetadata.releaseYear";
   public static final String VIDEOITEMMETADATARUNTIME_LAYER_NAME = "VideoItemMetadata.runtime";


   //Layers
   public final com.amazon.cloverleaf.generated.support.LayerHandle VideoItemMetadataContentBadgesContentBadgesHolderLayer = new LayerHandle(this,VIDEOITEMMETADATACONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME);
   /**
    * These field initializers run after super() but before any constructor body assigns m_view.
    * Each handle is therefore built from this while m_view is still unassigned. The private
    * wrapping constructor follows the same order.
    */
   public final com.amazon.cloverleaf.generated.support.LayerHandle MiniDetailsWithoutEntitlementBadge2LineDescriptionEntitlementStatusEntitlementStatusHolderLayer = new LayerHandle(this,MINIDETAILSWITHOUTENTITLEMENTBADGE2LINEDESCRIPTIONENTITLEMENTSTATUSENTITLEMENTSTATUSHOLDER_LAYER_NAME);
   public final com.amazon.cloverleaf.generated.support.LayerHandle MiniDetailsWithEntitlementBadgeNoDescriptionEntitlementStatusEntitlementStatusHolderLayer = new LayerHandle(this,MINIDETAILSWITHENTITLEMENTBADGENODESCRIPTIONENTITLEMENTSTATUSENTITLEMENTSTATUSHOLDER_LAYER_NAME);
   public final com.amazon.cloverleaf.generated.support.LayerHandle VideoItemMetadataMDPV2ContentBadgesContentBadgesHolderLayer = new LayerHandle(this,VIDEOITEMMETADATAMDPV2CONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME);
   /**
    * Creates a VideoItemMiniDetailsScene instance, instantiates the
    *   VideoItemMiniDetails scene associated with it, and adds it to the group passed in.
    *
    * @param parent Parent ViewGroup for this scene
    *
    */
   public VideoItemMiniDetailsScene(android.view.ViewGroup parent)
   {
      super();

      // A null parent throws NullPointerException before any loading starts. getLoader throws a
      // RuntimeException when no loader exists for SOURCE_NAME, so construction fails and no
      // handle is returned.
      m_view = getLoader( parent.getContext() ).instanceView( SCENE_NAME, parent );
   }
   /**
    * Creates a VideoItemMiniDetailsScene instance, instantiates the
    *   VideoItemMiniDetails scene associated with it, and adds it to the group passed in.
    *
    * @param parent Parent ViewGroup for this scene
    * @param coll LoaderCollection to obtain the SceneLoader instance from
    */
   public VideoItemMiniDetailsScene(android.view.ViewGroup parent, LoaderCollection coll)
   {
      super();

      // Unlike getLoader, this result is used without a null check. A source missing from coll
      // therefore ends in a NullPointerException rather than the "Unable to load scene"
      // RuntimeException.
      m_view = coll.findLoader( SOURCE_NAME, parent.getContext() ).instanceView( SCENE_NAME, parent );
   }
   /**
    * Creates a VideoItemMiniDetailsScene instance, instantiates the
    *   VideoItemMiniDetails scene associated with it on a sub level of
    *   a parent LayerHandle.
    *
    * @param parent LayerHandle of the parent scene
    *
    */
   public VideoItemMiniDetailsScene(com.amazon.cloverleaf.generated.support.LayerHandle parent)
   {
      super();

      // The parent handle must belong to a scene that already has a view. That view's context
      // locates the loader, and the parent layer's name chooses where in that view the new scene
      // is mounted.
      final com.amazon.cloverleaf.view.SceneView pScene = parent.getScene().getView();
      m_view = this.getLoader( pScene.getContext() ).instanceView( SCENE_NAME, pScene, parent.getName() );
   }
   /**
    * Creates a VideoItemMiniDetailsScene instance, instantiates the
    *   VideoItemMiniDetails scene associated with it on a sub level of
    *   a parent LayerHandle.
    *
    * @param parent LayerHandle of the parent scene
    * @param coll LoaderCollection to obtain the SceneLoader instance from
    */
   public VideoItemMiniDetailsScene(com.amazon.cloverleaf.generated.support.LayerHandle parent, LoaderCollection coll)
   {
      super();

      final com.amazon.cloverleaf.view.SceneView pScene = parent.getScene().getView();
      m_view = coll.findLoader( SOURCE_NAME, pScene.getContext() ).instanceView( SCENE_NAME, pScene, parent.getName() );
   }
   /**
    * Creates a VideoItemMiniDetailsScene instance, instantiates the
    *   VideoItemMiniDetails scene associated with it on a sub level of
    *   an existing SceneView.
    *
    * @param parent An existing instantiated scene from which to create a subScene from
    * @param layerName Name of the layer in the parent scene to map the subScene onto
    *
    */
   public VideoItemMiniDetailsScene(com.amazon.cloverleaf.view.SceneView parent, String layerName)
   {
      super();

      // layerName must name a layer in parent; that layer becomes the mount point of the new
      // scene.
      m_view = this.getLoader( parent.getContext() ).instanceView( SCENE_NAME, parent, layerName );
   }

   /**
    * Creates a VideoItemMiniDetailsScene instance, instantiates the
    *   VideoItemMiniDetails scene associated with it on a sub level of
    *   an existing SceneView.
    *
    * @param parent An existing instantiated scene from which to create a subScene from
    * @param layerName Name of the layer in the parent scene to map the subScene onto
    * @param coll Scene loader collection
    *
    */
   public VideoItemMiniDetailsScene(com.amazon.cloverleaf.view.SceneView parent, String layerName, LoaderCollection coll)
   {
      super();

      m_view = coll.findLoader( SOURCE_NAME, parent.getContext() ).instanceView( SCENE_NAME, parent, layerName );
   }

   /*
    * Static constructor
    */

   /**
    * Instantiates the VideoItemMiniDetails scene from the given context
    *   and wraps it in a new scene handle.
    *
    * @param parent the android Context for the sceneView
    * @return The scene handle for the created VideoItemMiniDetails scene
    */
   public static VideoItemMiniDetailsScene FromContext(Context parent)
   {
      // The view is built from the context alone, with no parent group, so attaching it to a
      // layout is left to the caller.
      final com.amazon.cloverleaf.view.SceneView view = getLoader( parent ).instanceView( SCENE_NAME, parent );

      return new VideoItemMiniDetailsScene(view);
   }

   /**
    * Creates a new handle from an existing SceneView
    *
    * @param existing An existing instantiated scene from which to create the scene handle from
    * @return the created scene handle
    */
   static public VideoItemMiniDetailsScene FromExisting(com.amazon.cloverleaf.view.SceneView existing)
   {
      // Creates no view. Two handles built over the same view drive the same scene.
      return new VideoItemMiniDetailsScene(existing);
   }

   /**
    * Wraps an existing SceneView.
    */
   private VideoItemMiniDetailsScene(com.amazon.cloverleaf.view.SceneView view)
   {
      // Only stores the view. The implicit super() still runs, and the layer handle fields are
      // initialised before this assignment.
      m_view = view;
   }

   private static com.amazon.cloverleaf.loader.SceneLoader getLoader( Context parent )
   {
      // The lookup always goes through the XML collection and ignores any LoaderCollection a
      // caller holds. A missing loader becomes an exception, so callers never receive null.
      com.amazon.cloverleaf.loader.SceneLoader instance = com.amazon.cloverleaf.loader.LoaderCollection.getXMLInstance().findLoader( SOURCE_NAME, parent );

      if (instance == null)
      {
         throw new java.lang.RuntimeException("Unable to load scene " + SOURCE_NAME);
      }
      return instance;
   }


   /*
    * Layer Methods
    */

   //MiniDetailsContentTitleContentTitle (TextLayer)
   public void setMiniDetailsContentTitleContentTitleText(CharSequence text)
   { m_view.setTextContent(MINIDETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME, text);}

   //MiniDetailsContentTitleV2ContentTitle (TextLayer)
   public void setMiniDetailsContentTitleV2ContentTitleText(CharSequence text)
   { m_view.setTextContent(MINIDETAILSCONTENTTITLEV2CONTENTTITLE_LAYER_NAME, text);}

   //MiniDetailsWithoutEntitlementBadge_2LineDescription.descriptionBodyStyle (TextLayer)
   public void setMiniDetailsWithoutEntitlementBadge2LineDescriptionDescriptionBodyStyleText(CharSequence text)
   { m_view.setTextContent(MINIDETAILSWITHOUTENTITLEMENTBADGE2LINEDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME, text);}

   //MiniDetailsWithoutEntitlementBadge_2LineDescription.descriptionTagStyle (TextLayer)
   public void setMiniDetailsWithoutEntitlementBadge2LineDescriptionDescriptionTagStyleText(CharSequence text)
   { m_view.setTextContent(MINIDETAILSWITHOUTENTITLEMENTBADGE2LINEDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME, text);}

   //MiniDetailsWithoutEntitlementBadge_2LineDescription.description (TextLayer)
   public void setMiniDetailsWithoutEntitlementBadge2LineDescriptionDescriptionText(CharSequence text)
   { m_view.setTextContent(MINIDETAILSWITHOUTENTITLEMENTBADGE2LINEDESCRIPTIONDESCRIPTION_LAYER_NAME, text);}

   //VideoItemMetadata.headerText (TextLayer)
   public void setVideoItemMetadataHeaderTextText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATAHEADERTEXT_LAYER_NAME, text);}

   //VideoItemMetadata.imdbRatingCount (TextLayer)
   public void setVideoItemMetadataImdbRatingCountText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATAIMDBRATINGCOUNT_LAYER_NAME, text);}

   //VideoItemMetadata.imdbRating (TextLayer)
   public void setVideoItemMetadataImdbRatingText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATAIMDBRATING_LAYER_NAME, text);}

   //VideoItemMetadataMDPV2.headerText (TextLayer)
   public void setVideoItemMetadataMDPV2HeaderTextText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATAMDPV2HEADERTEXT_LAYER_NAME, text);}

   //VideoItemMetadataMDPV2.imdbRatingCount (TextLayer)
   public void setVideoItemMetadataMDPV2ImdbRatingCountText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATAMDPV2IMDBRATINGCOUNT_LAYER_NAME, text);}

   //VideoItemMetadataMDPV2.imdbRating (TextLayer)
   public void setVideoItemMetadataMDPV2ImdbRatingText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATAMDPV2IMDBRATING_LAYER_NAME, text);}

   //VideoItemMetadataMDPV2.ratingCount (TextLayer)
   public void setVideoItemMetadataMDPV2RatingCountText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATAMDPV2RATINGCOUNT_LAYER_NAME, text);}

   //VideoItemMetadataMDPV2.releaseYear (TextLayer)
   public void setVideoItemMetadataMDPV2ReleaseYearText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATAMDPV2RELEASEYEAR_LAYER_NAME, text);}

   //VideoItemMetadataMDPV2.runtime (TextLayer)
   public void setVideoItemMetadataMDPV2RuntimeText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATAMDPV2RUNTIME_LAYER_NAME, text);}

   //VideoItemMetadata.ratingCount (TextLayer)
   public void setVideoItemMetadataRatingCountText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATARATINGCOUNT_LAYER_NAME, text);}

   //VideoItemMetadata.releaseYear (TextLayer)
   public void setVideoItemMetadataReleaseYearText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATARELEASEYEAR_LAYER_NAME, text);}

   //VideoItemMetadata.runtime (TextLayer)
   public void setVideoItemMetadataRuntimeText(CharSequence text)
   { m_view.setTextContent(VIDEOITEMMETADATARUNTIME_LAYER_NAME, text);}

   /**
    * Set an optional data source for this particular scene
    */
   public void setDataSource(final com.amazon.cloverleaf.datasource.DataProviderBase source)
   {
      // Passes the provider straight to the view; this handle keeps no reference of its own.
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
      // Selection events for this scene go to handle through the view; this handle keeps no copy
      // of it.
      m_view.setSelectionHandler(handle);
   }
}
