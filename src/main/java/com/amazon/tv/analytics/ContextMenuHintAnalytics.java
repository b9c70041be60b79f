package com.amazon.tv.analytics;

/**
 * Reports the hint against the element and props of the item passed in; both are fixed at
 * construction.
 */
public class ContextMenuHintAnalytics {

    private final Analytics mAnalytics;
    private final Props mProps;
    private final AnalyticElement mParentAnalyticElement;

    /**
     * Context Menu Hint Analytics Class
     * @param analytics Analytics instance
     * @param props last Item Props
     * @param parentAnalyticElement last Item Parent Analytic Element
     */
    public ContextMenuHintAnalytics(Analytics analytics, Props props, AnalyticElement parentAnalyticElement) {
        this.mAnalytics = analytics;
        this.mProps = props;
        this.mParentAnalyticElement = parentAnalyticElement;
    }

    /**
     * Track whenever a context menu hint has appeared
     *
     */
    public void trackContextMenuHintAppear(){
        // Each call sends another appear event, with no deduplication.
        mAnalytics.trackAppear(this.mParentAnalyticElement,this.mProps);
    }
}
