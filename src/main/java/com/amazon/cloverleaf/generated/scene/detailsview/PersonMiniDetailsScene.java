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
    Wrapper class for scene 'PersonMiniDetails'.
    Automatically generated from source scene. Do not change.
 */

public class PersonMiniDetailsScene extends SceneHandle
{
	/** Constant for SCENE_NAME */
	public static final String SCENE_NAME = "PersonMiniDetails";

	/** Constant for SOURCE_NAME */
	public static final String SOURCE_NAME = "DetailsView";

	/** Constant for FRAMERATE */
	public static final float FRAMERATE = 30;

	/** Constant for WIDTH */
	public static final int WIDTH = 1920;

	/** Constant for HEIGHT */
	public static final int HEIGHT = 1080;

	/** Constant for MINIDETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME */
	public static final String MINIDETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME = "MiniDetailsContentTitle.contentTitle";

	/** Constant for KNOWNFORTITLES_LAYER_NAME */
	public static final String KNOWNFORTITLES_LAYER_NAME = "knownForTitles";

	/** Constant for KNOWNFORIDENTIFIER_LAYER_NAME */
	public static final String KNOWNFORIDENTIFIER_LAYER_NAME = "knownForIdentifier";

	/** Constant for MINIDETAILS2LINEDESCRIPTIONDESCRIPTION_LAYER_NAME */
	public static final String MINIDETAILS2LINEDESCRIPTIONDESCRIPTION_LAYER_NAME = "MiniDetails2LineDescription.description";

	/** Constant for MINIDETAILS2LINEDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME */
	public static final String MINIDETAILS2LINEDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME = "MiniDetails2LineDescription.descriptionBodyStyle";

	/** Constant for MINIDETAILS2LINEDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME */
	public static final String MINIDETAILS2LINEDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME = "MiniDetails2LineDescription.descriptionTagStyle";

