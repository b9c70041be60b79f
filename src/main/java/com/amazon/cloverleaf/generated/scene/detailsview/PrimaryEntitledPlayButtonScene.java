/*
 * Loads the "PrimaryEntitledPlayButton" scene from the "DetailsView" source and wraps it. Each
 * constructor first sets m_view, using the shared XML loader, a caller-supplied loader collection,
 * a parent layer, or an existing view. It then wraps two named child scenes as progress-bar
 * objects. After construction, callers fill fixed text layers through the setter methods and reach
 * the progress animations through the two public fields.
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


public class PrimaryEntitledPlayButtonScene extends SceneHandle
{

	// --- Metadata

	public static final float FRAMERATE = 30;
	/**
	 * Declared size of the scene; these constants are metadata that no method here reads.
	 */
	public static final int WIDTH = 500;
	public static final int HEIGHT = 112;

	/**
	 * SCENE_NAME chooses which scene to instance, and SOURCE_NAME chooses the loader that supplies
	 * it; every constructor that loads passes both.
	 */
	public static final String SCENE_NAME = "PrimaryEntitledPlayButton";
	public static final String SOURCE_NAME = "DetailsView";

// --- Layer name constants

	public static final String PRIMARYTEXT_LAYER_NAME = "primaryText";
	/**
	 * These constants repeat the literals in the setters below rather than being used by them, so
	 * renaming a layer means editing both places.
	 */
	public static final String PRIMARYENTITLED2LINESPRIMARYTEXT_LAYER_NAME = "PrimaryEntitled2Lines.primaryText";
	public static final String PRIMARYENTITLED2LINESSECONDARYTEXT_LAYER_NAME = "PrimaryEntitled2Lines.secondaryText";
	public static final String PRIMARYENTITLED2LINESSECONDARYTEXTTAGSTYLE_LAYER_NAME = "PrimaryEntitled2Lines.secondaryTextTagStyle";
	public static final String PRIMARYENTITLEDINPROGRESSINPROGRESSTEXT_LAYER_NAME = "PrimaryEntitledInProgress.inProgressText";
	public static final String PRIMARYENTITLEDINPROGRESSTIMEREMAININGTEXT_LAYER_NAME = "PrimaryEntitledInProgress.timeRemainingText";
	public static final String PRIMARYENTITLEDLIVEINPROGRESSINPROGRESSTEXT_LAYER_NAME = "PrimaryEntitledLiveInProgress.inProgressText";
	public static final String PRIMARYENTITLEDLIVEINPROGRESSPROVIDERTEXT_LAYER_NAME = "PrimaryEntitledLiveInProgress.providerText";
	
	/**
	 * Both fields are final, so every constructor assigns them. Each wrapper resolves its child
	 * from m_view, which therefore has to be set before they are created.
	 */
	public final PrimaryEntitledProgressBarScene PrimaryEntitledProgressBar;
	public final PrimaryEntitledLiveProgressBarScene PrimaryEntitledLiveProgressBar;

