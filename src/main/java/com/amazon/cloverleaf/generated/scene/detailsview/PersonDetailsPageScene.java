package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

/** 
    Wrapper class for scene 'PersonDetailsPage'.
    Automatically generated from source scene. Do not change.
 */

public class PersonDetailsPageScene extends SceneHandle
{
	/** Constant for SCENE_NAME */
	public static final String SCENE_NAME = "PersonDetailsPage";

	/** Constant for SOURCE_NAME */
	public static final String SOURCE_NAME = "DetailsView";

	/** Constant for FRAMERATE */
	public static final float FRAMERATE = 30;

	/** Constant for WIDTH */
	public static final int WIDTH = 1920;

	/** Constant for HEIGHT */
	public static final int HEIGHT = 1080;

	/** Constant for FROMCAW_ANIM_NAME */
	public static final String FROMCAW_ANIM_NAME = "fromCAW";

	/** Constant for SHOW_ANIM_NAME */
	public static final String SHOW_ANIM_NAME = "show";

	/** Constant for TOCAW_ANIM_NAME */
	public static final String TOCAW_ANIM_NAME = "toCAW";

	/** Constant for HINTVIEW_LAYER_NAME */
	public static final String HINTVIEW_LAYER_NAME = "HintView";

	/** Layer Hint View */
	public final LayerHandle HintViewLayer = new LayerHandle(this, HINTVIEW_LAYER_NAME);

	/** Constant for PERSONINFOTABVIEWHOLDER_LAYER_NAME */
	public static final String PERSONINFOTABVIEWHOLDER_LAYER_NAME = "PersonInfoTabViewHolder";

	/** Layer Person Info Tab View Holder */
	public final LayerHandle PersonInfoTabViewHolderLayer = new LayerHandle(this, PERSONINFOTABVIEWHOLDER_LAYER_NAME);

	/** Constant for ROLE_LAYER_NAME */
	public static final String ROLE_LAYER_NAME = "role";

	/** Constant for PERSONIMAGEHOLDER_LAYER_NAME */
	public static final String PERSONIMAGEHOLDER_LAYER_NAME = "PersonImageHolder";

	/** Layer Person Image Holder */
	public final LayerHandle PersonImageHolderLayer = new LayerHandle(this, PERSONIMAGEHOLDER_LAYER_NAME);

	/** Constant for PERSONNAME_LAYER_NAME */
	public static final String PERSONNAME_LAYER_NAME = "personName";

	/**
	 * Cached handles stay null until the matching get...Anim method first asks the view. After
	 * that, the same handle is returned for the life of this wrapper. The play... methods never
	 * read or fill these fields.
	 */
	private AnimationHandle m_fromCAW;
	private AnimationHandle m_show;
	private AnimationHandle m_toCAW;

