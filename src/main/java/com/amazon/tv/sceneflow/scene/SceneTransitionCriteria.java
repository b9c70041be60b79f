package com.amazon.tv.sceneflow.scene;

import android.util.Log;

import com.amazon.tv.sceneflow.scene.SceneNavigator.NavigationContext;
import com.amazon.tv.sceneflow.scene.SceneNavigator.NavigationDirection;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Criteria read from JSON: a "trigger" of the form "source:target", an optional "direction" list
 * and a "response". matches() decides whether a navigation context fits, and create() builds the
 * transition to run.
 */
public class SceneTransitionCriteria {

    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "SceneTransitionCriteria";
    /**
     * getState lowercases its input before the lookup, so a state name here containing uppercase
     * letters could never be found.
     */
    private static final Map<String, SceneNode.State> sNavigationStateMap = ImmutableMap
            .<String, SceneNode.State>builder()
            .put(SceneNode.State.HIDDEN.name, SceneNode.State.HIDDEN)
            .put(SceneNode.State.VISIBLE.name, SceneNode.State.VISIBLE)
            .put(SceneNode.State.ACTIVE.name, SceneNode.State.ACTIVE)
            .put(SceneNode.State.SELECTED.name, SceneNode.State.SELECTED)
            .build();

    private static final Map<String, Integer> sNavigationDirectionMaskMap = ImmutableMap
            .<String, Integer>builder()
            .put(NavigationDirection.UP.name, NavigationDirection.UP.mask)
            .put(NavigationDirection.DOWN.name, NavigationDirection.DOWN.mask)
            .put(NavigationDirection.LEFT.name, NavigationDirection.LEFT.mask)
            .put(NavigationDirection.RIGHT.name, NavigationDirection.RIGHT.mask)
            .put(NavigationDirection.ANY.name,NavigationDirection.ANY.mask)
            .build();
    /**
     * Defaults to ANY, so criteria without a "direction" property accept every direction. An
     * UNKNOWN direction is rejected only when this mask differs from ANY.
     */
    private int mDirectionalMask = NavigationDirection.ANY.mask;
    private final SceneTransition mResponse;

    /**
     * Object initializer
     *
     * @param transition defined response for transition
     */
    @JsonCreator
    public SceneTransitionCriteria(@JsonProperty("response") final SceneTransition transition) {
        mResponse = transition;
    }

    /**
     * Get the mask representing the directions
     *
     * @param directions the direction names to convert to a mask
     * @param map        the map to base the mask on
     * @return a mask of all valid directions
     */
    private int getMask(final String directions, final Map<String, Integer> map) {
        // Unrecognised names add nothing. If none are recognised the mask stays 0, which only
        // matches a direction whose own mask is 0.
        int directionMask = 0;
        // Each piece is trimmed and lowercased, so "Up | left" gives UP.mask | LEFT.mask. An empty
        // piece, as in "up|", is simply not found.
        final Iterable<String> splitDirections = Splitter.on("|").trimResults().split(directions);
        for (final String state : splitDirections) {
            final Integer mask = map.get(state.toLowerCase());
            if (mask != null) {
                directionMask |= mask;
            }
        }
        return directionMask;
    }

    /**
     * Obtain the absolute transition state (if possible)
     *
     * @param state the transition state
     * @param map   map to translate name to object
     * @return the transition state
     */
    private TransitionState getState(final String state, final Map<String, SceneNode.State> map) {
        // Names outside the map become custom states: plain VISIBLE plus the lowercased name. The
        // custom name is later compared case-sensitively, so the context must supply it in
        // lowercase.
        final String lcState = state.trim().toLowerCase();
        final SceneNode.State nodeState = map.get(lcState);
        return nodeState == null ? new TransitionState(SceneNode.State.VISIBLE, lcState) : new TransitionState(nodeState, null);
    }

    /**
     * Creates a scene transition from the criteria response, adding shared element mappings when needed
     *
     * @param context the navigation context providing the presenter
     * @return the new scene transition
     */
    public SceneTransition create(final NavigationContext context) {
        // Criteria deserialized without a "response" can still match but fail here.
        if (mResponse == null) {
            throw new RuntimeException("transition criteria match found but response is null");
        }
        // A new SceneTransition is built on every call, and shared element mappings are added to
        // that instance rather than to mResponse.
        SceneTransition transition = new SceneTransition(mResponse);
        if (transition.shouldAddSharedElements()) {
            transition.addTransitionMappings(context.presenter);
        }
        return transition;
    }

