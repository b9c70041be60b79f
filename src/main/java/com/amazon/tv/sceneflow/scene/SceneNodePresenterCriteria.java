package com.amazon.tv.sceneflow.scene;

import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rule for picking a presenter response for a SceneNode by id, tag, tree level and sibling
 * position. It also carries the styles, transitions, navigation and receivers for that presenter.
 */
public class SceneNodePresenterCriteria {
    private static final String TAG = "SceneNodePresenterCriteria";

    private static final boolean VERBOSE = false;

    /**
     * The default bounds span the whole int range, so the level is unrestricted unless set.
     */
    public int minimumLevel = Integer.MIN_VALUE;
    public int maximumLevel = Integer.MAX_VALUE;
    public final SceneNodePresenterStyles styles;
    public final String response;
    public final List<SceneTransitionCriteria> transitions;
    public final NavigationMap navigation;
    public final List<MessageHub.Receiver> receivers;

    public String tag;
    public String id;
    public boolean firstChildOnly;
    public boolean lastChildOnly;

    /**
     * The response and id start as null. A null id or tag matches any node.
     */
    public SceneNodePresenterCriteria() {
        this(null);
    }

    public SceneNodePresenterCriteria(String response) {
        this.styles = new SceneNodePresenterStyles();
        this.response = response;
        this.transitions = new ArrayList<>();
        this.navigation = new NavigationMap();
        this.receivers = new ArrayList<>();
    }

    public SceneNodePresenterCriteria(String id, String response) {
        this(response);
        this.id = id;
    }

    public SceneNodePresenterCriteria(String id, String response, int minimumLevel, int maximumLevel, String tag) {
        this(id, response);
        this.minimumLevel = minimumLevel;
        this.maximumLevel = maximumLevel;
        this.tag = tag;
    }

    public SceneNodePresenterCriteria(String id, String response, int minimumLevel, int maximumLevel, boolean firstChildOnly, boolean lastChildOnly, String tag) {
        this(id, response, minimumLevel, maximumLevel, tag);

        this.firstChildOnly = firstChildOnly;
        this.lastChildOnly = lastChildOnly;
    }

    public SceneNodePresenterCriteria(String id, String tag, String response) {
        this(id, response);
        this.tag = tag;
    }

    public String description() {
        return String.format("criteria: id:%s, tag:%s, minLevel:%d, maxLevel:%d, firstChild:%s, lastChild:%s", id, tag, minimumLevel, maximumLevel, firstChildOnly, lastChildOnly);
    }

    /**
     * Determines if this criteria matches the provided SceneNode.
     *
     * @param sceneNode the SceneNode to match against.
     * @return Returns true if this criteria "matches" the SceneNode.
     */
    public boolean matches(SceneNode sceneNode) {
        // Checks run cheapest first, and the first failing condition rejects the node.
        if (id != null && !id.equals(sceneNode.getId())) {
            return false;
        }

        if (tag != null && !tag.equals(sceneNode.getTag())) {
            return false;
        }

        // Both level bounds are inclusive. For example, min 1 and max 2 accept levels 1 and 2.
        if (sceneNode.getLevel() < minimumLevel) {
            return false;
        }

        if (sceneNode.getLevel() > maximumLevel) {
            return false;
        }

        // When both first- and last-child flags are set, only an only child matches.
        if (firstChildOnly && sceneNode.getIndex() != 0) {
            return false;
        }

        if (lastChildOnly) {
            // A node with no parent counts as an only child, so lastChildOnly then needs index 0.
            int numberOfSiblings = 1;
            if (sceneNode.getParent() != null) {
                numberOfSiblings = sceneNode.getParent().getChildren().size();
            }

            // For example, with three siblings only index 2 matches.
            if (sceneNode.getIndex() != (numberOfSiblings - 1)) {
                return false;
            }
        }
        return true;
    }

    public interface Response {
        /**
         * Used to construct a SceneNodePresenter instance and configure it using the provided
         * arguments.
         *
         * @param sceneNode The sceneNode.
         * @param styles    The styles to build the presenter instance with
         * @return An instance of the SceneNodePresenter instance
         */
        SceneNodePresenter create(final SceneNode sceneNode, final SceneNodePresenterStyles styles);

        /**
         * Used to determine the layout parameters the presenter will provide to the
         * View's host container.
         *
         * @param sceneNodePresenter The presenter to evaluate.
         * @param sceneNode          The sceneNode.
         * @param parent             The presenter's parent.
         * @return The layout params for the View provided by sceneNodePresenter
         */
        FrameLayout.LayoutParams layout(final SceneNodePresenter sceneNodePresenter, final SceneNode sceneNode, final SceneNodePresenter parent);

        /**
         * Used to compute the SceneTransition between scenes, given a set of transition criteria and the NavigationContext
         * describing the scenes.
         *
         * @param context     A NavigationContext describing the active and inactive trees, and the nodes at which
         *                    the active and inactive trees meet.
         * @param transitions The transitions that can be considered.
         * @return The transition to use, or null if none applies.
         */
        SceneTransition specifyTransition(final SceneNavigator.NavigationContext context, final List<SceneTransitionCriteria> transitions);
    }

    public static class SimpleResponse implements Response {
        public final Class<? extends SceneNodePresenter> presenterType;

        public SimpleResponse(Class<? extends SceneNodePresenter> presenterType) {
            this.presenterType = presenterType;
        }

        @Override
        public SceneNodePresenter create(SceneNode sceneNode, SceneNodePresenterStyles styles) {
            try {
                // presenterType needs an accessible no-arg constructor. Reflection failures are
                // logged and give null, but an exception thrown from bind still propagates.
                final SceneNodePresenter presenter = presenterType.newInstance();
                presenter.bind(sceneNode, styles);
                return presenter;
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "SceneNodePresenter instance could not be created", e);
                return null;
            }
        }

        @Override
        public FrameLayout.LayoutParams layout(SceneNodePresenter sceneNodePresenter, SceneNode sceneNode, SceneNodePresenter parent) {
            // Null means this response supplies no layout params.
            return null;
        }

        @Override
        public SceneTransition specifyTransition(SceneNavigator.NavigationContext context, List<SceneTransitionCriteria> transitions) {
            // List order decides priority: the first matching criteria creates the transition. An
            // empty list or no match gives null.
            for (SceneTransitionCriteria transitionStyle : transitions){
                if (transitionStyle.matches(context)){
                    return transitionStyle.create(context);
                }
            }
            return null;
        }
    }

}
