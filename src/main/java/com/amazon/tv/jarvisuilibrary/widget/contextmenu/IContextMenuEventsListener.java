/*
 * Callbacks the manager uses to report menu appearance, shown options, option selection and
 * disappearance.
 */
package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import java.util.ArrayList;

public interface IContextMenuEventsListener {
    void onMenuAppear(String menuName);
    void onMenuDisappear();
    void onMenuOptionSelected(int menuItemId);
    void onMenuOptionsAppear(ArrayList menuOptions);
}