// --- Constructors

	public PrimaryEntitledPlayButtonScene(ViewGroup parentView)
	{

		// getLoader throws a RuntimeException when the shared collection has no loader for
		// SOURCE_NAME, so construction fails before any child lookup happens.
		this.m_view = getLoader(parentView.getContext()).instanceView(SCENE_NAME, parentView);
		
		
		PrimaryEntitledProgressBar = new PrimaryEntitledProgressBarScene(m_view, "primaryentitledprogressbar");
		PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	public PrimaryEntitledPlayButtonScene(LayerHandle parentLayer)
	{
		// The scene is instanced into the view of the layer's owning scene, using the layer's own
		// name as the instance name.
		SceneView parent = parentLayer.getScene().getView();
		SceneLoader loader = getLoader(parent.getContext());
		this.m_view = loader.instanceView(SCENE_NAME, parent, parentLayer.getName());
		
		
		PrimaryEntitledProgressBar = new PrimaryEntitledProgressBarScene(m_view, "primaryentitledprogressbar");
		PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}


	/**
	 * Wraps a view that is already built, without touching any loader; only FromExisting reaches
	 * it.
	 */
	private PrimaryEntitledPlayButtonScene(SceneView sceneView)
	{
		this.m_view = sceneView;
		
		

		PrimaryEntitledProgressBar = new PrimaryEntitledProgressBarScene(m_view, "primaryentitledprogressbar");
		PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	public PrimaryEntitledPlayButtonScene(ViewGroup parentView, LoaderCollection loaderCollection)
	{

		// The caller's collection replaces the shared one. Its findLoader result is used without a
		// null check, so a missing loader surfaces as a NullPointerException rather than
		// getLoader's RuntimeException.
		this.m_view = loaderCollection.findLoader(SOURCE_NAME, parentView.getContext()).instanceView(SCENE_NAME, parentView);
		
		
		PrimaryEntitledProgressBar = new PrimaryEntitledProgressBarScene(m_view, "primaryentitledprogressbar");
		PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	public PrimaryEntitledPlayButtonScene(LayerHandle parentLayer, LoaderCollection loaderCollection)
	{
		SceneView parent = parentLayer.getScene().getView();
		this.m_view = loaderCollection.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, parentLayer.getName());
		
		
		PrimaryEntitledProgressBar = new PrimaryEntitledProgressBarScene(m_view, "primaryentitledprogressbar");
		PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}


	/**
	 * Loads nothing; the view must already contain both progress-bar children, because the
	 * constructor looks them up by name.
	 */
	public static PrimaryEntitledPlayButtonScene FromExisting(SceneView sceneView)
	{
		return new PrimaryEntitledPlayButtonScene(sceneView);
	}

	public static PrimaryEntitledPlayButtonScene FromContext(Context context)
	{

		// Instances the scene from a context alone, with no parent view, then wraps the result.
		SceneView sceneView = PrimaryEntitledPlayButtonScene.getLoader(context).instanceView(SCENE_NAME, context);

		return PrimaryEntitledPlayButtonScene.FromExisting(sceneView);
	}
	/**
	 * Same as the layer constructor, but the parent view and the instance name are given directly.
	 */
	public PrimaryEntitledPlayButtonScene(SceneView parentSceneView, String instanceName)
	{
		SceneLoader loader = getLoader(parentSceneView.getContext());
		this.m_view = loader.instanceView(SCENE_NAME, parentSceneView, instanceName);
		
		
		PrimaryEntitledProgressBar = new PrimaryEntitledProgressBarScene(m_view, "primaryentitledprogressbar");
		PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}
	

	public PrimaryEntitledPlayButtonScene(SceneView parentSceneView, String instanceName, LoaderCollection loaderCollection)
	{
		this.m_view = loaderCollection.findLoader(SOURCE_NAME, parentSceneView.getContext()).instanceView(SCENE_NAME, parentSceneView, instanceName);
		
		
		PrimaryEntitledProgressBar = new PrimaryEntitledProgressBarScene(m_view, "primaryentitledprogressbar");
		PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

// --- Helper methods

	private static SceneLoader getLoader(Context context)
	{
	    // Looks up the loader in the shared XML collection on every call, and turns a null result
	    // into an exception that names the source.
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
		// Goes through the inherited getView() accessor, not m_view.
		getView().setAnimationListener(animationCallback);
	}
// --- Layer manipulation

	public void setPrimaryTextText(CharSequence text)
	{
		// Writes the text into one fixed layer of this scene's view; each setter below follows
		// this pattern for its own layer name.
		m_view.setTextContent("primaryText", text);
	}
	public void setPrimaryEntitled2LinesPrimaryTextText(CharSequence text)
	{
		// Dotted names address a layer inside a nested element of the scene; the whole string is
		// passed unchanged.
		m_view.setTextContent("PrimaryEntitled2Lines.primaryText", text);
	}
	public void setPrimaryEntitled2LinesSecondaryTextText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntitled2Lines.secondaryText", text);
	}
	public void setPrimaryEntitled2LinesSecondaryTextTagStyleText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntitled2Lines.secondaryTextTagStyle", text);
	}
	public void setPrimaryEntitledInProgressInProgressTextText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntitledInProgress.inProgressText", text);
	}
	public void setPrimaryEntitledInProgressTimeRemainingTextText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntitledInProgress.timeRemainingText", text);
	}
	public void setPrimaryEntitledLiveInProgressInProgressTextText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntitledLiveInProgress.inProgressText", text);
	}
	public void setPrimaryEntitledLiveInProgressProviderTextText(CharSequence text)
	{
		m_view.setTextContent("PrimaryEntitledLiveInProgress.providerText", text);
	}

}
