package com.amazon.tv.leanback.scrolling;

/**
 * Factory for the layout transforms.
 */
public interface ILayoutTransformFactory {

    /**
     * Creates an instance of LayoutTransform.
     *
     * @return layout transform instance
     */
    LayoutTransform createLayoutTransform();
}
