// Stand-in for the device launcher library: an activity with the launcher's side navigation menu, which
// keeps the state the menu was last changed to.
package com.amazon.device.launcher;

import android.app.Activity;

public class LauncherMenuActivity extends Activity {
    private MenuState mNavBarState = MenuState.EXPANDED;

    public void changeMenuState(MenuState state) {
        mNavBarState = state;
    }

    public MenuState getNavBarState() {
        return mNavBarState;
    }
}
