package com.amazon.tv.csm.directives;

import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;

/**
 * Lets a view take part in far-field UI controller actions by scrolling and by looking up items by
 * position.
 */
public interface FarFieldViewActionProvider {
    /**
     * Handle Scroll Action from Alexa.UIController Domain
     * @param uiAction
     * @param callback callback after Action performed
     */
    void onScrollAction(UIAction uiAction, FarFieldUIActionCallback callback);

    /**
     * @return the view's scene id
     */
    String getSceneId();

    /**
     * @return whether the farfield listener is valid
     */
    boolean isViewValid();

    /**
     * Get Object at provided position
     * @param position the item position
     * @param verticalPosition the vertical position of the object, when applicable
     * @return the object at particular position
     */
    Object getObjectAtPosition(int position, Integer verticalPosition);
}
