package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.generated.support.SceneHandle;

/**
 * <p>
 * Generated Scene class for $scene-AppMiniDetails
 * Scene is from source $DetailsView.
 * </p>
 */
public class AppMiniDetailsScene extends SceneHandle
{
   public final static String SCENE_NAME = "AppMiniDetails";
   public final static String SOURCE_NAME = "DetailsView";

   /**
    * Creates a new scene from the context
    *
    * @param parent the android Context for the sceneView
    * @return The scene handle for the created AppMiniDetails scene
    */
   public static AppMiniDetailsScene FromContext(Context parent)
   {
      final com.amazon.cloverleaf.view.SceneView view = getLoader( parent ).instanceView( SCENE_NAME, parent );

      return new AppMiniDetailsScene(view);
   }

   private AppMiniDetailsScene(com.amazon.cloverleaf.view.SceneView view)
   {
      m_view = view;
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
}
