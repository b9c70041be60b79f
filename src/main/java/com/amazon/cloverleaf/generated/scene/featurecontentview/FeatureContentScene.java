/*
 * Wraps one loaded scene view, picked by SCENE_NAME inside the loader found under SOURCE_NAME, and
 * gives callers typed access to its named animation markers, three text layers, one video layer
 * and two nested sub-scenes. Each public constructor gets a loader, either from the shared XML
 * collection through getLoader or from a LoaderCollection the caller passes in. It asks that
 * loader to instance the view under a container, a parent layer or a named parent view, stores the
 * result in m_view, and then builds the two nested scene wrappers on that same view. Animation
 * getters acquire a handle from m_view on first use and cache it per marker name, while the play
 * methods go to m_view on every call and never touch that cache. The setters at the end forward
 * data, text, listeners and selection handlers to the view, so every member depends on m_view,
 * which each construction path assigns first.
 */
package com.amazon.cloverleaf.generated.scene.featurecontentview;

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
 * Extends SceneHandle, which supplies m_view and getView(); this class assigns m_view but does not
 * declare it. There are four ways to get an instance: the six public constructors, the private
 * view-wrapping constructor, or the two static factories that use it. Each of these sets m_view
 * before either sub-scene wrapper is created, because both wrappers take m_view as an argument.
 */
public class FeatureContentScene extends SceneHandle {
    /**
     * Animation marker names. Each string is used in two places: as the key that the matching lazy
     * getter passes to acquireAnimation, and as the marker name that the matching play, Percent
     * and Reverse methods pass to the view. Changing a value here changes both paths at once, and
     * the view always receives the value exactly as written.
     */
    public static final String DEFAULTTOHIDE_ANIM_NAME = "defaultToHide";
    public static final String DEFAULTTOSELECT_ANIM_NAME = "defaultToSelect";
    public static final String EXPANDEDTODEFAULT_ANIM_NAME = "expandedToDefault";
    public static final String EXPANDEDTOLEFT_ANIM_NAME = "expandedToLeft";
    public static final String EXPANDEDTORIGHT_ANIM_NAME = "expandedToRight";
    /**
     * Layer name read only by the FeatureContentImageVideoVideoLayer field below. Unlike the three
     * text-layer names that follow, it is never passed to setTextContent, only to a LayerHandle
     * constructor.
     */
    public static final String FEATURECONTENTIMAGEVIDEOVIDEO_LAYER_NAME = "FeatureContentImageVideo.Video";
    /**
     * The next three names feed setTextContent, one setter per name near the end of the class.
     * Renaming a value here retargets its setter without any other change.
     */
    public static final String FEATURECONTENTTEXTLONG_LAYER_NAME = "FeatureContentTextLong";
    public static final String FEATURECONTENTTEXTSHORT_LAYER_NAME = "FeatureContentTextShort";
    public static final String FEATURECONTENTTEXT_LAYER_NAME = "FeatureContentText";
    public static final String HIDETODEFAULT_ANIM_NAME = "hideToDefault";
    public static final String HIDETOSELECT_ANIM_NAME = "hideToSelect";
    /**
     * The jarvis-prefixed names follow the same pattern as the plain state names: each has one
     * cache field, one cached getter and five play variants. Adding a marker means adding all of
     * those together, or the getter and the play methods will be out of step.
     */
    public static final String JARVIS_COLLAPSETOHALFSCREEN_ANIM_NAME = "jarvis_collapseToHalfScreen";
    public static final String JARVIS_EXPANDTOFULLSCREEN_ANIM_NAME = "jarvis_expandToFullScreen";
    /**
     * This value starts with an upper-case J while the find expand value below starts with a
     * lower-case one. Both are sent to the view unchanged by their getter and play methods, so
     * keep each value as it stands when tidying names.
     */
    public static final String JARVIS_FIND_COLLAPSETOHALFSCREEN_ANIM_NAME = "Jarvis_find_collapseToHalfScreen";
    public static final String JARVIS_FIND_EXPANDTOFULLSCREEN_ANIM_NAME = "jarvis_find_expandToFullScreen";
    public static final String JARVIS_FIND_FULLSCREENAUTOINCOMING_ANIM_NAME = "jarvis_find_fullScreenAutoIncoming";
    public static final String JARVIS_FIND_FULLSCREENAUTOOUTCOMING_ANIM_NAME = "jarvis_find_fullScreenAutoOutcoming";
    public static final String JARVIS_FIND_FULLSCREENLEFTINCOMING_ANIM_NAME = "jarvis_find_fullScreenLeftIncoming";
    public static final String JARVIS_FIND_FULLSCREENOUTCOMING_ANIM_NAME = "jarvis_find_fullScreenOutcoming";
    public static final String JARVIS_FIND_FULLSCREENRIGHTINCOMING_ANIM_NAME = "jarvis_find_fullScreenRightIncoming";
    public static final String JARVIS_FIND_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME = "jarvis_find_full_screen_scrim_hide";
    public static final String JARVIS_FIND_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME = "jarvis_find_full_screen_scrim_show";
    /**
     * The half-screen find values, and the find hide-to-default value below, also start with an
     * upper-case J, while the full-screen find values start with a lower-case one. Search by the
     * exact value rather than by pattern when tracing a marker into the scene.
     */
    public static final String JARVIS_FIND_HALFSCREENAUTOINCOMING_ANIM_NAME = "Jarvis_find_HalfScreenAutoIncoming";
    public static final String JARVIS_FIND_HALFSCREENAUTOOUTCOMING_ANIM_NAME = "Jarvis_find_HalfScreenAutoOutcoming";
    public static final String JARVIS_FIND_HALFSCREENLEFTINCOMING_ANIM_NAME = "Jarvis_find_HalfScreenLeftIncoming";
    public static final String JARVIS_FIND_HALFSCREENOUTCOMING_ANIM_NAME = "Jarvis_find_HalfScreenOutcoming";
    public static final String JARVIS_FIND_HALFSCREENRIGHTINCOMING_ANIM_NAME = "Jarvis_find_HalfScreenRightIncoming";
    public static final String JARVIS_FIND_HIDETODEFAULT_ANIM_NAME = "Jarvis_find_HideToDefault";
    public static final String JARVIS_FULLSCREENAUTOINCOMING_ANIM_NAME = "jarvis_fullScreenAutoIncoming";
    public static final String JARVIS_FULLSCREENAUTOOUTCOMING_ANIM_NAME = "jarvis_fullScreenAutoOutcoming";
    public static final String JARVIS_FULLSCREENLEFTINCOMING_ANIM_NAME = "jarvis_fullScreenLeftIncoming";
    public static final String JARVIS_FULLSCREENOUTCOMING_ANIM_NAME = "jarvis_fullScreenOutcoming";
    public static final String JARVIS_FULLSCREENRIGHTINCOMING_ANIM_NAME = "jarvis_fullScreenRightIncoming";
    public static final String JARVIS_HALFSCREENAUTOINCOMING_ANIM_NAME = "Jarvis_halfScreenAutoIncoming";
    /**
     * The two Low_perf names are separate markers from JARVIS_HALFSCREENAUTOINCOMING_ANIM_NAME and
     * JARVIS_HALFSCREENAUTOOUTCOMING_ANIM_NAME. Nothing in this class chooses between a marker and
     * its Low_perf variant, so the caller decides which getter or play method to use.
     */
    public static final String JARVIS_HALFSCREENAUTOINCOMING_LOW_PERF_ANIM_NAME = "Jarvis_halfScreenAutoIncoming_Low_perf";
    /**
     * Here the value and the method names built from it spell OutComing with a capital C, while
     * the find variants spell Outcoming. Method lookups by name must use the same spelling, for
     * example playJarvisHalfScreenAutoOutComing versus playJarvisFindHalfScreenAutoOutcoming.
     */
    public static final String JARVIS_HALFSCREENAUTOOUTCOMING_ANIM_NAME = "jarvis_halfScreenAutoOutComing";
    public static final String JARVIS_HALFSCREENAUTOOUTCOMING_LOW_PERF_ANIM_NAME = "Jarvis_halfScreenAutoOutComing_Low_perf";
    public static final String JARVIS_HALFSCREENLEFTINCOMING_ANIM_NAME = "jarvis_halfScreenLeftIncoming";
    public static final String JARVIS_HALFSCREENOUTCOMING_ANIM_NAME = "jarvis_halfScreenOutcoming";
    public static final String JARVIS_HALFSCREENRIGHTINCOMING_ANIM_NAME = "jarvis_halfScreenRightIncoming";
    public static final String JARVIS_HOME_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME = "jarvis_home_full_screen_scrim_hide";
    public static final String JARVIS_HOME_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME = "jarvis_home_full_screen_scrim_show";
    public static final String LEFTTODEFAULT_ANIM_NAME = "leftToDefault";
    public static final String LEFTTOEXPANDED_ANIM_NAME = "leftToExpanded";
    public static final String LEFTTOSELECT_ANIM_NAME = "leftToSelect";
    public static final String RIGHTTODEFAULT_ANIM_NAME = "rightToDefault";
    public static final String RIGHTTOEXPANDED_ANIM_NAME = "rightToExpanded";
    public static final String RIGHTTOSELECT_ANIM_NAME = "rightToSelect";
    /**
     * Picks which scene the loader instances. Every loading constructor and FromContext pass it to
     * instanceView, while SOURCE_NAME picks the loader itself. The two play different roles even
     * though both describe the same feature.
     */
    public static final String SCENE_NAME = "FeatureContent";
    public static final String SELECTTODEFAULT_ANIM_NAME = "selectToDefault";
    public static final String SELECTTOEXPANDED_ANIM_NAME = "selectToExpanded";
    public static final String SELECTTOHIDE_ANIM_NAME = "selectToHide";
    public static final String SELECTTOLEFT_ANIM_NAME = "selectToLeft";
    public static final String SELECTTORIGHT_ANIM_NAME = "selectToRight";
    /**
     * Key for finding the loader, both in the shared XML collection inside getLoader and in a
     * caller-supplied LoaderCollection. It is also the name quoted in getLoader's error message.
     */
    public static final String SOURCE_NAME = "FeatureContentView";

