package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.fragment.LibraryFragment;
import com.amazon.tv.launcher.ui.carousel.fragment.MediaFragment1D;

/**
 * LibraryActivity class for the library menu of the media browsing user interface.
 */
public final class LibraryActivity extends ChannelMenuActivity
{
    /**
     * Passes the library menu id and label resources; the 1D fragment comes from create1DFragment.
     */
    public LibraryActivity()
    {
        super(R.string.menu_id_library, R.string.menu_library);
    }

    @Override
    protected MediaFragment1D create1DFragment()
    {
        return new LibraryFragment();
    }

}
