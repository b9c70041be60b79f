package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Context to represent whether the NavigationManager interface is able to navigate back.
 */
public class NavigationManagerContext implements IContext {
    /**
     * Type of navigation that the interface is capable of doing.
     */
    public enum NavigationType {
        /**
         * Constant names are the values sent as "navigationType".
         */
        GO_BACK,
        NONE
    }

    private static final String PROP_NAVIGATION_TYPE = "navigationType";
    public static final String NAMESPACE = "NavigationManager";
    public static final String NAME = "NavigationState";

    private final NavigationType mNavigationType;

    /**
     * A null type is stored as given; it is not mapped to NONE.
     */
    public NavigationManagerContext(@JsonProperty(PROP_NAVIGATION_TYPE) NavigationType navigationType) {
        mNavigationType = navigationType;
    }

    @JsonProperty(PROP_NAVIGATION_TYPE)
    public NavigationType getNavigationType() {
        return mNavigationType;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
