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

/** 
    Wrapper class for scene 'PrimaryEntitledLiveInProgress'.
    Automatically generated from source scene. Do not change.
 */

public class PrimaryEntitledLiveInProgressScene extends SceneHandle
{
	/** Constant for SCENE_NAME */
	public static final String SCENE_NAME = "PrimaryEntitledLiveInProgress";

	/** Constant for SOURCE_NAME */
	public static final String SOURCE_NAME = "DetailsView";

	/** Constant for FRAMERATE */
	public static final float FRAMERATE = 30;

	/** Constant for WIDTH */
	public static final int WIDTH = 386;

	/** Constant for HEIGHT */
	public static final int HEIGHT = 112;

	/** Sub-scene primaryentitledliveprogressbar */
	public final PrimaryEntitledLiveProgressBarScene PrimaryEntitledLiveProgressBar;

	/** Constant for PROVIDERTEXT_LAYER_NAME */
	public static final String PROVIDERTEXT_LAYER_NAME = "providerText";

	/** Constant for INPROGRESSTEXT_LAYER_NAME */
	public static final String INPROGRESSTEXT_LAYER_NAME = "inProgressText";

	/**
		Construct a PrimaryEntitledLiveInProgressScene and instance it as a sub-scene of the given ViewGroup.
		@param parent The parent ViewGroup onto which this scene will be added as a child view.
	 */
	public PrimaryEntitledLiveInProgressScene(ViewGroup parent)
	{
		// getLoader uses the shared XML collection. If that collection has no "DetailsView"
		// loader, it throws before any view is created.
		m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent);
		// This must come after the m_view assignment, because the wrapper looks up
		// "primaryentitledliveprogressbar" inside m_view. Every constructor assigns this final
		// field exactly once.
		this.PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	/**
		Construct a PrimaryEntitledLiveInProgressScene and instance it as a sub-scene of the given ViewGroup.
		@param parent The parent ViewGroup onto which this scene will be added as a child view.
		@param collection The LoaderCollection to search for the scene.
	 */
	public PrimaryEntitledLiveInProgressScene(ViewGroup parent, LoaderCollection collection)
	{
		// The loader from the given collection is used without a null check. If it holds no
		// "DetailsView" loader, this line throws a NullPointerException instead.
		m_view = collection.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent);
		this.PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	/**
		Constructs a PrimaryEntitledLiveInProgressScene and attaches it as a sub-scene to the given LayerHandle.
		@param host The LayerHandle to which this scene will be added.
	 */
	public PrimaryEntitledLiveInProgressScene(LayerHandle host)
	{
		SceneView hostView = host.getScene().getView();
		Context ctx = hostView.getContext();
		// The scene is instanced into the view of the scene that owns the layer, under that
		// layer's name.
		m_view = getLoader(ctx).instanceView(SCENE_NAME, hostView, host.getName());
		this.PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	/**
		Constructs a PrimaryEntitledLiveInProgressScene and attaches it as a sub-scene to the given LayerHandle.
		@param host The LayerHandle to which this scene will be added.
		@param collection The LoaderCollection to search for the scene.
	 */
	public PrimaryEntitledLiveInProgressScene(LayerHandle host, LoaderCollection collection)
	{
		SceneView hostView = host.getScene().getView();
		Context ctx = hostView.getContext();
		m_view = collection.findLoader(SOURCE_NAME, ctx).instanceView(SCENE_NAME, hostView, host.getName());
		this.PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	/**
		Private constructor to wrap an existing scene for static FromContext/FromExisting methods.
	 */
	private PrimaryEntitledLiveInProgressScene(SceneView existingScene)
	{
		m_view = existingScene;
		// Nothing is loaded here, but the sub-scene lookup still runs against the given view.
		this.PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	/**
		Constructs a PrimaryEntitledLiveInProgressScene and attaches it as a sub-scene to the SceneView with the given name.
		@param host The SceneView to which this scene will be added.
		@param name The name of the sub-scene to query.
	 */
	public PrimaryEntitledLiveInProgressScene(SceneView host, String name)
	{

		Context ctx = host.getContext();
		m_view = getLoader(ctx).instanceView(SCENE_NAME, host, name);
		this.PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	/**
		Constructs a PrimaryEntitledLiveInProgressScene and attaches it as a sub-scene to the SceneView with the given name.
		@param host The SceneView to which this scene will be added.
		@param name The name of the sub-scene to query.
		@param collection The LoaderCollection to search for the scene.
	 */
	public PrimaryEntitledLiveInProgressScene(SceneView host, String name, LoaderCollection collection)
	{

		Context ctx = host.getContext();
		// As in the other collection constructors, a missing loader ends in a NullPointerException
		// here.
		m_view = collection.findLoader(SOURCE_NAME, ctx).instanceView(SCENE_NAME, host, name);
		this.PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(m_view, "primaryentitledliveprogressbar");
	}

	/**
		Create a detached instance of this scene.
		This scene is "top-level", i.e. not a sub-scene of another scene.
		@param context The Context within which the scene will be created.
	*/
	public static PrimaryEntitledLiveInProgressScene FromContext(Context context)
	{
		SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
		// The view is instanced with no parent, which makes it top-level. The private constructor
		// then builds the progress bar wrapper.
		return new PrimaryEntitledLiveInProgressScene(view);
	}

	/**
		Create a scene wrapper from an existing SceneView.
		@param view The existing SceneView whose content should be treated as the scene.
	*/
	public static PrimaryEntitledLiveInProgressScene FromExisting(SceneView view)
	{
		// No loading and no copy: the wrapper and the caller share the same SceneView.
		return new PrimaryEntitledLiveInProgressScene(view);
	}

	private static SceneLoader getLoader(Context context)
	{
		// The collection is searched again on every call. A missing loader becomes a
		// RuntimeException reading "Unable to load scene DetailsView".
		SceneLoader l = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
		if (l == null)
			throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
		return l;
	}

	/**
		Set a data provider on the view for this scene instance.
		@param provider The data provider to attach.
	*/
	public void setDataSource(DataProviderBase provider)
	{
		m_view.setDataSource(provider);
	}

	/**
		Set a SelectionHandler on the scene's SceneView.
		@param handler The SelectionHandler to set.
		@see SceneView.setSelectionHandler(ISelectionHandler)
	*/
	public void setSelectionHandler(ISelectionHandler handler)
	{
		m_view.setSelectionHandler(handler);
	}

	/**
		Set a AnimationCallback on the scene's SceneView.
		This method is a convenience wrapper for <code>getView().setAnimationListener(listener)</code>.
		@param listener The AnimationCallback to set.
		@see SceneView.setAnimationListener(AnimationCallback)
	*/
	public void setAnimationListener(SceneView.AnimationCallback listener)
	{
		this.getView().setAnimationListener(listener);
	}

	/**
		Set the text content of the providerText layer.
		@param text The text content to set.
	 */
	public void setProviderTextText(CharSequence text)
	{
		// The literal repeats PROVIDERTEXT_LAYER_NAME, and the two must stay equal.
		m_view.setTextContent("providerText", text);
	}

	/**
		Set the text content of the inProgressText layer.
		@param text The text content to set.
	 */
	public void setInProgressTextText(CharSequence text)
	{
		// The literal repeats INPROGRESSTEXT_LAYER_NAME, and the two must stay equal.
		m_view.setTextContent("inProgressText", text);
	}

}
