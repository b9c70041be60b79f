/*
 * Couples one displayed item, as both a ref string and its object, with its container, likewise as
 * ref and object. It also carries the data controller that supplies refresh policies and performs
 * refreshes, and the display controller that tracks active items. ItemRefreshManager keys it by
 * the two ref strings and stamps a trigger type onto it on every visibility pass. Only the trigger
 * type changes after construction.
 */
package com.amazon.tv.launcher.events.refresh;

import com.amazon.tv.launcher.events.metadata.TriggerEventType;
import com.amazon.tv.launcher.ui.datacontroller.IRefreshableDataController;
import com.amazon.tv.launcher.ui.datacontroller.IRefreshableDisplayController;

public class RefreshableItem {
    private final String mItemRef;
    private final Object mItemObject;
    private final String mContainerRef;
    private final IRefreshableDataController mRefreshableDataController;
    private final IRefreshableDisplayController mRefreshableDisplayController;
    private final Object mContainerObject;
    /**
     * The only mutable field; it is null until setTriggerEventType is first called.
     */
    private TriggerEventType mTriggerEventType;

    /**
     * The container ref comes before the container object here, while the fields declare the
     * object first; both controllers may be null at construction.
     */
    public RefreshableItem(String itemRef, Object itemObject, String containerRef, Object containerObject, IRefreshableDataController refreshableDataController, IRefreshableDisplayController refreshableDisplayController) {
        this.mItemRef = itemRef;
        this.mItemObject = itemObject;
        this.mContainerObject = containerObject;
        this.mContainerRef = containerRef;
        this.mRefreshableDataController = refreshableDataController;
        this.mRefreshableDisplayController = refreshableDisplayController;
    }

    public Object getContainerObject() {
        return mContainerObject;
    }

    public String getContainerRef() {
        return this.mContainerRef;
    }

    public Object getItemObject() {
        return mItemObject;
    }

    public String getItemRef() {
        return this.mItemRef;
    }

    public IRefreshableDataController getRefreshableDataController() {
        return this.mRefreshableDataController;
    }

    public IRefreshableDisplayController getRefreshableDisplayController() {
        return this.mRefreshableDisplayController;
    }

    public TriggerEventType getTriggerEventType() { return this.mTriggerEventType; }

    public void setTriggerEventType(final TriggerEventType type) {
        this.mTriggerEventType = type;
    }

}