	/**
		Construct a PersonMiniDetailsScene and instance it as a sub-scene of the given ViewGroup.
		@param parent The parent ViewGroup onto which this scene will be added as a child view.
	 */
	public PersonMiniDetailsScene(ViewGroup parent)
	{
		// getLoader uses the shared XML collection. If that collection has no "DetailsView"
		// loader, it throws before any view is created.
		m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent);
	}

	/**
		Construct a PersonMiniDetailsScene and instance it as a sub-scene of the given ViewGroup.
		@param parent The parent ViewGroup onto which this scene will be added as a child view.
		@param collection The LoaderCollection to search for the scene.
	 */
	public PersonMiniDetailsScene(ViewGroup parent, LoaderCollection collection)
	{
		// The loader from the given collection is used without a null check. If it holds no
		// "DetailsView" loader, this line throws a NullPointerException instead.
		m_view = collection.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent);
	}

	/**
		Constructs a PersonMiniDetailsScene and attaches it as a sub-scene to the given LayerHandle.
		@param host The LayerHandle to which this scene will be added.
	 */
	public PersonMiniDetailsScene(LayerHandle host)
	{
		SceneView hostView = host.getScene().getView();
		Context ctx = hostView.getContext();
		// The scene is instanced into the view of the scene that owns the layer, under that
		// layer's name.
		m_view = getLoader(ctx).instanceView(SCENE_NAME, hostView, host.getName());
	}

	/**
		Constructs a PersonMiniDetailsScene and attaches it as a sub-scene to the given LayerHandle.
		@param host The LayerHandle to which this scene will be added.
		@param collection The LoaderCollection to search for the scene.
	 */
	public PersonMiniDetailsScene(LayerHandle host, LoaderCollection collection)
	{
		SceneView hostView = host.getScene().getView();
		Context ctx = hostView.getContext();
		m_view = collection.findLoader(SOURCE_NAME, ctx).instanceView(SCENE_NAME, hostView, host.getName());
	}

	/**
		Private constructor to wrap an existing scene for static FromContext/FromExisting methods.
	 */
	private PersonMiniDetailsScene(SceneView existingScene)
	{
		// This scene has no sub-scene wrappers, so storing the view is all that is needed.
		m_view = existingScene;
	}

	/**
		Constructs a PersonMiniDetailsScene and attaches it as a sub-scene to the SceneView with the given name.
		@param host The SceneView to which this scene will be added.
		@param name The name of the sub-scene to query.
	 */
	public PersonMiniDetailsScene(SceneView host, String name)
	{

		Context ctx = host.getContext();
		m_view = getLoader(ctx).instanceView(SCENE_NAME, host, name);
	}

	/**
		Constructs a PersonMiniDetailsScene and attaches it as a sub-scene to the SceneView with the given name.
		@param host The SceneView to which this scene will be added.
		@param name The name of the sub-scene to query.
		@param collection The LoaderCollection to search for the scene.
	 */
	public PersonMiniDetailsScene(SceneView host, String name, LoaderCollection collection)
	{

		Context ctx = host.getContext();
		// As in the other collection constructors, a missing loader ends in a NullPointerException
		// here.
		m_view = collection.findLoader(SOURCE_NAME, ctx).instanceView(SCENE_NAME, host, name);
	}

	/**
		Create a detached instance of this scene.
		This scene is "top-level", i.e. not a sub-scene of another scene.
		@param context The Context within which the scene will be created.
	*/
	public static PersonMiniDetailsScene FromContext(Context context)
	{
		// The view is instanced with no parent, which makes it top-level, and then wrapped through
		// the private constructor.
		SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
		return new PersonMiniDetailsScene(view);
	}

	/**
		Create a scene wrapper from an existing SceneView.
		@param view The existing SceneView whose content should be treated as the scene.
	*/
	public static PersonMiniDetailsScene FromExisting(SceneView view)
	{
		// No loading and no copy: the wrapper and the caller share the same SceneView.
		return new PersonMiniDetailsScene(view);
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
		Set the text content of the MiniDetailsContentTitle.contentTitle layer.
		@param text The text content to set.
	 */
	public void setMiniDetailsContentTitleContentTitleText(CharSequence text)
	{
		// The dotted name is passed whole, exactly as
		// MINIDETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME spells it, so the two must stay equal.
		m_view.setTextContent("MiniDetailsContentTitle.contentTitle", text);
	}

	/**
		Set the text content of the known For Titles layer.
		@param text The text content to set.
	 */
	public void setKnownForTitlesText(CharSequence text)
	{
		// The literal repeats KNOWNFORTITLES_LAYER_NAME, so a rename must change both.
		m_view.setTextContent("knownForTitles", text);
	}

	/**
		Set the text content of the known For Identifier layer.
		@param text The text content to set.
	 */
	public void setKnownForIdentifierText(CharSequence text)
	{
		// The literal repeats KNOWNFORIDENTIFIER_LAYER_NAME, so a rename must change both.
		m_view.setTextContent("knownForIdentifier", text);
	}

	/**
		Set the text content of the MiniDetails2LineDescription.description layer.
		@param text The text content to set.
	 */
	public void setMiniDetails2LineDescriptionDescriptionText(CharSequence text)
	{
		// The dotted name is passed whole, matching
		// MINIDETAILS2LINEDESCRIPTIONDESCRIPTION_LAYER_NAME.
		m_view.setTextContent("MiniDetails2LineDescription.description", text);
	}

	/**
		Set the text content of the MiniDetails2LineDescription.descriptionBodyStyle layer.
		@param text The text content to set.
	 */
	public void setMiniDetails2LineDescriptionDescriptionBodyStyleText(CharSequence text)
	{
		m_view.setTextContent("MiniDetails2LineDescription.descriptionBodyStyle", text);
	}

	/**
		Set the text content of the MiniDetails2LineDescription.descriptionTagStyle layer.
		@param text The text content to set.
	 */
	public void setMiniDetails2LineDescriptionDescriptionTagStyleText(CharSequence text)
	{
		m_view.setTextContent("MiniDetails2LineDescription.descriptionTagStyle", text);
	}

}
