/*
 * Loads the "PrimaryEntitledPlayButtonV2" scene from the "DetailsView" source and wraps it. Every
 * constructor follows the same order: set m_view, then wrap two named children as the V2
 * progress-bar object and the V2 live-progress object. m_view comes from the shared XML loader, a
 * caller-supplied loader collection, a parent layer, or an existing view. Callers then set text on
 * fixed layers through the setters and drive the child animations through the public fields.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

/*
     _____ _                         _            __
    / ____| |                       | |          / _|
   | |    | | _____   _____ _ __ ___| |_ ___  __| |_
   | |    | |/ _ \ \ / / _ \ '__/ _ \ |/ _ \/ _` |  _|
   | |____| | (_) \ V /  __/ | |  __/ |  __/ (_| | |
   \_____|_|\___/ \_/ \___|_|  \___|_|\___|\__,_|_|

   Auto-generated Scene File
   Do not modify
 */

@SuppressWarnings("unused")


public class PrimaryEntitledPlayButtonV2Scene extends SceneHandle
{

	// --- Metadata

	public static final float FRAMERATE = 30;
	/**
	 * Scene dimensions kept as metadata; no method in this class reads them.
	 */
	public static final int WIDTH = 500;
	public static final int HEIGHT = 112;

	/**
	 * SCENE_NAME picks the scene to instance and SOURCE_NAME picks the loader; the V2 scene shares
	 * the "DetailsView" source with the original button scene.
	 */
	public static final String SCENE_NAME = "PrimaryEntitledPlayButtonV2";
	public static final String SOURCE_NAME = "DetailsView";

// --- Layer name constants

	public static final String PRIMARYTEXT_LAYER_NAME = "primaryText";
	/**
	 * The setters below pass these same strings as literals instead of referencing the constants,
	 * so a layer rename needs both changed.
	 */
	public static final String PRIMARYENTLIVEINPROGRESSV2INPROGRESSTEXT_LAYER_NAME = "PrimaryEntLiveInProgressV2.inProgressText";
	public static final String PRIMARYENTLIVEINPROGRESSV2PROVIDERTEXT_LAYER_NAME = "PrimaryEntLiveInProgressV2.providerText";
	public static final String PRIMARYENTITLEDINPROGRESSV2INPROGRESSTEXT_LAYER_NAME = "PrimaryEntitledInProgressV2.inProgressText";
	public static final String PRIMARYENTITLEDINPROGRESSV2TIMEREMAININGTEXT_LAYER_NAME = "PrimaryEntitledInProgressV2.timeRemainingText";
	public static final String V1PRIMARYENTITLED3LINESPRIMARYTEXT_LAYER_NAME = "V1PrimaryEntitled3Lines.primaryText";
	public static final String V1PRIMARYENTITLED3LINESSECONDARYTEXT_LAYER_NAME = "V1PrimaryEntitled3Lines.secondaryText";
	public static final String V1PRIMARYENTITLED3LINESSECONDARYTEXTTAGSTYLE_LAYER_NAME = "V1PrimaryEntitled3Lines.secondaryTextTagStyle";
	
	/**
	 * Final, so each constructor must assign both. Their constructors call getSubScene on m_view,
	 * so m_view must already be set.
	 */
	public final PrimaryEntitledProgressBarV2Scene PrimaryEntitledProgressBarV2;
	public final PrimaryEntitledLiveProgressV2Scene PrimaryEntitledLiveProgressV2;

// --- Constructors

	public PrimaryEntitledPlayButtonV2Scene(ViewGroup parentView)
	{

		// Fails with a RuntimeException from getLoader if no loader for SOURCE_NAME is registered
		// in the shared collection.
		this.m_view = getLoader(parentView.getContext()).instanceView(SCENE_NAME, parentView);
		
		
		PrimaryEntitledProgressBarV2 = new PrimaryEntitledProgressBarV2Scene(m_view, "primaryentitledprogressbarv2");
		PrimaryEntitledLiveProgressV2 = new PrimaryEntitledLiveProgressV2Scene(m_view, "primaryentitledliveprogressv2");
	}

	public PrimaryEntitledPlayButtonV2Scene(LayerHandle parentLayer)
	{
		// The parent is the view of the scene that owns the layer, and the layer's name becomes
		// the instance name.
		SceneView parent = parentLayer.getScene().getView();
		SceneLoader loader = getLoader(parent.getContext());
		this.m_view = loader.instanceView(SCENE_NAME, parent, parentLayer.getName());
		
		
		PrimaryEntitledProgressBarV2 = new PrimaryEntitledProgressBarV2Scene(m_view, "primaryentitledprogressbarv2");
		PrimaryEntitledLiveProgressV2 = new PrimaryEntitledLiveProgressV2Scene(m_view, "primaryentitledliveprogressv2");
	}


	/**
	 * Adopts an existing view as is, without loading; FromExisting is its only caller.
	 */
	private PrimaryEntitledPlayButtonV2Scene(SceneView sceneView)
	{
		this.m_view = sceneView;
		
		

		PrimaryEntitledProgressBarV2 = new PrimaryEntitledProgressBarV2Scene(m_view, "primaryentitledprogressbarv2");
		PrimaryEntitledLiveProgressV2 = new PrimaryEntitledLiveProgressV2Scene(m_view, "primaryentitledliveprogressv2");
	}