    /**
     * Get the response for the success criteria
     *
     * @return the criteria response
     */
    @JsonProperty("response")
    public SceneTransition getResponse() {
        return mResponse;
    }

    /**
     * Determined whether or not the source target states match the criteria target states
     *
     * @param context the context to match up with the criteria
     * @return true if the context matches the criteria
     */
    public boolean matches(final NavigationContext context) {
        // Every step must pass, in this order: source state, custom source name, target state,
        // custom target name, then direction.
        boolean matches = false;
        if (mSourceState != null && mTargetState != null) {
            // The context must contain all of the criteria's state bits. For example, criteria
            // mask 0b01 matches context 0b11 but not 0b10.
            if ((context.sourceState.mask & mSourceState.state.mask) == mSourceState.state.mask) {
                if (LOCAL_LOGV) {
                    Log.v(TAG, "source matched: " + context.sourceState.mask);
                }
                if (mSourceState.customState == null || StringUtils.equals(mSourceState.customState, context.customSourceState)) {
                    if ((context.targetState.mask & mTargetState.state.mask) == mTargetState.state.mask) {
                        if (mTargetState.customState == null || StringUtils.equals(mTargetState.customState, context.customTargetState)) {
                            // An UNKNOWN direction passes only when the criteria accept ANY
                            // direction.
                            if (context.direction == NavigationDirection.UNKNOWN && mDirectionalMask != NavigationDirection.ANY.mask) {
                                if (LOCAL_LOGV) {
                                    Log.v(TAG, "direction mismatch: " + context.direction.mask);
                                }
                            }
                            else
                            {
                                // The context's direction bits must all lie inside the allowed
                                // mask.
                                if ((mDirectionalMask & context.direction.mask) == context.direction.mask) {
                                    matches = true;
                                }
                                else {
                                    if (LOCAL_LOGV) {
                                        Log.v(TAG, "direction mismatch: " + context.direction.mask);
                                    }
                                }
                            }
                        }
                        else
                        {
                            if (LOCAL_LOGV) {
                                Log.v(TAG, "custom target mismatch: " + context.customTargetState);
                            }
                        }
                    }
                    else
                    {
                        if (LOCAL_LOGV) {
                            Log.v(TAG, "target mismatch: " + context.targetState.mask);
                        }
                    }
                }
                else
                {
                    if (LOCAL_LOGV) {
                        Log.v(TAG, "custom source mismatch: " + context.customSourceState);
                    }
                }
            }
        }
        else {
            // Both states stay null when setTrigger never ran or its expression did not split into
            // exactly two parts; such criteria never match.
            Log.w(TAG, "SceneTransitionCriteria was not initialized or was initialized with an invalid expression");
        }
        return matches;
    }

    /**
     * Unknown JSON properties are logged and ignored, so deserialization does not fail on them.
     */
    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        Log.w(TAG, "incorrect or deprecated property encountered: " + name);
    }

    /**
     * Perform a check on the different possible directions and set `mDirectionalMask`
     *
     * @param directions a "|" separated list of directions
     */
    @JsonSetter("direction")
    public void setDirectionalMask(final String directions) {
            mDirectionalMask = getMask(directions, sNavigationDirectionMaskMap);
    }

    /**
     * Setup the criteria for this transition based on a trigger expression.
     * This method will split the trigger expression into two values: the source and target
     *
     * @param trigger the trigger expression to parse
     */
    @JsonSetter("trigger")
    public void setTrigger(final String trigger) {

        // "visible:selected" splits into two parts. "a" or "a:b:c" is rejected and leaves any
        // earlier states unchanged.
        final String[] stateNames = Iterables.toArray(Splitter.on(":").trimResults().split(trigger), String.class);
        if (stateNames.length == 2) {
            mSourceState = getState(stateNames[0], sNavigationStateMap);
            mTargetState = getState(stateNames[1], sNavigationStateMap);
        }
        else {
            Log.w(TAG, "invalid trigger expression: " + trigger);
        }
    }

    /**
     * Set only by setTrigger.
     */
    private TransitionState mSourceState;
    private TransitionState mTargetState;

    // Local class that contains the node state and custom state-name for a state
    class TransitionState {
        public final SceneNode.State state;
        public final String customState;

        TransitionState(final SceneNode.State statemask, final String customState) {
            this.state = statemask;
            this.customState = customState;
        }
    }
}
