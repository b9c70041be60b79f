package com.amazon.tv.caltrain.widget;

/**
 * Interface used for any view that can be dimmed.
 */
public interface IDimmableView {

    /**
     * Set the dim level for this view.
     *
     * @param dimLevel The dim level.
     */
    void setDimmingLevel(float dimLevel);
}
