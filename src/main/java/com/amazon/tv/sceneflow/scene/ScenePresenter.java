package com.amazon.tv.sceneflow.scene;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ScenePresenter represents all configuration of presenters, data bindings,
 * message receivers, and animators used to display an entire scene.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
public class ScenePresenter {
    private static final String TAG = ScenePresenter.class.getSimpleName();

    public static final String SCENE_STYLE_BACKGROUND_COLOR = "backgroundColor";

    /**
     * There is no setter for these lists; Jackson fills them through the getters by default.
     */
    private final List<SceneNodePresenterCriteria> mCriteria = new ArrayList<>();
    private final List<SceneTransitionCriteria> mTransitions = new ArrayList<>();
    private SceneNodePresenterStyles mStyles = new SceneNodePresenterStyles();

    @JsonIgnore
    protected Map<String, SceneNodePresenterCriteria.Response> mResponseMap = new HashMap<>();
    @JsonIgnore
    protected Map<SceneNode, SceneNodePresenterCriteria> mCriteriaMap = new HashMap<>();

    @JsonIgnore
    private final Map<String, Object> mAdditionalProperties = new HashMap<>();

    @JsonIgnore
    protected Scene mScene;

    private NavigationMap mNavigation = new NavigationMap();
    private SceneNodePresenterStyles.StyleSelector mStyleSelector;

    public ScenePresenter() {
    }

    public ScenePresenter(Scene scene) {
        mScene = scene;
    }

