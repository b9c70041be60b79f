package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

/**
 * This class sends the messages for the Grid Scene Node when it is active and inactive
 */

public class FrozenGridWithFRNodePresenterDI extends FrozenGridNodePresenterDI {

    /**
     * The super transition always runs first. Then, only while a view is attached, "active" and
     * "reset" broadcast the grid's active and inactive messages; any other state broadcasts
     * nothing. A null state throws on the switch.
     */
    @Override
    public void playContentTransition(String to, boolean animated) {
        super.playContentTransition(to, animated);
        if (getView() != null) {
            switch (to) {
                case "active":
                    broadcastMessage("primary_full_screen_multi_row_grid_active", getNode(), null);
                    break;
                case "reset":
                    broadcastMessage("primary_full_screen_multi_row_grid_inactive", getNode(), null);
                    break;
            }
        }
    }
}
