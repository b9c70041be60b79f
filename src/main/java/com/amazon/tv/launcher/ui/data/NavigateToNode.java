package com.amazon.tv.launcher.ui.data;

/**
 * A class that creates a model that defines a destination of an intent to navigate.
 */
public class NavigateToNode {

    /**
     * Both fields are final and have no setters, so an instance never changes after construction.
     */
    private final String mNodeId;
    private final NavigationSource mNavigateSource;

    /**
     * Construct an instance of this class to request navigation to a node.
     *
     * @param nodeId            the destination of the requested navigation.
     * @param navigationSource  indicates what produced the intent to navigate.
     */
    public NavigateToNode(final String nodeId, final NavigationSource navigationSource) {
        this.mNodeId = nodeId;
        this.mNavigateSource = navigationSource;
    }

    /**
     * Returns the id of the node that should be navigated to.
     *
     * @return a {@link String} representing the id of the node to navigate to.
     */
    public String getNodeId() {
        return mNodeId;
    }

    /**
     * Indicates if this navigation event originated from a far-field source.
     *
     * @return true if this navigation event originated from {@link NavigationSource#FF_SOURCE}.
     */
    public boolean isFarFieldNavigation() {
        // The constant is the receiver, so a null source returns false instead of throwing.
        // NF_SOURCE, REMOTE and null all count as not far-field.
        return NavigationSource.FF_SOURCE.equals(mNavigateSource);
    }

    /**
     * Enum to differentiate the possible sources of the intent to navigate to a node.
     */
    public enum NavigationSource {
        FF_SOURCE,
        NF_SOURCE,
        REMOTE;
    }
}
