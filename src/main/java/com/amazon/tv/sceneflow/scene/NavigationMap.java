/*
 * Decides where directional focus moves among scene nodes, configured from JSON through Jackson
 * with an orientation and per-direction override rules. findTargetNode first converts the Android
 * focus constant to a navigation direction name and looks up an override. If one is found, it
 * returns the first visible, focusable node whose tag appears in the comma-separated override
 * value. Failing that, the orientation maps the direction to a Step, whose hierarchy sign sends
 * focus up to the nearest focusable visible ancestor or down to the first focusable visible
 * descendant. findNextOverrideNode applies the same rule lookup to a direction name directly, and
 * skips the current node instead of checking focusability.
 */
package com.amazon.tv.sceneflow.scene;

import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class NavigationMap {

    private static final String TAG = NavigationMap.class.getSimpleName();

    /**
     * Each constant maps the four Android focus directions to a Step. Only a nonzero hierarchy
     * produces a target, so in TOP_DOWN, for example, left and right yield no orientation-based
     * node.
     */
    public enum Orientation {
        @JsonProperty("top_down")
        TOP_DOWN(
            ImmutableMap.of(
                                View.FOCUS_UP, new Step(-1, 0),
                                View.FOCUS_DOWN, new Step(+1, 0),
                                View.FOCUS_LEFT, new Step(0, -1),
                                View.FOCUS_RIGHT, new Step(0, +1)
                )
        ),

        @JsonProperty("bottom_up")
        BOTTOM_UP(
            ImmutableMap.of(
                                View.FOCUS_UP, new Step(+1, 0),
                                View.FOCUS_DOWN, new Step(-1, 0),
                                View.FOCUS_LEFT, new Step(0, -1),
                                View.FOCUS_RIGHT, new Step(0, +1)
                )
        ),

        @JsonProperty("left_right")
        LEFT_RIGHT(
            ImmutableMap.of(
                                View.FOCUS_UP, new Step(0, -1),
                                View.FOCUS_DOWN, new Step(0, +1),
                                View.FOCUS_LEFT, new Step(-1, 0),
                                View.FOCUS_RIGHT, new Step(+1, 0)
                )
        ),

        @JsonProperty("right_left")
        RIGHT_LEFT(
            ImmutableMap.of(
                                View.FOCUS_UP, new Step(0, -1),
                                View.FOCUS_DOWN, new Step(0, +1),
                                View.FOCUS_LEFT, new Step(+1, 0),
                                View.FOCUS_RIGHT, new Step(-1, 0)
                )
        );

        public final Map<Integer, Step> directionMap;

        Orientation(final Map<Integer, Step> directionMap) {
            this.directionMap = directionMap;
        }
    }

    /**
     * The sign of hierarchy picks the tree direction: negative walks toward ancestors, positive
     * searches descendants.
     */
    static class Step {

        public final int hierarchy;
        public final int peer;

        Step(final int hierarchy, final int peer) {
            this.hierarchy = hierarchy;
            this.peer = peer;
        }
    }

    /**
     * As a whole key it is the default rule for any action; as a trailing character it marks a
     * prefix rule.
     */
    private static final String WILDCARD_CHAR = "*";

    private Orientation mOrientation = null;
    /**
     * Maps a direction name to a map from action rule to a comma-separated tag list.
     */
    private HashMap<String, HashMap<String, String>> mOverrides;

    /**
     * Translates Android focus constants into the navigation directions whose names key
     * mOverrides.
     */
    private static final Map<Integer, SceneNavigator.NavigationDirection> sDirectionMap =
        ImmutableMap.<Integer, SceneNavigator.NavigationDirection>of(
                            View.FOCUS_UP, SceneNavigator.NavigationDirection.UP,
                            View.FOCUS_DOWN, SceneNavigator.NavigationDirection.DOWN,
                            View.FOCUS_LEFT, SceneNavigator.NavigationDirection.LEFT,
                            View.FOCUS_RIGHT, SceneNavigator.NavigationDirection.RIGHT
        );

    /**
     * Jackson reads and writes this under "orientation", using the lowercase names declared on
     * each constant.
     */
    @JsonProperty("orientation")
	public Orientation getOrientation() {
		return mOrientation;
	}

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }

	@JsonProperty("overrides")
    public HashMap<String, HashMap<String, String>> getOverrides() {
        return mOverrides;
    }

    public void setOverrides(HashMap<String, HashMap<String, String>> mOverrides) {
        this.mOverrides = mOverrides;
    }

    /**
     * Unknown JSON properties are logged and discarded, so deserialization does not fail on them.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        Log.w(TAG, "incorrect or deprecated property encountered: " + name);
    }

    /**
     * Tags are tried in their listed order, so earlier tags take priority, and the identity check
     * keeps an override from targeting the node it starts from. Returns null when no rule exists
     * or no visible node matches.
     */
    public SceneNode findNextOverrideNode(
        final SceneNode node,
        final String direction,
        final String action,
        Map<SceneNode, SceneNodePresenter> visibleNodes
    ) {
        String overrideTag = getOverrideByRule(direction, action);
        if (!StringUtils.isEmpty(overrideTag)) {
            // Trimming lets "a, b" match tags "a" and then "b" despite the space after the comma.
            for (String tag : Splitter.on(",").trimResults().split(overrideTag)) {
                for (SceneNodePresenter presenter : visibleNodes.values()) {
                    if (presenter.getNode() != node &&
                        StringUtils.equals(presenter.getNode().getTag(), tag)) {
                        return presenter.getNode();
                    }
                }
            }
        }
        return null;
    }

	/**
	 * Overrides win over orientation, and an override match returns even when mOrientation is
	 * null. Returns null when nothing matches and the orientation is absent, the direction is
	 * unmapped, or the step's hierarchy is zero.
	 */
	public SceneNode findTargetNode(
        final SceneNode node,
        final int direction,
        String action,
        Map<SceneNode, SceneNodePresenter> visibleNodes
    ) {
        SceneNode result = null;

        String overrideTag = getDirectionalOverride(direction, action);
        if (!StringUtils.isEmpty(overrideTag)) {
            for (String tag : Splitter.on(",").trimResults().split(overrideTag)) {
                for (SceneNodePresenter presenter : visibleNodes.values()) {
                    if (StringUtils.equals(presenter.getNode().getTag(), tag) &&
                        presenter.isFocusable())
                    {
                        return presenter.getNode();
                    }
                }
            }
        }

        if (mOrientation != null) {
            final Step step = mOrientation.directionMap.get(direction);
            if (step == null) {
                Log.wtf(TAG, "unhandled focus search direction: " + direction);
            } else if (step.hierarchy != 0) {
                result = node;
                if (step.hierarchy < 0) {
                    SceneNodePresenter result_presenter = null;
                    // Climbs one parent per pass until it reaches an ancestor that is both visible
                    // and focusable. If getParent yields null first, the loop ends with result
                    // null.
                    while (result_presenter == null && result != null) {
                        result = result.getParent();
                        result_presenter = visibleNodes.get(result);
                        if (result_presenter != null && !result_presenter.isFocusable()) {
                            result_presenter = null;
                        }
                    }
                } else if (step.hierarchy > 0) {
                    // The starting node itself is never returned here, only one of its
                    // descendants.
                    result = findFocusableChildNode(result, visibleNodes);
                }
            }
        }

        return result;
    }

    /**
     * Runs a pre-order depth-first search, checking each child before its subtree and children in
     * list order. For children [A, B], where A is hidden but A's child C is focusable, C is
     * returned before B is tried. Returns null when no descendant qualifies.
     */
    private SceneNode findFocusableChildNode(
        final SceneNode root,
        Map<SceneNode, SceneNodePresenter> visibleNodes
    ){
        SceneNode result = null;

        List<SceneNode> children = root.getChildren();
        if (children != null && children.size() > 0) {
            for (SceneNode node : children) {
                SceneNodePresenter result_presenter = visibleNodes.get(node);
                if (result_presenter != null && result_presenter.isFocusable()) {
                    result = node;
                    break;
                }

                // A child that is hidden or unfocusable is still descended into, because its own
                // descendants may qualify.
                result = findFocusableChildNode(node, visibleNodes);
                if(result != null) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Starts from the "*" rule for the direction. The first non-wildcard key in HashMap iteration
     * order that equals action, or that ends in '*' and prefixes it, replaces that default.
     * Example: with rules {"*": "x", "play*": "y"}, action "playNow" gives "y" and "stop" gives
     * "x". A null or empty action gets only the "*" rule.
     */
    private String getOverrideByRule(String direction, String action) {
        String overrideTag = null;

        if (mOverrides != null) {
            HashMap<String, String> rules = mOverrides.get(direction);
            if (rules != null) {
                overrideTag = rules.get(WILDCARD_CHAR);

                if (!StringUtils.isEmpty(action)) {
                    for (String rule : rules.keySet()) {
                        if (!StringUtils.isEmpty(rule) && !WILDCARD_CHAR.equals(rule)) {
                            // a trailing wildcard matches any action starting with the text before the first '*'
                            if (rule.endsWith(WILDCARD_CHAR) && action.startsWith(rule.split("\\*")[0])) {
                                overrideTag = rules.get(rule);
                                break;
                            }
                            if (rule.equals(action)) {
                                overrideTag = rules.get(rule);
                                break;
                            }
                        }
                    }
                }
            }
        }

        return overrideTag;
    }

    /**
     * Returns null when no overrides are configured or the focus constant is not one of the four
     * in sDirectionMap.
     */
    private String getDirectionalOverride(int direction, String action) {
        String overrideTag = null;

        if (mOverrides != null) {
            SceneNavigator.NavigationDirection navDirection = sDirectionMap.get(direction);
            if (navDirection != null) {
                overrideTag = getOverrideByRule(navDirection.name, action);
            }
        }

        return overrideTag;
    }
}