	/**
		Construct a PersonDetailsPageScene and instance it as a sub-scene of the given ViewGroup.
		@param parent The parent ViewGroup onto which this scene will be added as a child view.
	 */
	public PersonDetailsPageScene(ViewGroup parent)
	{
		// getLoader uses the shared XML collection. If that collection has no "DetailsView"
		// loader, it throws before any view is created.
		m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent);
		// This must come after the m_view assignment, because the wrapper looks up
		// "personinfoviews" inside m_view. Every constructor assigns this final field exactly
		// once, as Java requires.
		this.PersonInfoViews = new PersonInfoViewsScene(m_view, "personinfoviews");
	}

	/**
		Construct a PersonDetailsPageScene and instance it as a sub-scene of the given ViewGroup.
		@param parent The parent ViewGroup onto which this scene will be added as a child view.
		@param collection The LoaderCollection to search for the scene.
	 */
	public PersonDetailsPageScene(ViewGroup parent, LoaderCollection collection)
	{
		// The loader from the given collection is used without a null check. If it holds no
		// "DetailsView" loader, this line throws a NullPointerException rather than the
		// RuntimeException from getLoader.
		m_view = collection.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent);
		this.PersonInfoViews = new PersonInfoViewsScene(m_view, "personinfoviews");
	}

	/**
		Constructs a PersonDetailsPageScene and attaches it as a sub-scene to the given LayerHandle.
		@param host The LayerHandle to which this scene will be added.
	 */
	public PersonDetailsPageScene(LayerHandle host)
	{
		// The scene is instanced into the view of the scene that owns the layer, under that
		// layer's name.
		SceneView hostView = host.getScene().getView();
		Context ctx = hostView.getContext();
		m_view = getLoader(ctx).instanceView(SCENE_NAME, hostView, host.getName());
		this.PersonInfoViews = new PersonInfoViewsScene(m_view, "personinfoviews");
	}

	/**
		Constructs a PersonDetailsPageScene and attaches it as a sub-scene to the given LayerHandle.
		@param host The LayerHandle to which this scene will be added.
		@param collection The LoaderCollection to search for the scene.
	 */
	public PersonDetailsPageScene(LayerHandle host, LoaderCollection collection)
	{
		SceneView hostView = host.getScene().getView();
		Context ctx = hostView.getContext();
		// As in the other collection constructors, a missing loader ends in a NullPointerException
		// here.
		m_view = collection.findLoader(SOURCE_NAME, ctx).instanceView(SCENE_NAME, hostView, host.getName());
		this.PersonInfoViews = new PersonInfoViewsScene(m_view, "personinfoviews");
	}

	/**
		Private constructor to wrap an existing scene for static FromContext/FromExisting methods.
	 */
	private PersonDetailsPageScene(SceneView existingScene)
	{
		// Nothing is loaded; the given view is stored as is. The sub-scene lookup below still runs
		// against it.
		m_view = existingScene;
		this.PersonInfoViews = new PersonInfoViewsScene(m_view, "personinfoviews");
	}

	/**
		Constructs a PersonDetailsPageScene and attaches it as a sub-scene to the SceneView with the given name.
		@param host The SceneView to which this scene will be added.
		@param name The name of the sub-scene to query.
	 */
	public PersonDetailsPageScene(SceneView host, String name)
	{

		Context ctx = host.getContext();
		m_view = getLoader(ctx).instanceView(SCENE_NAME, host, name);
		this.PersonInfoViews = new PersonInfoViewsScene(m_view, "personinfoviews");
	}

	/**
		Constructs a PersonDetailsPageScene and attaches it as a sub-scene to the SceneView with the given name.
		@param host The SceneView to which this scene will be added.
		@param name The name of the sub-scene to query.
		@param collection The LoaderCollection to search for the scene.
	 */
	public PersonDetailsPageScene(SceneView host, String name, LoaderCollection collection)
	{

		Context ctx = host.getContext();
		// As in the other collection constructors, a missing loader ends in a NullPointerException
		// here.
		m_view = collection.findLoader(SOURCE_NAME, ctx).instanceView(SCENE_NAME, host, name);
		this.PersonInfoViews = new PersonInfoViewsScene(m_view, "personinfoviews");
	}

	/**
		Create a detached instance of this scene.
		This scene is "top-level", i.e. not a sub-scene of another scene.
		@param context The Context within which the scene will be created.
	*/
	public static PersonDetailsPageScene FromContext(Context context)
	{
		// The view is instanced with no parent, which makes it top-level. The private constructor
		// then wraps it and builds the sub-scene wrapper.
		SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
		return new PersonDetailsPageScene(view);
	}

	/**
		Create a scene wrapper from an existing SceneView.
		@param view The existing SceneView whose content should be treated as the scene.
	*/
	public static PersonDetailsPageScene FromExisting(SceneView view)
	{
		// No loading and no copy: the wrapper and the caller share the same SceneView.
		return new PersonDetailsPageScene(view);
	}

	private static SceneLoader getLoader(Context context)
	{
		// The collection is searched again on every call; nothing is cached here. A missing loader
		// becomes a RuntimeException reading "Unable to load scene DetailsView".
		SceneLoader l = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
		if (l == null)
			throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
		return l;
	}

	/**
		The PersonInfoViews sub-scene.
	*/
	public final PersonInfoViewsScene PersonInfoViews;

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
		Get the fromCAW animation on this scene.
		@return the animation handle.
	*/
	public AnimationHandle getFromCAWAnim()
	{
		// Only a null field asks the view. If acquireAnimation returns null, the next call asks
		// again.
		if (m_fromCAW == null)
			m_fromCAW = m_view.acquireAnimation("fromCAW");
		return m_fromCAW;
	}

	/**
		Get the show animation on this scene.
		@return the animation handle.
	*/
	public AnimationHandle getShowAnim()
	{
		if (m_show == null)
			m_show = m_view.acquireAnimation("show");
		return m_show;
	}

	/**
		Get the toCAW animation on this scene.
		@return the animation handle.
	*/
	public AnimationHandle getToCAWAnim()
	{
		if (m_toCAW == null)
			m_toCAW = m_view.acquireAnimation("toCAW");
		return m_toCAW;
	}

	
	/**
		Plays the 'fromCAW' animstate forward, once.
		@return the animation that was played
	*/
	public AnimationHandle playFromCAW()
	{
		// The literal repeats FROMCAW_ANIM_NAME without referencing it, so renaming the animation
		// means changing both.
		return m_view.playMarker("fromCAW", false);
	}

	/**
		Plays the 'fromCAW' animstate forward.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playFromCAW(boolean repeat)
	{
		return m_view.playMarker("fromCAW", repeat);
	}

	/**
		Plays the 'fromCAW' animstate to the given point and stops.
		@param percent The percentage of the way through the animation to stop. (0 is the beginning, 1 is the end.)
		@return the animation that was played
	*/
	public AnimationHandle playFromCAWPercent(float percent)
	{
		return m_view.playUnitMarker("fromCAW", percent);
	}

	/**
		Plays the 'fromCAW' animstate in reverse, once.
		@return the animation that was played
	*/
	public AnimationHandle playFromCAWReverse()
	{
		return m_view.playMarkerReverse("fromCAW", false);
	}

	/**
		Plays the 'fromCAW' animstate in reverse.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playFromCAWReverse(boolean repeat)
	{
		return m_view.playMarkerReverse("fromCAW", repeat);
	}

	
	/**
		Plays the 'show' animstate forward, once.
		@return the animation that was played
	*/
	public AnimationHandle playShow()
	{
		// The literal repeats SHOW_ANIM_NAME, so a rename must change both.
		return m_view.playMarker("show", false);
	}

	/**
		Plays the 'show' animstate forward.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playShow(boolean repeat)
	{
		return m_view.playMarker("show", repeat);
	}

	/**
		Plays the 'show' animstate to the given point and stops.
		@param percent The percentage of the way through the animation to stop. (0 is the beginning, 1 is the end.)
		@return the animation that was played
	*/
	public AnimationHandle playShowPercent(float percent)
	{
		return m_view.playUnitMarker("show", percent);
	}

	/**
		Plays the 'show' animstate in reverse, once.
		@return the animation that was played
	*/
	public AnimationHandle playShowReverse()
	{
		return m_view.playMarkerReverse("show", false);
	}

	/**
		Plays the 'show' animstate in reverse.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playShowReverse(boolean repeat)
	{
		return m_view.playMarkerReverse("show", repeat);
	}

	
	/**
		Plays the 'toCAW' animstate forward, once.
		@return the animation that was played
	*/
	public AnimationHandle playToCAW()
	{
		// The literal repeats TOCAW_ANIM_NAME, so a rename must change both.
		return m_view.playMarker("toCAW", false);
	}

	/**
		Plays the 'toCAW' animstate forward.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playToCAW(boolean repeat)
	{
		return m_view.playMarker("toCAW", repeat);
	}

	/**
		Plays the 'toCAW' animstate to the given point and stops.
		@param percent The percentage of the way through the animation to stop. (0 is the beginning, 1 is the end.)
		@return the animation that was played
	*/
	public AnimationHandle playToCAWPercent(float percent)
	{
		return m_view.playUnitMarker("toCAW", percent);
	}

	/**
		Plays the 'toCAW' animstate in reverse, once.
		@return the animation that was played
	*/
	public AnimationHandle playToCAWReverse()
	{
		return m_view.playMarkerReverse("toCAW", false);
	}

	/**
		Plays the 'toCAW' animstate in reverse.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playToCAWReverse(boolean repeat)
	{
		return m_view.playMarkerReverse("toCAW", repeat);
	}

	/**
		Set the text content of the person Name layer.
		@param text The text content to set.
	 */
	public void setPersonNameText(CharSequence text)
	{
		// The literal repeats PERSONNAME_LAYER_NAME, and the two must stay equal.
		m_view.setTextContent("personName", text);
	}

	/**
		Set the text content of the role layer.
		@param text The text content to set.
	 */
	public void setRoleText(CharSequence text)
	{
		// The literal repeats ROLE_LAYER_NAME, and the two must stay equal.
		m_view.setTextContent("role", text);
	}

}
