/*
 * Binds the watchlist menu to ChannelMenuActivity; the constructor gives the menu id and label
 * resources, and create1DFragment supplies the WatchlistFragment.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.fragment.MediaFragment1D;
import com.amazon.tv.launcher.ui.carousel.fragment.WatchlistFragment;

public final class WatchlistActivity extends ChannelMenuActivity {

    public WatchlistActivity() {
        super(R.string.menu_id_watchlist, R.string.menu_watchlist);
    }

    @Override
    protected MediaFragment1D create1DFragment() {
        return new WatchlistFragment();
    }

}
