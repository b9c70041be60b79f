/*
 * Maps each watchlist button state to a label string resource, and lets a state show a button
 * inside a DynamicMiniDetailsView and set the button's text to that label.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.R;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.FontableButton;

/**
 * Utility class used to configure watchlist buttons of a DynamicMiniDetailsView.
 */
public class WatchlistHelper {

  public enum WatchlistState {
    LOADING(R.string.loading_watchlist),
    ADD_TO_LIST(R.string.add_to_watchlist) ,
    REMOVE_FROM_LIST(R.string.remove_from_watchlist);

    private final int mStringId;

    WatchlistState(int stringId) {
      mStringId = stringId;
    }

    /**
     * Makes the button visible before setting its label, which is read through the button's own
     * resources.
     */
    public void configureButton(DynamicMiniDetailsView miniDetailsView, FontableButton button) {
      miniDetailsView.setViewVisibility(button, true);
      miniDetailsView.setText(button, button.getResources().getString(mStringId));
    }
  }
}
