/*
 * Wraps one named sub-scene inside an already loaded parent scene and exposes its single
 * "progress" animation. The constructor finds the sub-scene by instance name, and every later call
 * is forwarded to that view: data source, selection handler, animation listener, a cached
 * animation handle and the marker play commands. Nothing is loaded here, so the parent scene has
 * to exist first.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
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


public class PrimaryEntitledLiveProgressBarScene extends SceneHandle
{

	// --- Metadata

	public static final float FRAMERATE = 30;
	/**
	 * Declared size of the sub-scene; nothing in this class reads these values.
	 */
	public static final int WIDTH = 240;
	public static final int HEIGHT = 8;

	public static final String SOURCE_NAME = "DetailsView";

	// --- Animation names

	public static final String PROGRESS_ANIM_NAME = "progress";
		

// --- Constructors

	public PrimaryEntitledLiveProgressBarScene(SceneView parentSceneView, String instanceName)
	{
		// Resolves the child by name in the parent's view instead of loading it, so instanceName
		// must match an instance inside the parent scene.
		m_view = parentSceneView.getSubScene(instanceName);
	}
	

// --- Helper methods

	private static SceneLoader getLoader(Context context)
	{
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
		// Goes through the inherited getView() accessor, while the other setters use m_view
		// directly.
		getView().setAnimationListener(animationCallback);
	}

// --- Animation handles

	private AnimationHandle m_progress;
	/**
	 * Acquires the handle on the first call and returns the cached one afterwards; a null result
	 * is not cached, so the next call tries again.
	 */
	public AnimationHandle getProgressAnim() { if(m_progress == null) m_progress = m_view.acquireAnimation(PROGRESS_ANIM_NAME); return m_progress;}
	

// --- Controller commands

    public AnimationHandle playProgress()
    {
        // Plays the "progress" marker forward once; the overload below lets the caller choose
        // looping.
        return m_view.playMarker(PROGRESS_ANIM_NAME, false);
    }
    public AnimationHandle playProgress(boolean  loop)
    {
        return m_view.playMarker(PROGRESS_ANIM_NAME, loop);
    }
    public AnimationHandle playProgressReverse()
    {
        return m_view.playMarkerReverse(PROGRESS_ANIM_NAME, false);
    }
    public AnimationHandle playProgressReverse(boolean  loop)
    {
        return m_view.playMarkerReverse(PROGRESS_ANIM_NAME, loop);
    } 
	public AnimationHandle playProgressPercent(float value)
	{
	    // Passes value through unchanged; any range check is left to playUnitMarker.
	    return m_view.playUnitMarker(PROGRESS_ANIM_NAME, value);
	}

}