    /**
     * Declared as float, so arithmetic with it is done in floating point. For example, 45 /
     * FRAMERATE gives 1.5, whereas dividing 45 by an int 30 would truncate to 1.
     */
    public static final float FRAMERATE = 30f;
    /**
     * HEIGHT and WIDTH are ints, so WIDTH / HEIGHT in integer arithmetic gives 1, while (float)
     * WIDTH / HEIGHT gives about 1.778. 1920 by 1080 reduces to a 16:9 ratio.
     */
    public static final int HEIGHT = 1080;
    public static final int WIDTH = 1920;
    
    /**
     * Field initialisers run before the constructor body, so this LayerHandle is created with this
     * while m_view is still unassigned. Anything in LayerHandle's constructor that read the view
     * through the scene would see that unassigned state. It is built the same way on every
     * construction path, including FromExisting.
     */
    public final LayerHandle FeatureContentImageVideoVideoLayer = new LayerHandle(this, FEATURECONTENTIMAGEVIDEOVIDEO_LAYER_NAME);
    /**
     * Blank final fields: Java requires every constructor to assign them exactly once. That is why
     * each constructor repeats the same two assignments after setting m_view. Both wrap the same
     * m_view, under the child names featurecontenttitle and featurecontentimage.
     */
    public final FeatureContentTitleScene FeatureContentTitle;
    /**
     * Always built right after FeatureContentTitle with the same view. Reordering these two
     * assignments is harmless, but moving either one above the m_view assignment would hand the
     * sub-scene an unassigned view.
     */
    public final FeatureContentImageScene FeatureContentImage;

    /**
     * Cache of animation handles, one field per marker name. Null means the getter has not yet
     * obtained a non-null handle. Once a getter stores a non-null result, it returns that same
     * handle on every later call. The play methods neither read nor write these fields.
     */
    private AnimationHandle m_defaultToHide;
    private AnimationHandle m_defaultToSelect;
    private AnimationHandle m_expandedToDefault;
    private AnimationHandle m_expandedToLeft;
    private AnimationHandle m_expandedToRight;
    private AnimationHandle m_hideToDefault;
    private AnimationHandle m_hideToSelect;
    private AnimationHandle m_jarvisCollapseToHalfScreen;
    private AnimationHandle m_jarvisExpandToFullScreen;
    /**
     * Field names mix m_jarvis and m_Jarvis to follow the case of their constants. Each field is
     * read and written only by its own getter, so the spelling matters only when editing that
     * getter.
     */
    private AnimationHandle m_JarvisFindCollapseToHalfScreen;
    private AnimationHandle m_jarvisFindExpandToFullScreen;
    private AnimationHandle m_jarvisFindFullScreenAutoIncoming;
    private AnimationHandle m_jarvisFindFullScreenAutoOutcoming;
    private AnimationHandle m_jarvisFindFullScreenLeftIncoming;
    private AnimationHandle m_jarvisFindFullScreenOutcoming;
    private AnimationHandle m_jarvisFindFullScreenRightIncoming;
    private AnimationHandle m_jarvisFindFullScreenScrimHide;
    private AnimationHandle m_jarvisFindFullScreenScrimShow;
    private AnimationHandle m_JarvisFindHalfScreenAutoIncoming;
    private AnimationHandle m_JarvisFindHalfScreenAutoOutcoming;
    private AnimationHandle m_JarvisFindHalfScreenLeftIncoming;
    private AnimationHandle m_JarvisFindHalfScreenOutcoming;
    private AnimationHandle m_JarvisFindHalfScreenRightIncoming;
    private AnimationHandle m_JarvisFindHideToDefault;
    private AnimationHandle m_jarvisFullScreenAutoIncoming;
    private AnimationHandle m_jarvisFullScreenAutoOutcoming;
    private AnimationHandle m_jarvisFullScreenLeftIncoming;
    private AnimationHandle m_jarvisFullScreenOutcoming;
    private AnimationHandle m_jarvisFullScreenRightIncoming;
    private AnimationHandle m_JarvisHalfScreenAutoIncoming;
    private AnimationHandle m_JarvisHalfScreenAutoIncomingLowPerf;
    private AnimationHandle m_jarvisHalfScreenAutoOutComing;
    private AnimationHandle m_JarvisHalfScreenAutoOutComingLowPerf;
    private AnimationHandle m_jarvisHalfScreenLeftIncoming;
    private AnimationHandle m_jarvisHalfScreenOutcoming;
    private AnimationHandle m_jarvisHalfScreenRightIncoming;
    private AnimationHandle m_jarvisHomeFullScreenScrimHide;
    private AnimationHandle m_jarvisHomeFullScreenScrimShow;
    private AnimationHandle m_leftToDefault;
    private AnimationHandle m_leftToExpanded;
    private AnimationHandle m_leftToSelect;
    private AnimationHandle m_rightToDefault;
    private AnimationHandle m_rightToExpanded;
    private AnimationHandle m_rightToSelect;
    private AnimationHandle m_selectToDefault;
    private AnimationHandle m_selectToExpanded;
    private AnimationHandle m_selectToHide;
    private AnimationHandle m_selectToLeft;
    private AnimationHandle m_selectToRight;

    /**
     * Loads through the shared XML collection and instances the scene as a child of container,
     * taking the Context from that container. getLoader throws RuntimeException if no loader is
     * registered under SOURCE_NAME, in which case this object is never constructed and no
     * sub-scene is built.
     */
    public FeatureContentScene(ViewGroup container) {
        m_view = getLoader(container.getContext()).instanceView(SCENE_NAME, container);
        FeatureContentTitle = new FeatureContentTitleScene(m_view, "featurecontenttitle");
        FeatureContentImage = new FeatureContentImageScene(m_view, "featurecontentimage");
    }

    /**
     * Same as the container constructor, except the loader is looked up in the given collection
     * instead of the shared XML instance. This lets a caller control which set of loaders is
     * searched. The lookup calls findLoader directly rather than going through getLoader.
     */
    public FeatureContentScene(ViewGroup container, LoaderCollection collection) {
        m_view = collection.findLoader(SOURCE_NAME, container.getContext()).instanceView(SCENE_NAME, container);
        FeatureContentTitle = new FeatureContentTitleScene(m_view, "featurecontenttitle");
        FeatureContentImage = new FeatureContentImageScene(m_view, "featurecontentimage");
    }

    /**
     * Nests the scene inside another scene's layer. The parent's scene view supplies both the
     * Context and the view to attach under, and the parent layer's name is passed to instanceView
     * as the name. Precondition: parent.getScene().getView() must be non-null, because its
     * getContext() is called at once.
     */
    public FeatureContentScene(LayerHandle parent) {
        SceneView parentView = parent.getScene().getView();
        m_view = getLoader(parentView.getContext()).instanceView(SCENE_NAME, parentView, parent.getName());
        FeatureContentTitle = new FeatureContentTitleScene(m_view, "featurecontenttitle");
        FeatureContentImage = new FeatureContentImageScene(m_view, "featurecontentimage");
    }

    /**
     * Layer-nested form with a caller-supplied collection. It derives the parent view and name
     * exactly as the previous constructor does, and differs only in where the loader comes from.
     */
    public FeatureContentScene(LayerHandle parent, LoaderCollection collection) {
        SceneView parentView = parent.getScene().getView();
        m_view = collection.findLoader(SOURCE_NAME, parentView.getContext()).instanceView(SCENE_NAME, parentView, parent.getName());
        FeatureContentTitle = new FeatureContentTitleScene(m_view, "featurecontenttitle");
        FeatureContentImage = new FeatureContentImageScene(m_view, "featurecontentimage");
    }