    /**
     * Traverses the {@link #getCriteria()} list and returns the first {@link SceneNodePresenterCriteria}
     * that matches the specified {@link SceneNode} parameter. Matches are cached per node.
     *
     * @param node the {@link SceneNode} to match against the scene criteria
     * @return the {@link SceneNodePresenterCriteria} that matched the node if found; otherwise, null
     */
    public SceneNodePresenterCriteria findMatchingCriteria(SceneNode node) {
        // Only successful matches are cached. A node with no match rescans the whole list on every
        // call.
        SceneNodePresenterCriteria cachedCriteria = mCriteriaMap.get(node);
        if (cachedCriteria != null) {
            return cachedCriteria;
        }
        // The first match wins, so a catch-all fallback criteria must come last in the list.
        for (SceneNodePresenterCriteria criteria : mCriteria) {
            if (criteria.matches(node)) {
                mCriteriaMap.put(node, criteria);
                return criteria;
            }
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Matching criteria not found. While not required, it's usually a good idea to provide" +
                    " a fallback criteria.");
        }
        return null;
    }

    /**
     * @return additional properties for this ScenePresenter instance
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return mAdditionalProperties;
    }

    /**
     * @return the presenter configuration criteria for a scene
     */
    @JsonProperty("criteria")
    public List<SceneNodePresenterCriteria> getCriteria() {
        return mCriteria;
    }

    /**
     * @return the scene navigation based on bindings of {@link com.amazon.tv.sceneflow.scene.SceneNavigator} implementations
     */
    @JsonProperty("navigation")
    public NavigationMap getNavigation() {
        return mNavigation;
    }

    /**
     * Convenience method for retrieving a list of receivers from a scene node
     * based on its associated presenter criteria.
     *
     * @param node the scene node for which receiver criteria will be applied
     * @return the list of message receivers associated with a given scene node
     */
    public List<MessageHub.Receiver> getReceivers(SceneNode node) {
        SceneNodePresenterCriteria criteria = findMatchingCriteria(node);
        if (criteria != null) {
            // Returns the criteria's own list, not a copy.
            return criteria.receivers;
        }
        return null;
    }

    /**
     * Returns registered response objects. If the JSON configuration specifies a
     * response which cannot be found in the registered presenter responses,
     * the name is looked up as a presenter class name.
     * <p>
     * If such a class is found, it is wrapped in a SimpleResponse instance that is
     * registered with this presenter and returned.
     *
     * @param name the name of a response registered by {@link #registerResponse(String, SceneNodePresenterCriteria.Response)}
     * @return the Response to the name specified by the name argument, a simple response if
     * the name is a class name; otherwise, null
     */
    public SceneNodePresenterCriteria.Response getResponse(String name) {
        // An unregistered name is tried as a class name. A successful lookup is registered, so
        // reflection runs once per name. A failed lookup is not cached and is retried and logged
        // on every call.
        SceneNodePresenterCriteria.Response response = mResponseMap.get(name);
        if (response == null) {
            try {
                Class<? extends SceneNodePresenter> clazz = (Class<? extends SceneNodePresenter>) Class.forName(name);
                response = new SceneNodePresenterCriteria.SimpleResponse(clazz);
                registerResponse(name, response);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "response must be a valid presenter class name or must be registered by the ScenePresenter implementation: " + name);
            }
        }
        return response;
    }

    public SceneNodePresenterStyles.StyleSelector getStyleSelector() {
        return mStyleSelector;
    }

    /**
     * @return the scene presenter styles at the scene level
     */
    @JsonProperty("styles")
    public SceneNodePresenterStyles getStyles() {
        return mStyles;
    }

    /**
     * @return the scene transitions that apply to specific navigation events
     */
    @JsonProperty("transitions")
    public List<SceneTransitionCriteria> getTransitions() {
        return mTransitions;
    }

    /**
     * Maps a scene {@link SceneNode} to a {@link SceneNodePresenter} to display its content. This
     * method finds the {@link SceneNodePresenterCriteria} that matches the specified scene node
     * and instantiate the registered {@link SceneNodePresenter} responsible for displaying it.
     *
     * @param node the {@link SceneNode} associated with the {@link SceneNodePresenter}
     * @return a {@link SceneNodePresenter} for the specified {@link SceneNode} if a matching
     * presenter is found in the scene configuration; otherwise, null
     */
    public SceneNodePresenter map(SceneNode node) {
        SceneNodePresenterCriteria criteria = findMatchingCriteria(node);
        if (criteria != null) {
            // criteria.response is a name, resolved through the registry or as a class name.
            SceneNodePresenterCriteria.Response response = getResponse(criteria.response);
            if (response != null) {
                return response.create(node, criteria.styles);
            }
        }
        return null;
    }

    /**
     * Register a scene node presenter {@link SceneNodePresenterCriteria.Response} for the specified name.
     *
     * @param name     name of a response that cannot be found in the scene presenter configuration
     * @param response the response
     */
    protected void registerResponse(String name, SceneNodePresenterCriteria.Response response) {
        mResponseMap.put(name, response);
    }

    /**
     * Adds a property for this ScenePresenter instance.
     *
     * @param name  the name of the property
     * @param value the value of the property
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        mAdditionalProperties.put(name, value);
    }

    /**
     * Sets the scene navigation map containing action bindings.
     *
     * @param navigation the map of implementations used to navigate when actions occur in a scene
     */
    public void setNavigation(NavigationMap navigation) {
        mNavigation = navigation;
    }

    /**
     * Sets scene on which styles and presentation criteria are defined.
     */
    public void setScene(Scene scene) {
        this.mScene = scene;
    }

    /**
     * Sets the {@link SceneNodePresenterStyles.StyleSelector} used to resolve resource identifiers.
     *
     * @param styleSelector the {@link SceneNodePresenterStyles.StyleSelector} instance for this ScenePresenter instance
     */
    public void setStyleSelector(SceneNodePresenterStyles.StyleSelector styleSelector) {
        // The selector is pushed only into the styles present now: the scene styles and each
        // criteria's styles. Criteria added later, and nested styles, do not receive it.
        mStyleSelector = styleSelector;
        if (mStyles != null) {
            mStyles.setStyleSelector(styleSelector);
        }
        for (SceneNodePresenterCriteria criteria : mCriteria) {
            SceneNodePresenterStyles styles = criteria.styles;
            if (styles != null) {
                styles.setStyleSelector(styleSelector);
            }
        }
    }

    /**
     * Sets the presentation styles for this scene
     */
    public void setStyles(SceneNodePresenterStyles styles) {
        // The new styles object does not receive the current StyleSelector.
        mStyles = styles;
    }

    /**
     * Specify the children layout parameters of a given parent scene node
     *
     * @param context     the Android context
     * @param parent      parent scene node presenter
     * @param child       the scene node for which layout params will be defined
     * @param childPresenter the child scene node presenter
     * @return {@link FrameLayout.LayoutParams} specified for the given node
     * if a matching {@link SceneNodePresenterCriteria} for the specified node is found
     * in the scene configuration;
     * - otherwise, null
     */
    public FrameLayout.LayoutParams specifyChildLayout(Context context, SceneNodePresenter parent, SceneNode child, SceneNodePresenter childPresenter) {
        SceneNodePresenterCriteria criteria = findMatchingCriteria(child);
        FrameLayout.LayoutParams layout = null;
        if (criteria != null) {
            if (criteria.styles != null) {
                // first attempt to load the layout params from the criteria styles
                layout = criteria.styles.getLayout("layout", context, null);
            }
            // otherwise let the response specify the layout params
            if (layout == null) {
                SceneNodePresenterCriteria.Response response = getResponse(criteria.response);
                if (response != null) {
                    layout = response.layout(parent, child, childPresenter);
                }
            }
        }
        return layout;
    }

    /**
     * Loads a scene transition from navigation context
     *
     * @param navigationContext the navigation context
     * @return the {@link SceneTransition} specified for a given navigation event
     */
    public SceneTransition specifyTransition(SceneNavigator.NavigationContext navigationContext) {
        // navigationContext.presenter must be non-null.
        SceneNodePresenterCriteria presenterCriteria = findMatchingCriteria(navigationContext.presenter.getNode());
        SceneNodePresenterCriteria.Response presenterResponse = null;
        SceneTransition transition = null;
        // First attempt to load a transition from the presenter criteria response
        if (presenterCriteria != null) {
            presenterResponse = getResponse(presenterCriteria.response);
            if (presenterResponse != null) {
                // A transition from the node's own criteria response takes precedence over the
                // scene-level transitions.
                transition = presenterResponse.specifyTransition(navigationContext, presenterCriteria.transitions);
            }
            if (transition != null) {
                return transition;
            }
        }

        // Otherwise match to a transition based on scene criteria
        if (mTransitions != null) {
            // The first matching scene transition wins. Its create result is returned even when
            // null, with no further criteria tried.
            for (SceneTransitionCriteria criteria : mTransitions) {
                if (criteria.matches(navigationContext)) {
                    transition = criteria.create(navigationContext);
                    break;
                }
            }
        }

        return transition;
    }

    /**
     * Unregister a scene node presenter {@link SceneNodePresenterCriteria.Response} for the specified name.
     *
     * @param name name of a response that cannot be found in the scene presenter configuration
     */
    protected void unregisterResponse(String name) {
        mResponseMap.remove(name);
    }

}