	public PrimaryEntitledPlayButtonV2Scene(ViewGroup parentView, LoaderCollection loaderCollection)
	{

		// The supplied collection is used in place of the shared one. A null from findLoader is
		// not checked here, so it ends in a NullPointerException, not the RuntimeException
		// getLoader raises.
		this.m_view = loaderCollection.findLoader(SOURCE_NAME, parentView.getContext()).instanceView(SCENE_NAME, parentView);
		
		
		PrimaryEntitledProgressBarV2 = new PrimaryEntitledProgressBarV2Scene(m_view, "primaryentitledprogressbarv2");
		PrimaryEntitledLiveProgressV2 = new PrimaryEntitledLiveProgressV2Scene(m_view, "primaryentitledliveprogressv2");
	}

	public PrimaryEntitledPlayButtonV2Scene(LayerHandle parentLayer, LoaderCollection loaderCollection)
	{
		SceneView parent = parentLayer.getScene().getView();
		this.m_view = loaderCollection.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, parentLayer.getName());
		
		
		PrimaryEntitledProgressBarV2 = new PrimaryEntitledProgressBarV2Scene(m_view, "primaryentitledprogressbarv2");
		PrimaryEntitledLiveProgressV2 = new PrimaryEntitledLiveProgressV2Scene(m_view, "primaryentitledliveprogressv2");
	}


	/**
	 * No loading takes place; the view must already hold both V2 children under the names the
	 * constructor looks up.
	 */
	public static PrimaryEntitledPlayButtonV2Scene FromExisting(SceneView sceneView)
	{
		return new PrimaryEntitledPlayButtonV2Scene(sceneView);
	}

	public static PrimaryEntitledPlayButtonV2Scene FromContext(Context context)
	{

		// Builds the scene from a context with no parent, then hands it to FromExisting.
		SceneView sceneView = PrimaryEntitledPlayButtonV2Scene.getLoader(context).instanceView(SCENE_NAME, context);

		return PrimaryEntitledPlayButtonV2Scene.FromExisting(sceneView);
	}
	/**
	 * Like the layer-based constructor, but the parent scene view and the instance name are passed
	 * in explicitly.
	 */
	public PrimaryEntitledPlayButtonV2Scene(SceneView parentSceneView, String instanceName)
	{
		SceneLoader loader = getLoader(parentSceneView.getContext());
		this.m_view = loader.instanceView(SCENE_NAME, parentSceneView, instanceName);
		
		
		PrimaryEntitledProgressBarV2 = new PrimaryEntitledProgressBarV2Scene(m_view, "primaryentitledprogressbarv2");
		PrimaryEntitledLiveProgressV2 = new PrimaryEntitledLiveProgressV2Scene(m_view, "primaryentitledliveprogressv2");
	}
	

	public PrimaryEntitledPlayButtonV2Scene(SceneView parentSceneView, String instanceName, LoaderCollection loaderCollection)
	{
		// Same as the constructor above, but with the caller's loader collection and no null check
		// on the loader it finds.
		this.m_view = loaderCollection.findLoader(SOURCE_NAME, parentSceneView.getContext()).instanceView(SCENE_NAME, parentSceneView, instanceName);
		
		
		PrimaryEntitledProgressBarV2 = new PrimaryEntitledProgressBarV2Scene(m_view, "primaryentitledprogressbarv2");
		PrimaryEntitledLiveProgressV2 = new PrimaryEntitledLiveProgressV2Scene(m_view, "primaryentitledliveprogressv2");
	}

// --- Helper methods

	private static SceneLoader getLoader(Context context)
	{
	    // Queries the shared XML collection on each call and converts a missing loader into a
	    // RuntimeException naming the source.
	    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);

	    if (loader == null)
	        throw new RuntimeException("Unable to load scene " + SOURCE_NAME);

	    return loader;
	}

// --- Basic methods

	public void setDataSource(DataProviderBase value)
	{
		m_view.setDataSource(value);
	}
	
	public void setSelectionHandler(ISelectionHandler value)
	{
		m_view.setSelectionHandler(value);
	}
	
	public void setAnimationListener(SceneView.AnimationCallback animationCallback)
	{
		// Uses the inherited getView() accessor rather than m_view.
		getView().setAnimationListener(animationCallback);
	}
// --- Layer manipulation

	public void setPrimaryTextText(CharSequence text)
	{
		// Sets the text of one fixed layer in this view; each setter below does the same for its
		// own layer name.
		m_view.setTextContent("primaryText", text);
	}
	public void setPrimaryEntLiveInProgressV2InProgressTextText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntLiveInProgressV2.inProgressText", text);
	}
	public void setPrimaryEntLiveInProgressV2ProviderTextText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntLiveInProgressV2.providerText", text);
	}
	public void setPrimaryEntitledInProgressV2InProgressTextText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntitledInProgressV2.inProgressText", text);
	}
	public void setPrimaryEntitledInProgressV2TimeRemainingTextText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntitledInProgressV2.timeRemainingText", text);
	}
	public void setV1PrimaryEntitled3LinesPrimaryTextText(CharSequence text)
	{
		// The full dotted name is passed unchanged; the part before the dot names the nested
		// element that holds the layer.
		m_view.setTextContent("V1PrimaryEntitled3Lines.primaryText", text);
	}
	public void setV1PrimaryEntitled3LinesSecondaryTextText(CharSequence text)
	{
		m_view.setTextContent("V1PrimaryEntitled3Lines.secondaryText", text);
	}
	public void setV1PrimaryEntitled3LinesSecondaryTextTagStyleText(CharSequence text)
	{
		m_view.setTextContent("V1PrimaryEntitled3Lines.secondaryTextTagStyle", text);
	}

}