    /**
     * Attaches the scene to an existing SceneView under the given name. The name plays the role
     * that the layer name plays in the LayerHandle constructors; those two constructors amount to
     * this form after extracting the view and the name from the layer.
     */
    public FeatureContentScene(SceneView parent, String name) {
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, name);
        FeatureContentTitle = new FeatureContentTitleScene(m_view, "featurecontenttitle");
        FeatureContentImage = new FeatureContentImageScene(m_view, "featurecontentimage");
    }

    /**
     * Named-parent form with a caller-supplied collection. The Context for the loader lookup comes
     * from the parent view, so the loader is resolved against the same Context the view is created
     * in.
     */
    public FeatureContentScene(SceneView parent, String name, LoaderCollection collection) {
        m_view = collection.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, name);
        FeatureContentTitle = new FeatureContentTitleScene(m_view, "featurecontenttitle");
        FeatureContentImage = new FeatureContentImageScene(m_view, "featurecontentimage");
    }

    /**
     * Private, so the two static factories are the only way to wrap a view without going through a
     * loading constructor. It stores the given view as is and builds the sub-scenes on it.
     */
    private FeatureContentScene(SceneView view) {
        m_view = view;
        FeatureContentTitle = new FeatureContentTitleScene(m_view, "featurecontenttitle");
        FeatureContentImage = new FeatureContentImageScene(m_view, "featurecontentimage");
    }

    /**
     * Instances the scene with no parent view, using only a Context, then wraps it through the
     * private constructor. getLoader's RuntimeException propagates if the loader is missing,
     * before any object is created.
     */
    public static FeatureContentScene FromContext(Context context) {
        SceneView view = getLoader(context).instanceView(SCENE_NAME, context);

        return new FeatureContentScene(view);
    }

    /**
     * Wraps a view the caller already has, without loading anything. The view is not checked
     * against SCENE_NAME here, and the sub-scene wrappers are built on it with the same child
     * names used on every other path.
     */
    public static FeatureContentScene FromExisting(SceneView view) {
        return new FeatureContentScene(view);
    }

    /**
     * Used by the three constructors without a collection parameter and by FromContext. It looks
     * up SOURCE_NAME in the collection returned by the static LoaderCollection.getXMLInstance(),
     * for the given Context.
     */
    private static SceneLoader getLoader(Context context) {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
        // A missing loader becomes an unchecked RuntimeException, for example with the message
        // Unable to load scene FeatureContentView. Callers therefore need no throws clause, but
        // they also never get null back from this method.
        if (loader == null) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }
        return loader;
    }

    /**
     * Lazily acquires and caches the handle for the defaultToHide marker. On the first call the
     * field is null, so acquireAnimation is called and its result stored; later calls return the
     * stored handle without going to the view. If acquireAnimation returns null, the field stays
     * null and the next call asks the view again.
     */
    public AnimationHandle getDefaultToHideAnim() {
        if (m_defaultToHide == null) {
            m_defaultToHide = m_view.acquireAnimation(DEFAULTTOHIDE_ANIM_NAME);
        }
        return m_defaultToHide;
    }

    /**
     * Same lazy pattern. Nothing in this class ties the cached handle to the handle that
     * playDefaultToSelect returns, since that method calls the view directly.
     */
    public AnimationHandle getDefaultToSelectAnim() {
        if (m_defaultToSelect == null) {
            m_defaultToSelect = m_view.acquireAnimation(DEFAULTTOSELECT_ANIM_NAME);
        }
        return m_defaultToSelect;
    }

    /**
     * The cache is never cleared in this class, so a handle acquired once stays in this object for
     * its lifetime. Within this class, creating a new scene object is the only way to acquire a
     * fresh handle.
     */
    public AnimationHandle getExpandedToDefaultAnim() {
        if (m_expandedToDefault == null) {
            m_expandedToDefault = m_view.acquireAnimation(EXPANDEDTODEFAULT_ANIM_NAME);
        }
        return m_expandedToDefault;
    }

    /**
     * Each getter owns exactly one cache field. When copying a getter for a new marker, the null
     * check, the assignment and the return must all name the new field; otherwise two markers
     * would share one handle.
     */
    public AnimationHandle getExpandedToLeftAnim() {
        if (m_expandedToLeft == null) {
            m_expandedToLeft = m_view.acquireAnimation(EXPANDEDTOLEFT_ANIM_NAME);
        }
        return m_expandedToLeft;
    }

    /**
     * The mirror of getExpandedToLeftAnim, with its own field and constant. Fetching one direction
     * does not acquire the other.
     */
    public AnimationHandle getExpandedToRightAnim() {
        if (m_expandedToRight == null) {
            m_expandedToRight = m_view.acquireAnimation(EXPANDEDTORIGHT_ANIM_NAME);
        }
        return m_expandedToRight;
    }

    /**
     * Cached separately from getDefaultToHideAnim even though the names are mirror images. Each
     * direction is a separate marker name and gets a separate handle.
     */
    public AnimationHandle getHideToDefaultAnim() {
        if (m_hideToDefault == null) {
            m_hideToDefault = m_view.acquireAnimation(HIDETODEFAULT_ANIM_NAME);
        }
        return m_hideToDefault;
    }

    /**
     * Follows the same rule: only the first call that gets a non-null handle from acquireAnimation
     * stores it.
     */
    public AnimationHandle getHideToSelectAnim() {
        if (m_hideToSelect == null) {
            m_hideToSelect = m_view.acquireAnimation(HIDETOSELECT_ANIM_NAME);
        }
        return m_hideToSelect;
    }

    /**
     * The jarvis getters follow the same acquire-once rule. For each of them, calls reach
     * acquireAnimation only until a non-null handle has been stored.
     */
    public AnimationHandle getJarvisCollapseToHalfScreenAnim() {
        if (m_jarvisCollapseToHalfScreen == null) {
            m_jarvisCollapseToHalfScreen = m_view.acquireAnimation(JARVIS_COLLAPSETOHALFSCREEN_ANIM_NAME);
        }
        return m_jarvisCollapseToHalfScreen;
    }

    public AnimationHandle getJarvisExpandToFullScreenAnim() {
        if (m_jarvisExpandToFullScreen == null) {
            m_jarvisExpandToFullScreen = m_view.acquireAnimation(JARVIS_EXPANDTOFULLSCREEN_ANIM_NAME);
        }
        return m_jarvisExpandToFullScreen;
    }

    /**
     * Field and constant both start with an upper-case J here, while the method name is
     * getJarvisFind... A search for the field by the method's spelling will not match.
     */
    public AnimationHandle getJarvisFindCollapseToHalfScreenAnim() {
        if (m_JarvisFindCollapseToHalfScreen == null) {
            m_JarvisFindCollapseToHalfScreen = m_view.acquireAnimation(JARVIS_FIND_COLLAPSETOHALFSCREEN_ANIM_NAME);
        }
        return m_JarvisFindCollapseToHalfScreen;
    }

    /**
     * Lower-case counterpart of the collapse getter above. The two use unrelated fields, so each
     * is acquired on its own first call.
     */
    public AnimationHandle getJarvisFindExpandToFullScreenAnim() {
        if (m_jarvisFindExpandToFullScreen == null) {
            m_jarvisFindExpandToFullScreen = m_view.acquireAnimation(JARVIS_FIND_EXPANDTOFULLSCREEN_ANIM_NAME);
        }
        return m_jarvisFindExpandToFullScreen;
    }

    /**
     * The four full-screen find getters that follow (auto incoming, auto outcoming, left incoming,
     * right incoming) each cache a distinct marker, even though they form one visual family by
     * name.
     */
    public AnimationHandle getJarvisFindFullScreenAutoIncomingAnim() {
        if (m_jarvisFindFullScreenAutoIncoming == null) {
            m_jarvisFindFullScreenAutoIncoming = m_view.acquireAnimation(JARVIS_FIND_FULLSCREENAUTOINCOMING_ANIM_NAME);
        }
        return m_jarvisFindFullScreenAutoIncoming;
    }

    public AnimationHandle getJarvisFindFullScreenAutoOutcomingAnim() {
        if (m_jarvisFindFullScreenAutoOutcoming == null) {
            m_jarvisFindFullScreenAutoOutcoming = m_view.acquireAnimation(JARVIS_FIND_FULLSCREENAUTOOUTCOMING_ANIM_NAME);
        }
        return m_jarvisFindFullScreenAutoOutcoming;
    }

    public AnimationHandle getJarvisFindFullScreenLeftIncomingAnim() {
        if (m_jarvisFindFullScreenLeftIncoming == null) {
            m_jarvisFindFullScreenLeftIncoming = m_view.acquireAnimation(JARVIS_FIND_FULLSCREENLEFTINCOMING_ANIM_NAME);
        }
        return m_jarvisFindFullScreenLeftIncoming;
    }

    /**
     * Plain outcoming marker, distinct from the auto outcoming one above. The two have different
     * constants and different cache fields.
     */
    public AnimationHandle getJarvisFindFullScreenOutcomingAnim() {
        if (m_jarvisFindFullScreenOutcoming == null) {
            m_jarvisFindFullScreenOutcoming = m_view.acquireAnimation(JARVIS_FIND_FULLSCREENOUTCOMING_ANIM_NAME);
        }
        return m_jarvisFindFullScreenOutcoming;
    }

    public AnimationHandle getJarvisFindFullScreenRightIncomingAnim() {
        if (m_jarvisFindFullScreenRightIncoming == null) {
            m_jarvisFindFullScreenRightIncoming = m_view.acquireAnimation(JARVIS_FIND_FULLSCREENRIGHTINCOMING_ANIM_NAME);
        }
        return m_jarvisFindFullScreenRightIncoming;
    }

    /**
     * The scrim show and hide getters cache two separate handles. Nothing here links them, so a
     * caller that needs both must fetch each one.
     */
    public AnimationHandle getJarvisFindFullScreenScrimHideAnim() {
        if (m_jarvisFindFullScreenScrimHide == null) {
            m_jarvisFindFullScreenScrimHide = m_view.acquireAnimation(JARVIS_FIND_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME);
        }
        return m_jarvisFindFullScreenScrimHide;
    }

    public AnimationHandle getJarvisFindFullScreenScrimShowAnim() {
        if (m_jarvisFindFullScreenScrimShow == null) {
            m_jarvisFindFullScreenScrimShow = m_view.acquireAnimation(JARVIS_FIND_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME);
        }
        return m_jarvisFindFullScreenScrimShow;
    }

    /**
     * Half-screen find getters mirror the full-screen ones, but their constants and fields use the
     * upper-case J spelling.
     */
    public AnimationHandle getJarvisFindHalfScreenAutoIncomingAnim() {
        if (m_JarvisFindHalfScreenAutoIncoming == null) {
            m_JarvisFindHalfScreenAutoIncoming = m_view.acquireAnimation(JARVIS_FIND_HALFSCREENAUTOINCOMING_ANIM_NAME);
        }
        return m_JarvisFindHalfScreenAutoIncoming;
    }

    public AnimationHandle getJarvisFindHalfScreenAutoOutcomingAnim() {
        if (m_JarvisFindHalfScreenAutoOutcoming == null) {
            m_JarvisFindHalfScreenAutoOutcoming = m_view.acquireAnimation(JARVIS_FIND_HALFSCREENAUTOOUTCOMING_ANIM_NAME);
        }
        return m_JarvisFindHalfScreenAutoOutcoming;
    }

    public AnimationHandle getJarvisFindHalfScreenLeftIncomingAnim() {
        if (m_JarvisFindHalfScreenLeftIncoming == null) {
            m_JarvisFindHalfScreenLeftIncoming = m_view.acquireAnimation(JARVIS_FIND_HALFSCREENLEFTINCOMING_ANIM_NAME);
        }
        return m_JarvisFindHalfScreenLeftIncoming;
    }

    public AnimationHandle getJarvisFindHalfScreenOutcomingAnim() {
        if (m_JarvisFindHalfScreenOutcoming == null) {
            m_JarvisFindHalfScreenOutcoming = m_view.acquireAnimation(JARVIS_FIND_HALFSCREENOUTCOMING_ANIM_NAME);
        }
        return m_JarvisFindHalfScreenOutcoming;
    }

    public AnimationHandle getJarvisFindHalfScreenRightIncomingAnim() {
        if (m_JarvisFindHalfScreenRightIncoming == null) {
            m_JarvisFindHalfScreenRightIncoming = m_view.acquireAnimation(JARVIS_FIND_HALFSCREENRIGHTINCOMING_ANIM_NAME);
        }
        return m_JarvisFindHalfScreenRightIncoming;
    }

    /**
     * The find hide-to-default marker is separate from the plain hideToDefault marker. Each has
     * its own constant, field and getter, and fetching one does not affect the other.
     */
    public AnimationHandle getJarvisFindHideToDefaultAnim() {
        if (m_JarvisFindHideToDefault == null) {
            m_JarvisFindHideToDefault = m_view.acquireAnimation(JARVIS_FIND_HIDETODEFAULT_ANIM_NAME);
        }
        return m_JarvisFindHideToDefault;
    }

    /**
     * Non-find full-screen getters. They use lower-case field names and constants distinct from
     * the find family, so the two families never share a cached handle.
     */
    public AnimationHandle getJarvisFullScreenAutoIncomingAnim() {
        if (m_jarvisFullScreenAutoIncoming == null) {
            m_jarvisFullScreenAutoIncoming = m_view.acquireAnimation(JARVIS_FULLSCREENAUTOINCOMING_ANIM_NAME);
        }
        return m_jarvisFullScreenAutoIncoming;
    }

    public AnimationHandle getJarvisFullScreenAutoOutcomingAnim() {
        if (m_jarvisFullScreenAutoOutcoming == null) {
            m_jarvisFullScreenAutoOutcoming = m_view.acquireAnimation(JARVIS_FULLSCREENAUTOOUTCOMING_ANIM_NAME);
        }
        return m_jarvisFullScreenAutoOutcoming;
    }

    public AnimationHandle getJarvisFullScreenLeftIncomingAnim() {
        if (m_jarvisFullScreenLeftIncoming == null) {
            m_jarvisFullScreenLeftIncoming = m_view.acquireAnimation(JARVIS_FULLSCREENLEFTINCOMING_ANIM_NAME);
        }
        return m_jarvisFullScreenLeftIncoming;
    }

    public AnimationHandle getJarvisFullScreenOutcomingAnim() {
        if (m_jarvisFullScreenOutcoming == null) {
            m_jarvisFullScreenOutcoming = m_view.acquireAnimation(JARVIS_FULLSCREENOUTCOMING_ANIM_NAME);
        }
        return m_jarvisFullScreenOutcoming;
    }

    public AnimationHandle getJarvisFullScreenRightIncomingAnim() {
        if (m_jarvisFullScreenRightIncoming == null) {
            m_jarvisFullScreenRightIncoming = m_view.acquireAnimation(JARVIS_FULLSCREENRIGHTINCOMING_ANIM_NAME);
        }
        return m_jarvisFullScreenRightIncoming;
    }

    /**
     * Caches the plain half-screen auto-incoming marker. The Low_perf variant below has its own
     * field, so fetching this one does not acquire that one.
     */
    public AnimationHandle getJarvisHalfScreenAutoIncomingAnim() {
        if (m_JarvisHalfScreenAutoIncoming == null) {
            m_JarvisHalfScreenAutoIncoming = m_view.acquireAnimation(JARVIS_HALFSCREENAUTOINCOMING_ANIM_NAME);
        }
        return m_JarvisHalfScreenAutoIncoming;
    }

    /**
     * Low-perf getter, independent of getJarvisHalfScreenAutoIncomingAnim. A caller switching
     * between the two must fetch each one separately.
     */
    public AnimationHandle getJarvisHalfScreenAutoIncomingLowPerfAnim() {
        if (m_JarvisHalfScreenAutoIncomingLowPerf == null) {
            m_JarvisHalfScreenAutoIncomingLowPerf = m_view.acquireAnimation(JARVIS_HALFSCREENAUTOINCOMING_LOW_PERF_ANIM_NAME);
        }
        return m_JarvisHalfScreenAutoIncomingLowPerf;
    }

    /**
     * The method name keeps the capital C of OutComing to match its constant, unlike
     * getJarvisFindHalfScreenAutoOutcomingAnim. The low-perf outgoing getter below follows the
     * same spelling.
     */
    public AnimationHandle getJarvisHalfScreenAutoOutComingAnim() {
        if (m_jarvisHalfScreenAutoOutComing == null) {
            m_jarvisHalfScreenAutoOutComing = m_view.acquireAnimation(JARVIS_HALFSCREENAUTOOUTCOMING_ANIM_NAME);
        }
        return m_jarvisHalfScreenAutoOutComing;
    }

    public AnimationHandle getJarvisHalfScreenAutoOutComingLowPerfAnim() {
        if (m_JarvisHalfScreenAutoOutComingLowPerf == null) {
            m_JarvisHalfScreenAutoOutComingLowPerf = m_view.acquireAnimation(JARVIS_HALFSCREENAUTOOUTCOMING_LOW_PERF_ANIM_NAME);
        }
        return m_JarvisHalfScreenAutoOutComingLowPerf;
    }

    /**
     * Remaining plain half-screen getters; left incoming, outcoming and right incoming each map to
     * one constant and one field.
     */
    public AnimationHandle getJarvisHalfScreenLeftIncomingAnim() {
        if (m_jarvisHalfScreenLeftIncoming == null) {
            m_jarvisHalfScreenLeftIncoming = m_view.acquireAnimation(JARVIS_HALFSCREENLEFTINCOMING_ANIM_NAME);
        }
        return m_jarvisHalfScreenLeftIncoming;
    }

    public AnimationHandle getJarvisHalfScreenOutcomingAnim() {
        if (m_jarvisHalfScreenOutcoming == null) {
            m_jarvisHalfScreenOutcoming = m_view.acquireAnimation(JARVIS_HALFSCREENOUTCOMING_ANIM_NAME);
        }
        return m_jarvisHalfScreenOutcoming;
    }

    public AnimationHandle getJarvisHalfScreenRightIncomingAnim() {
        if (m_jarvisHalfScreenRightIncoming == null) {
            m_jarvisHalfScreenRightIncoming = m_view.acquireAnimation(JARVIS_HALFSCREENRIGHTINCOMING_ANIM_NAME);
        }
        return m_jarvisHalfScreenRightIncoming;
    }

    /**
     * Home scrim hide and show getters. They are separate from the find scrim pair above, and have
     * their own constants and cache fields.
     */
    public AnimationHandle getJarvisHomeFullScreenScrimHideAnim() {
        if (m_jarvisHomeFullScreenScrimHide == null) {
            m_jarvisHomeFullScreenScrimHide = m_view.acquireAnimation(JARVIS_HOME_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME);
        }
        return m_jarvisHomeFullScreenScrimHide;
    }

    public AnimationHandle getJarvisHomeFullScreenScrimShowAnim() {
        if (m_jarvisHomeFullScreenScrimShow == null) {
            m_jarvisHomeFullScreenScrimShow = m_view.acquireAnimation(JARVIS_HOME_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME);
        }
        return m_jarvisHomeFullScreenScrimShow;
    }

    /**
     * Getters for transitions out of the left state. Each of the three targets (default, expanded,
     * select) is its own marker, so each is cached separately.
     */
    public AnimationHandle getLeftToDefaultAnim() {
        if (m_leftToDefault == null) {
            m_leftToDefault = m_view.acquireAnimation(LEFTTODEFAULT_ANIM_NAME);
        }
        return m_leftToDefault;
    }

    public AnimationHandle getLeftToExpandedAnim() {
        if (m_leftToExpanded == null) {
            m_leftToExpanded = m_view.acquireAnimation(LEFTTOEXPANDED_ANIM_NAME);
        }
        return m_leftToExpanded;
    }

    public AnimationHandle getLeftToSelectAnim() {
        if (m_leftToSelect == null) {
            m_leftToSelect = m_view.acquireAnimation(LEFTTOSELECT_ANIM_NAME);
        }
        return m_leftToSelect;
    }

    /**
     * Right-state getters mirror the left-state ones one for one, with their own constants and
     * fields.
     */
    public AnimationHandle getRightToDefaultAnim() {
        if (m_rightToDefault == null) {
            m_rightToDefault = m_view.acquireAnimation(RIGHTTODEFAULT_ANIM_NAME);
        }
        return m_rightToDefault;
    }

    public AnimationHandle getRightToExpandedAnim() {
        if (m_rightToExpanded == null) {
            m_rightToExpanded = m_view.acquireAnimation(RIGHTTOEXPANDED_ANIM_NAME);
        }
        return m_rightToExpanded;
    }

    public AnimationHandle getRightToSelectAnim() {
        if (m_rightToSelect == null) {
            m_rightToSelect = m_view.acquireAnimation(RIGHTTOSELECT_ANIM_NAME);
        }
        return m_rightToSelect;
    }

    /**
     * Select-state getters cover five targets: default, expanded, hide, left and right. Each
     * target has its own field.
     */
    public AnimationHandle getSelectToDefaultAnim() {
        if (m_selectToDefault == null) {
            m_selectToDefault = m_view.acquireAnimation(SELECTTODEFAULT_ANIM_NAME);
        }
        return m_selectToDefault;
    }

    public AnimationHandle getSelectToExpandedAnim() {
        if (m_selectToExpanded == null) {
            m_selectToExpanded = m_view.acquireAnimation(SELECTTOEXPANDED_ANIM_NAME);
        }
        return m_selectToExpanded;
    }

    public AnimationHandle getSelectToHideAnim() {
        if (m_selectToHide == null) {
            m_selectToHide = m_view.acquireAnimation(SELECTTOHIDE_ANIM_NAME);
        }
        return m_selectToHide;
    }

    public AnimationHandle getSelectToLeftAnim() {
        if (m_selectToLeft == null) {
            m_selectToLeft = m_view.acquireAnimation(SELECTTOLEFT_ANIM_NAME);
        }
        return m_selectToLeft;
    }

    /**
     * Last of the cached getters. Any new marker getter should follow the same sequence: null
     * check, acquire, store, return.
     */
    public AnimationHandle getSelectToRightAnim() {
        if (m_selectToRight == null) {
            m_selectToRight = m_view.acquireAnimation(SELECTTORIGHT_ANIM_NAME);
        }
        return m_selectToRight;
    }

    /**
     * Plays defaultToHide through playMarker with restart false. Play methods skip the handle
     * cache entirely: each call goes to m_view and returns whatever handle it gives back, even if
     * getDefaultToHideAnim has already cached one.
     */
    public AnimationHandle playDefaultToHide() { return m_view.playMarker(DEFAULTTOHIDE_ANIM_NAME, false); }
    
    /**
     * Overload that passes the caller's restart flag through unchanged. The no-argument form is
     * exactly this call with false.
     */
    public AnimationHandle playDefaultToHide(boolean restart) { return m_view.playMarker(DEFAULTTOHIDE_ANIM_NAME, restart); }

    /**
     * Calls playUnitMarker instead of playMarker and passes percent through unchanged. This class
     * does no clamping or scaling, so the caller must supply a value on whatever scale
     * playUnitMarker uses.
     */
    public AnimationHandle playDefaultToHidePercent(float percent) { return m_view.playUnitMarker(DEFAULTTOHIDE_ANIM_NAME, percent); }

    /**
     * Reverse forms mirror the forward ones: playMarkerReverse with false here, or with the
     * caller's flag in the overload below. There is no reverse Percent form, so every marker has
     * exactly five play methods.
     */
    public AnimationHandle playDefaultToHideReverse() { return m_view.playMarkerReverse(DEFAULTTOHIDE_ANIM_NAME, false); }
    
    public AnimationHandle playDefaultToHideReverse(boolean restart) { return m_view.playMarkerReverse(DEFAULTTOHIDE_ANIM_NAME, restart); }

    /**
     * This class keeps no record of which state the scene is in. Choosing between playing this
     * marker and reversing another one is left entirely to the caller.
     */
    public AnimationHandle playDefaultToSelect() { return m_view.playMarker(DEFAULTTOSELECT_ANIM_NAME, false); }
    
    public AnimationHandle playDefaultToSelect(boolean restart) { return m_view.playMarker(DEFAULTTOSELECT_ANIM_NAME, restart); }

    public AnimationHandle playDefaultToSelectPercent(float percent) { return m_view.playUnitMarker(DEFAULTTOSELECT_ANIM_NAME, percent); }

    public AnimationHandle playDefaultToSelectReverse() { return m_view.playMarkerReverse(DEFAULTTOSELECT_ANIM_NAME, false); }
    
    public AnimationHandle playDefaultToSelectReverse(boolean restart) { return m_view.playMarkerReverse(DEFAULTTOSELECT_ANIM_NAME, restart); }

    /**
     * No state is tracked, so nothing here stops a caller from starting this marker while another
     * is playing. How overlapping markers behave is decided inside the view's play calls, not in
     * this class.
     */
    public AnimationHandle playExpandedToDefault() { return m_view.playMarker(EXPANDEDTODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playExpandedToDefault(boolean restart) { return m_view.playMarker(EXPANDEDTODEFAULT_ANIM_NAME, restart); }

    public AnimationHandle playExpandedToDefaultPercent(float percent) { return m_view.playUnitMarker(EXPANDEDTODEFAULT_ANIM_NAME, percent); }

    public AnimationHandle playExpandedToDefaultReverse() { return m_view.playMarkerReverse(EXPANDEDTODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playExpandedToDefaultReverse(boolean restart) { return m_view.playMarkerReverse(EXPANDEDTODEFAULT_ANIM_NAME, restart); }

    /**
     * The left and right expanded families differ only in the constant they pass. Swapping the
     * constants between them would swap the directions with no other visible change.
     */
    public AnimationHandle playExpandedToLeft() { return m_view.playMarker(EXPANDEDTOLEFT_ANIM_NAME, false); }
    
    public AnimationHandle playExpandedToLeft(boolean restart) { return m_view.playMarker(EXPANDEDTOLEFT_ANIM_NAME, restart); }

    public AnimationHandle playExpandedToLeftPercent(float percent) { return m_view.playUnitMarker(EXPANDEDTOLEFT_ANIM_NAME, percent); }

    public AnimationHandle playExpandedToLeftReverse() { return m_view.playMarkerReverse(EXPANDEDTOLEFT_ANIM_NAME, false); }
    
    public AnimationHandle playExpandedToLeftReverse(boolean restart) { return m_view.playMarkerReverse(EXPANDEDTOLEFT_ANIM_NAME, restart); }

    public AnimationHandle playExpandedToRight() { return m_view.playMarker(EXPANDEDTORIGHT_ANIM_NAME, false); }
    
    public AnimationHandle playExpandedToRight(boolean restart) { return m_view.playMarker(EXPANDEDTORIGHT_ANIM_NAME, restart); }

    public AnimationHandle playExpandedToRightPercent(float percent) { return m_view.playUnitMarker(EXPANDEDTORIGHT_ANIM_NAME, percent); }

    public AnimationHandle playExpandedToRightReverse() { return m_view.playMarkerReverse(EXPANDEDTORIGHT_ANIM_NAME, false); }
    
    public AnimationHandle playExpandedToRightReverse(boolean restart) { return m_view.playMarkerReverse(EXPANDEDTORIGHT_ANIM_NAME, restart); }

    /**
     * Uses HIDETODEFAULT_ANIM_NAME, not the find hide-to-default constant. The two families share
     * a shape but play different markers.
     */
    public AnimationHandle playHideToDefault() { return m_view.playMarker(HIDETODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playHideToDefault(boolean restart) { return m_view.playMarker(HIDETODEFAULT_ANIM_NAME, restart); }

    public AnimationHandle playHideToDefaultPercent(float percent) { return m_view.playUnitMarker(HIDETODEFAULT_ANIM_NAME, percent); }

    public AnimationHandle playHideToDefaultReverse() { return m_view.playMarkerReverse(HIDETODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playHideToDefaultReverse(boolean restart) { return m_view.playMarkerReverse(HIDETODEFAULT_ANIM_NAME, restart); }

    /**
     * Each play method is a single delegating expression with no side effects in this object, so
     * these methods can be called in any order, and repeatedly, as far as this class is concerned.
     */
    public AnimationHandle playHideToSelect() { return m_view.playMarker(HIDETOSELECT_ANIM_NAME, false); }
    
    public AnimationHandle playHideToSelect(boolean restart) { return m_view.playMarker(HIDETOSELECT_ANIM_NAME, restart); }

    public AnimationHandle playHideToSelectPercent(float percent) { return m_view.playUnitMarker(HIDETOSELECT_ANIM_NAME, percent); }

    public AnimationHandle playHideToSelectReverse() { return m_view.playMarkerReverse(HIDETOSELECT_ANIM_NAME, false); }
    
    public AnimationHandle playHideToSelectReverse(boolean restart) { return m_view.playMarkerReverse(HIDETOSELECT_ANIM_NAME, restart); }

    /**
     * Collapse and expand are separate markers. This class offers both playing expand and
     * reversing collapse, and takes no position on which one a caller should use.
     */
    public AnimationHandle playJarvisCollapseToHalfScreen() { return m_view.playMarker(JARVIS_COLLAPSETOHALFSCREEN_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisCollapseToHalfScreen(boolean restart) { return m_view.playMarker(JARVIS_COLLAPSETOHALFSCREEN_ANIM_NAME, restart); }

    public AnimationHandle playJarvisCollapseToHalfScreenPercent(float percent) { return m_view.playUnitMarker(JARVIS_COLLAPSETOHALFSCREEN_ANIM_NAME, percent); }

    public AnimationHandle playJarvisCollapseToHalfScreenReverse() { return m_view.playMarkerReverse(JARVIS_COLLAPSETOHALFSCREEN_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisCollapseToHalfScreenReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_COLLAPSETOHALFSCREEN_ANIM_NAME, restart); }

    public AnimationHandle playJarvisExpandToFullScreen() { return m_view.playMarker(JARVIS_EXPANDTOFULLSCREEN_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisExpandToFullScreen(boolean restart) { return m_view.playMarker(JARVIS_EXPANDTOFULLSCREEN_ANIM_NAME, restart); }

    public AnimationHandle playJarvisExpandToFullScreenPercent(float percent) { return m_view.playUnitMarker(JARVIS_EXPANDTOFULLSCREEN_ANIM_NAME, percent); }

    public AnimationHandle playJarvisExpandToFullScreenReverse() { return m_view.playMarkerReverse(JARVIS_EXPANDTOFULLSCREEN_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisExpandToFullScreenReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_EXPANDTOFULLSCREEN_ANIM_NAME, restart); }

    /**
     * Plays the upper-case J collapse marker; its expand counterpart below uses the lower-case
     * constant. Each method passes its own constant, so the case difference is carried through
     * automatically.
     */
    public AnimationHandle playJarvisFindCollapseToHalfScreen() { return m_view.playMarker(JARVIS_FIND_COLLAPSETOHALFSCREEN_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindCollapseToHalfScreen(boolean restart) { return m_view.playMarker(JARVIS_FIND_COLLAPSETOHALFSCREEN_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindCollapseToHalfScreenPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_COLLAPSETOHALFSCREEN_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindCollapseToHalfScreenReverse() { return m_view.playMarkerReverse(JARVIS_FIND_COLLAPSETOHALFSCREEN_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindCollapseToHalfScreenReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_COLLAPSETOHALFSCREEN_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindExpandToFullScreen() { return m_view.playMarker(JARVIS_FIND_EXPANDTOFULLSCREEN_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindExpandToFullScreen(boolean restart) { return m_view.playMarker(JARVIS_FIND_EXPANDTOFULLSCREEN_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindExpandToFullScreenPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_EXPANDTOFULLSCREEN_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindExpandToFullScreenReverse() { return m_view.playMarkerReverse(JARVIS_FIND_EXPANDTOFULLSCREEN_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindExpandToFullScreenReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_EXPANDTOFULLSCREEN_ANIM_NAME, restart); }

    /**
     * Full-screen find family. The auto, left and right incoming markers each have their own five
     * play methods and share nothing but the naming pattern.
     */
    public AnimationHandle playJarvisFindFullScreenAutoIncoming() { return m_view.playMarker(JARVIS_FIND_FULLSCREENAUTOINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenAutoIncoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_FULLSCREENAUTOINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenAutoIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_FULLSCREENAUTOINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindFullScreenAutoIncomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENAUTOINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenAutoIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENAUTOINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenAutoOutcoming() { return m_view.playMarker(JARVIS_FIND_FULLSCREENAUTOOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenAutoOutcoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_FULLSCREENAUTOOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenAutoOutcomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_FULLSCREENAUTOOUTCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindFullScreenAutoOutcomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENAUTOOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenAutoOutcomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENAUTOOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenLeftIncoming() { return m_view.playMarker(JARVIS_FIND_FULLSCREENLEFTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenLeftIncoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_FULLSCREENLEFTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenLeftIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_FULLSCREENLEFTINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindFullScreenLeftIncomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENLEFTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenLeftIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENLEFTINCOMING_ANIM_NAME, restart); }

    /**
     * Plain outcoming, distinct from the auto outcoming marker above. Calling the wrong one plays
     * a different marker with no error from this class.
     */
    public AnimationHandle playJarvisFindFullScreenOutcoming() { return m_view.playMarker(JARVIS_FIND_FULLSCREENOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenOutcoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_FULLSCREENOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenOutcomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_FULLSCREENOUTCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindFullScreenOutcomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenOutcomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenRightIncoming() { return m_view.playMarker(JARVIS_FIND_FULLSCREENRIGHTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenRightIncoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_FULLSCREENRIGHTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenRightIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_FULLSCREENRIGHTINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindFullScreenRightIncomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENRIGHTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenRightIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_FULLSCREENRIGHTINCOMING_ANIM_NAME, restart); }

    /**
     * Scrim hide for the find family. Pairing it with the scrim show methods below is up to the
     * caller; neither one calls the other.
     */
    public AnimationHandle playJarvisFindFullScreenScrimHide() { return m_view.playMarker(JARVIS_FIND_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenScrimHide(boolean restart) { return m_view.playMarker(JARVIS_FIND_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenScrimHidePercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindFullScreenScrimHideReverse() { return m_view.playMarkerReverse(JARVIS_FIND_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenScrimHideReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenScrimShow() { return m_view.playMarker(JARVIS_FIND_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenScrimShow(boolean restart) { return m_view.playMarker(JARVIS_FIND_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindFullScreenScrimShowPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindFullScreenScrimShowReverse() { return m_view.playMarkerReverse(JARVIS_FIND_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindFullScreenScrimShowReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, restart); }

    /**
     * Half-screen find family; these pass the upper-case J constants, so they play the markers
     * spelled that way.
     */
    public AnimationHandle playJarvisFindHalfScreenAutoIncoming() { return m_view.playMarker(JARVIS_FIND_HALFSCREENAUTOINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenAutoIncoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_HALFSCREENAUTOINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHalfScreenAutoIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_HALFSCREENAUTOINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindHalfScreenAutoIncomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENAUTOINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenAutoIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENAUTOINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHalfScreenAutoOutcoming() { return m_view.playMarker(JARVIS_FIND_HALFSCREENAUTOOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenAutoOutcoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_HALFSCREENAUTOOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHalfScreenAutoOutcomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_HALFSCREENAUTOOUTCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindHalfScreenAutoOutcomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENAUTOOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenAutoOutcomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENAUTOOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHalfScreenLeftIncoming() { return m_view.playMarker(JARVIS_FIND_HALFSCREENLEFTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenLeftIncoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_HALFSCREENLEFTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHalfScreenLeftIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_HALFSCREENLEFTINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindHalfScreenLeftIncomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENLEFTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenLeftIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENLEFTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHalfScreenOutcoming() { return m_view.playMarker(JARVIS_FIND_HALFSCREENOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenOutcoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_HALFSCREENOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHalfScreenOutcomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_HALFSCREENOUTCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindHalfScreenOutcomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenOutcomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHalfScreenRightIncoming() { return m_view.playMarker(JARVIS_FIND_HALFSCREENRIGHTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenRightIncoming(boolean restart) { return m_view.playMarker(JARVIS_FIND_HALFSCREENRIGHTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHalfScreenRightIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_HALFSCREENRIGHTINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindHalfScreenRightIncomingReverse() { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENRIGHTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHalfScreenRightIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_HALFSCREENRIGHTINCOMING_ANIM_NAME, restart); }

    /**
     * Find hide-to-default, separate from playHideToDefault. Its constant also starts with an
     * upper-case J.
     */
    public AnimationHandle playJarvisFindHideToDefault() { return m_view.playMarker(JARVIS_FIND_HIDETODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHideToDefault(boolean restart) { return m_view.playMarker(JARVIS_FIND_HIDETODEFAULT_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFindHideToDefaultPercent(float percent) { return m_view.playUnitMarker(JARVIS_FIND_HIDETODEFAULT_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFindHideToDefaultReverse() { return m_view.playMarkerReverse(JARVIS_FIND_HIDETODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFindHideToDefaultReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FIND_HIDETODEFAULT_ANIM_NAME, restart); }

    /**
     * Non-find full-screen family, matching the getter block of the same names. Play methods and
     * getters can be mixed freely because they share no state in this class.
     */
    public AnimationHandle playJarvisFullScreenAutoIncoming() { return m_view.playMarker(JARVIS_FULLSCREENAUTOINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenAutoIncoming(boolean restart) { return m_view.playMarker(JARVIS_FULLSCREENAUTOINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFullScreenAutoIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FULLSCREENAUTOINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFullScreenAutoIncomingReverse() { return m_view.playMarkerReverse(JARVIS_FULLSCREENAUTOINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenAutoIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FULLSCREENAUTOINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFullScreenAutoOutcoming() { return m_view.playMarker(JARVIS_FULLSCREENAUTOOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenAutoOutcoming(boolean restart) { return m_view.playMarker(JARVIS_FULLSCREENAUTOOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFullScreenAutoOutcomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FULLSCREENAUTOOUTCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFullScreenAutoOutcomingReverse() { return m_view.playMarkerReverse(JARVIS_FULLSCREENAUTOOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenAutoOutcomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FULLSCREENAUTOOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFullScreenLeftIncoming() { return m_view.playMarker(JARVIS_FULLSCREENLEFTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenLeftIncoming(boolean restart) { return m_view.playMarker(JARVIS_FULLSCREENLEFTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFullScreenLeftIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FULLSCREENLEFTINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFullScreenLeftIncomingReverse() { return m_view.playMarkerReverse(JARVIS_FULLSCREENLEFTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenLeftIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FULLSCREENLEFTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFullScreenOutcoming() { return m_view.playMarker(JARVIS_FULLSCREENOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenOutcoming(boolean restart) { return m_view.playMarker(JARVIS_FULLSCREENOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFullScreenOutcomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FULLSCREENOUTCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFullScreenOutcomingReverse() { return m_view.playMarkerReverse(JARVIS_FULLSCREENOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenOutcomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FULLSCREENOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFullScreenRightIncoming() { return m_view.playMarker(JARVIS_FULLSCREENRIGHTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenRightIncoming(boolean restart) { return m_view.playMarker(JARVIS_FULLSCREENRIGHTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisFullScreenRightIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_FULLSCREENRIGHTINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisFullScreenRightIncomingReverse() { return m_view.playMarkerReverse(JARVIS_FULLSCREENRIGHTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisFullScreenRightIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_FULLSCREENRIGHTINCOMING_ANIM_NAME, restart); }

    /**
     * Methods are sorted by name, so the LowPerf overloads sit between
     * playJarvisHalfScreenAutoIncoming(boolean) and playJarvisHalfScreenAutoIncomingPercent. The
     * Percent and Reverse methods that follow the LowPerf block still belong to the plain marker.
     */
    public AnimationHandle playJarvisHalfScreenAutoIncoming() { return m_view.playMarker(JARVIS_HALFSCREENAUTOINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenAutoIncoming(boolean restart) { return m_view.playMarker(JARVIS_HALFSCREENAUTOINCOMING_ANIM_NAME, restart); }

    /**
     * LowPerf incoming marker with all five forms. The choice between this marker and the plain
     * one is made by the caller, not by this class.
     */
    public AnimationHandle playJarvisHalfScreenAutoIncomingLowPerf() { return m_view.playMarker(JARVIS_HALFSCREENAUTOINCOMING_LOW_PERF_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenAutoIncomingLowPerf(boolean restart) { return m_view.playMarker(JARVIS_HALFSCREENAUTOINCOMING_LOW_PERF_ANIM_NAME, restart); }

    public AnimationHandle playJarvisHalfScreenAutoIncomingLowPerfPercent(float percent) { return m_view.playUnitMarker(JARVIS_HALFSCREENAUTOINCOMING_LOW_PERF_ANIM_NAME, percent); }

    public AnimationHandle playJarvisHalfScreenAutoIncomingLowPerfReverse() { return m_view.playMarkerReverse(JARVIS_HALFSCREENAUTOINCOMING_LOW_PERF_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenAutoIncomingLowPerfReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_HALFSCREENAUTOINCOMING_LOW_PERF_ANIM_NAME, restart); }

    /**
     * Back to the plain half-screen auto-incoming marker, not the LowPerf one, even though it
     * appears after the LowPerf block.
     */
    public AnimationHandle playJarvisHalfScreenAutoIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_HALFSCREENAUTOINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisHalfScreenAutoIncomingReverse() { return m_view.playMarkerReverse(JARVIS_HALFSCREENAUTOINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenAutoIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_HALFSCREENAUTOINCOMING_ANIM_NAME, restart); }

    /**
     * Same layout as the incoming group: the plain outgoing methods wrap around the LowPerf
     * outgoing block. Both use the capital C spelling in their names.
     */
    public AnimationHandle playJarvisHalfScreenAutoOutComing() { return m_view.playMarker(JARVIS_HALFSCREENAUTOOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenAutoOutComing(boolean restart) { return m_view.playMarker(JARVIS_HALFSCREENAUTOOUTCOMING_ANIM_NAME, restart); }

    /**
     * LowPerf outgoing marker, with its own constant and five play forms.
     */
    public AnimationHandle playJarvisHalfScreenAutoOutComingLowPerf() { return m_view.playMarker(JARVIS_HALFSCREENAUTOOUTCOMING_LOW_PERF_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenAutoOutComingLowPerf(boolean restart) { return m_view.playMarker(JARVIS_HALFSCREENAUTOOUTCOMING_LOW_PERF_ANIM_NAME, restart); }

    public AnimationHandle playJarvisHalfScreenAutoOutComingLowPerfPercent(float percent) { return m_view.playUnitMarker(JARVIS_HALFSCREENAUTOOUTCOMING_LOW_PERF_ANIM_NAME, percent); }

    public AnimationHandle playJarvisHalfScreenAutoOutComingLowPerfReverse() { return m_view.playMarkerReverse(JARVIS_HALFSCREENAUTOOUTCOMING_LOW_PERF_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenAutoOutComingLowPerfReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_HALFSCREENAUTOOUTCOMING_LOW_PERF_ANIM_NAME, restart); }

    /**
     * Plain outgoing marker again; its Percent and Reverse forms follow the LowPerf block because
     * of the name ordering.
     */
    public AnimationHandle playJarvisHalfScreenAutoOutComingPercent(float percent) { return m_view.playUnitMarker(JARVIS_HALFSCREENAUTOOUTCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisHalfScreenAutoOutComingReverse() { return m_view.playMarkerReverse(JARVIS_HALFSCREENAUTOOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenAutoOutComingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_HALFSCREENAUTOOUTCOMING_ANIM_NAME, restart); }

    /**
     * Remaining half-screen markers: left incoming, outcoming and right incoming, each with its
     * own five forms.
     */
    public AnimationHandle playJarvisHalfScreenLeftIncoming() { return m_view.playMarker(JARVIS_HALFSCREENLEFTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenLeftIncoming(boolean restart) { return m_view.playMarker(JARVIS_HALFSCREENLEFTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisHalfScreenLeftIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_HALFSCREENLEFTINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisHalfScreenLeftIncomingReverse() { return m_view.playMarkerReverse(JARVIS_HALFSCREENLEFTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenLeftIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_HALFSCREENLEFTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisHalfScreenOutcoming() { return m_view.playMarker(JARVIS_HALFSCREENOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenOutcoming(boolean restart) { return m_view.playMarker(JARVIS_HALFSCREENOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisHalfScreenOutcomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_HALFSCREENOUTCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisHalfScreenOutcomingReverse() { return m_view.playMarkerReverse(JARVIS_HALFSCREENOUTCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenOutcomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_HALFSCREENOUTCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisHalfScreenRightIncoming() { return m_view.playMarker(JARVIS_HALFSCREENRIGHTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenRightIncoming(boolean restart) { return m_view.playMarker(JARVIS_HALFSCREENRIGHTINCOMING_ANIM_NAME, restart); }

    public AnimationHandle playJarvisHalfScreenRightIncomingPercent(float percent) { return m_view.playUnitMarker(JARVIS_HALFSCREENRIGHTINCOMING_ANIM_NAME, percent); }

    public AnimationHandle playJarvisHalfScreenRightIncomingReverse() { return m_view.playMarkerReverse(JARVIS_HALFSCREENRIGHTINCOMING_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHalfScreenRightIncomingReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_HALFSCREENRIGHTINCOMING_ANIM_NAME, restart); }

    /**
     * Home scrim hide, separate from the find scrim hide. The two scrim families play different
     * markers.
     */
    public AnimationHandle playJarvisHomeFullScreenScrimHide() { return m_view.playMarker(JARVIS_HOME_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHomeFullScreenScrimHide(boolean restart) { return m_view.playMarker(JARVIS_HOME_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, restart); }

    public AnimationHandle playJarvisHomeFullScreenScrimHidePercent(float percent) { return m_view.playUnitMarker(JARVIS_HOME_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, percent); }

    public AnimationHandle playJarvisHomeFullScreenScrimHideReverse() { return m_view.playMarkerReverse(JARVIS_HOME_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHomeFullScreenScrimHideReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_HOME_FULL_SCREEN_SCRIM_HIDE_ANIM_NAME, restart); }

    /**
     * Home scrim show. Like every play method, it returns the view's handle rather than the one
     * cached by getJarvisHomeFullScreenScrimShowAnim.
     */
    public AnimationHandle playJarvisHomeFullScreenScrimShow() { return m_view.playMarker(JARVIS_HOME_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHomeFullScreenScrimShow(boolean restart) { return m_view.playMarker(JARVIS_HOME_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, restart); }

    public AnimationHandle playJarvisHomeFullScreenScrimShowPercent(float percent) { return m_view.playUnitMarker(JARVIS_HOME_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, percent); }

    public AnimationHandle playJarvisHomeFullScreenScrimShowReverse() { return m_view.playMarkerReverse(JARVIS_HOME_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, false); }
    
    public AnimationHandle playJarvisHomeFullScreenScrimShowReverse(boolean restart) { return m_view.playMarkerReverse(JARVIS_HOME_FULL_SCREEN_SCRIM_SHOW_ANIM_NAME, restart); }

    /**
     * Plays transitions out of the left state. Here the left is the starting state, while the
     * expanded-to-left and select-to-left families play transitions into it.
     */
    public AnimationHandle playLeftToDefault() { return m_view.playMarker(LEFTTODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playLeftToDefault(boolean restart) { return m_view.playMarker(LEFTTODEFAULT_ANIM_NAME, restart); }

    public AnimationHandle playLeftToDefaultPercent(float percent) { return m_view.playUnitMarker(LEFTTODEFAULT_ANIM_NAME, percent); }

    public AnimationHandle playLeftToDefaultReverse() { return m_view.playMarkerReverse(LEFTTODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playLeftToDefaultReverse(boolean restart) { return m_view.playMarkerReverse(LEFTTODEFAULT_ANIM_NAME, restart); }

    public AnimationHandle playLeftToExpanded() { return m_view.playMarker(LEFTTOEXPANDED_ANIM_NAME, false); }
    
    public AnimationHandle playLeftToExpanded(boolean restart) { return m_view.playMarker(LEFTTOEXPANDED_ANIM_NAME, restart); }

    public AnimationHandle playLeftToExpandedPercent(float percent) { return m_view.playUnitMarker(LEFTTOEXPANDED_ANIM_NAME, percent); }

    public AnimationHandle playLeftToExpandedReverse() { return m_view.playMarkerReverse(LEFTTOEXPANDED_ANIM_NAME, false); }
    
    public AnimationHandle playLeftToExpandedReverse(boolean restart) { return m_view.playMarkerReverse(LEFTTOEXPANDED_ANIM_NAME, restart); }

    public AnimationHandle playLeftToSelect() { return m_view.playMarker(LEFTTOSELECT_ANIM_NAME, false); }
    
    public AnimationHandle playLeftToSelect(boolean restart) { return m_view.playMarker(LEFTTOSELECT_ANIM_NAME, restart); }

    public AnimationHandle playLeftToSelectPercent(float percent) { return m_view.playUnitMarker(LEFTTOSELECT_ANIM_NAME, percent); }

    public AnimationHandle playLeftToSelectReverse() { return m_view.playMarkerReverse(LEFTTOSELECT_ANIM_NAME, false); }
    
    public AnimationHandle playLeftToSelectReverse(boolean restart) { return m_view.playMarkerReverse(LEFTTOSELECT_ANIM_NAME, restart); }

    /**
     * Right-state family, mirroring the left-state methods one for one with the RIGHTTO constants.
     */
    public AnimationHandle playRightToDefault() { return m_view.playMarker(RIGHTTODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playRightToDefault(boolean restart) { return m_view.playMarker(RIGHTTODEFAULT_ANIM_NAME, restart); }

    public AnimationHandle playRightToDefaultPercent(float percent) { return m_view.playUnitMarker(RIGHTTODEFAULT_ANIM_NAME, percent); }

    public AnimationHandle playRightToDefaultReverse() { return m_view.playMarkerReverse(RIGHTTODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playRightToDefaultReverse(boolean restart) { return m_view.playMarkerReverse(RIGHTTODEFAULT_ANIM_NAME, restart); }

    public AnimationHandle playRightToExpanded() { return m_view.playMarker(RIGHTTOEXPANDED_ANIM_NAME, false); }
    
    public AnimationHandle playRightToExpanded(boolean restart) { return m_view.playMarker(RIGHTTOEXPANDED_ANIM_NAME, restart); }

    public AnimationHandle playRightToExpandedPercent(float percent) { return m_view.playUnitMarker(RIGHTTOEXPANDED_ANIM_NAME, percent); }

    public AnimationHandle playRightToExpandedReverse() { return m_view.playMarkerReverse(RIGHTTOEXPANDED_ANIM_NAME, false); }
    
    public AnimationHandle playRightToExpandedReverse(boolean restart) { return m_view.playMarkerReverse(RIGHTTOEXPANDED_ANIM_NAME, restart); }

    public AnimationHandle playRightToSelect() { return m_view.playMarker(RIGHTTOSELECT_ANIM_NAME, false); }
    
    public AnimationHandle playRightToSelect(boolean restart) { return m_view.playMarker(RIGHTTOSELECT_ANIM_NAME, restart); }

    public AnimationHandle playRightToSelectPercent(float percent) { return m_view.playUnitMarker(RIGHTTOSELECT_ANIM_NAME, percent); }

    public AnimationHandle playRightToSelectReverse() { return m_view.playMarkerReverse(RIGHTTOSELECT_ANIM_NAME, false); }
    
    public AnimationHandle playRightToSelectReverse(boolean restart) { return m_view.playMarkerReverse(RIGHTTOSELECT_ANIM_NAME, restart); }

    /**
     * Select-state family, with five targets. Select-to-hide, select-to-left and select-to-right
     * below follow the same five-method shape.
     */
    public AnimationHandle playSelectToDefault() { return m_view.playMarker(SELECTTODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToDefault(boolean restart) { return m_view.playMarker(SELECTTODEFAULT_ANIM_NAME, restart); }

    public AnimationHandle playSelectToDefaultPercent(float percent) { return m_view.playUnitMarker(SELECTTODEFAULT_ANIM_NAME, percent); }

    public AnimationHandle playSelectToDefaultReverse() { return m_view.playMarkerReverse(SELECTTODEFAULT_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToDefaultReverse(boolean restart) { return m_view.playMarkerReverse(SELECTTODEFAULT_ANIM_NAME, restart); }

    public AnimationHandle playSelectToExpanded() { return m_view.playMarker(SELECTTOEXPANDED_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToExpanded(boolean restart) { return m_view.playMarker(SELECTTOEXPANDED_ANIM_NAME, restart); }

    public AnimationHandle playSelectToExpandedPercent(float percent) { return m_view.playUnitMarker(SELECTTOEXPANDED_ANIM_NAME, percent); }

    public AnimationHandle playSelectToExpandedReverse() { return m_view.playMarkerReverse(SELECTTOEXPANDED_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToExpandedReverse(boolean restart) { return m_view.playMarkerReverse(SELECTTOEXPANDED_ANIM_NAME, restart); }

    public AnimationHandle playSelectToHide() { return m_view.playMarker(SELECTTOHIDE_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToHide(boolean restart) { return m_view.playMarker(SELECTTOHIDE_ANIM_NAME, restart); }

    public AnimationHandle playSelectToHidePercent(float percent) { return m_view.playUnitMarker(SELECTTOHIDE_ANIM_NAME, percent); }

    public AnimationHandle playSelectToHideReverse() { return m_view.playMarkerReverse(SELECTTOHIDE_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToHideReverse(boolean restart) { return m_view.playMarkerReverse(SELECTTOHIDE_ANIM_NAME, restart); }

    /**
     * Select-to-left and select-to-right differ only in their constant, as with the other left and
     * right pairs.
     */
    public AnimationHandle playSelectToLeft() { return m_view.playMarker(SELECTTOLEFT_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToLeft(boolean restart) { return m_view.playMarker(SELECTTOLEFT_ANIM_NAME, restart); }

    public AnimationHandle playSelectToLeftPercent(float percent) { return m_view.playUnitMarker(SELECTTOLEFT_ANIM_NAME, percent); }

    public AnimationHandle playSelectToLeftReverse() { return m_view.playMarkerReverse(SELECTTOLEFT_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToLeftReverse(boolean restart) { return m_view.playMarkerReverse(SELECTTOLEFT_ANIM_NAME, restart); }

    public AnimationHandle playSelectToRight() { return m_view.playMarker(SELECTTORIGHT_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToRight(boolean restart) { return m_view.playMarker(SELECTTORIGHT_ANIM_NAME, restart); }

    public AnimationHandle playSelectToRightPercent(float percent) { return m_view.playUnitMarker(SELECTTORIGHT_ANIM_NAME, percent); }

    public AnimationHandle playSelectToRightReverse() { return m_view.playMarkerReverse(SELECTTORIGHT_ANIM_NAME, false); }
    
    public AnimationHandle playSelectToRightReverse(boolean restart) { return m_view.playMarkerReverse(SELECTTORIGHT_ANIM_NAME, restart); }

    /**
     * Goes through the inherited getView() rather than m_view, which the other setters use. A
     * single callback is registered for the whole view, since the signature takes no marker name.
     */
    public void setAnimationListener(SceneView.AnimationCallback callback) {
        getView().setAnimationListener(callback);
    }

    /**
     * Passes the provider to m_view only; neither FeatureContentTitle nor FeatureContentImage is
     * called here.
     */
    public void setDataSource(DataProviderBase dataSource) {
        m_view.setDataSource(dataSource);
    }

    /**
     * Sets the text of the long text layer by its name. The CharSequence is passed through
     * unchanged, so null and empty handling is up to setTextContent.
     */
    public void setFeatureContentTextLongText(CharSequence text) { m_view.setTextContent(FEATURECONTENTTEXTLONG_LAYER_NAME, text);}

    /**
     * Short text layer; it uses the same call as the long and plain setters and differs only in
     * the layer name.
     */
    public void setFeatureContentTextShortText(CharSequence text) { m_view.setTextContent(FEATURECONTENTTEXTSHORT_LAYER_NAME, text);}

    /**
     * Plain text layer. All three text setters target layers directly by name, with no check here
     * that the layer exists.
     */
    public void setFeatureContentTextText(CharSequence text) { m_view.setTextContent(FEATURECONTENTTEXT_LAYER_NAME, text);}

    /**
     * Forwards the handler to the view. There is no matching getter, and this class keeps no
     * reference of its own to the handler.
     */
    public void setSelectionHandler(ISelectionHandler handler) {
        m_view.setSelectionHandler(handler);
    }
}
