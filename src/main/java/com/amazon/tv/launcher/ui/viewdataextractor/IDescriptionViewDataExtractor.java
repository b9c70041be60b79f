package com.amazon.tv.launcher.ui.viewdataextractor;

/**
 * Interface for providing a description of a grid item.
 */
public interface IDescriptionViewDataExtractor {
    /**
     * Return a description of a given grid item.
     *
     * @param listItemModel the list model for which information should be returned
     * @return some description of the model, possibly null
     */
    String getDescription(Object listItemModel);
}
