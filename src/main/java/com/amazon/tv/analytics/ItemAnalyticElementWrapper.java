package com.amazon.tv.analytics;

/**
 * Holds the analytic element and the object associated with it. This is useful for analytics when we want to link
 * an object with its unique analytic element.
 */
public class ItemAnalyticElementWrapper {

    /**
     * Set only by the constructor. There are no setters, so the item and element stay paired.
     * Neither is checked for null.
     */
    private Object mItem;
    private AnalyticElement mAnalyticElement;

    /**
     * Constructor
     *
     * @param item Any object can be passed. NOTE: However, this particular constructor is geared towards objects
     *             that are of type "item" as in The P13n Item or Item Card objects.
     */
    public ItemAnalyticElementWrapper(Object item, AnalyticElement analyticElement) {
        mItem = item;
        mAnalyticElement = analyticElement;
    }

    /**
     * Returns the analytic element.
     *
     * @return The AnalyticElement object.
     */
    public AnalyticElement getAnalyticElement() {
        return mAnalyticElement;
    }

    /**
     * Returns the item, which can be any type of class. However, it is geared toward object of type "item",
     * like in the Item Card or P13n objects.
     *
     * @return The item, casted as an object.
     */
    public Object getItem() {
        return mItem;
    }
}
