/*
 * Movies menu screen that passes its 2D menu id, label and 1D menu id to ScreenMenuActivity and
 * supplies the movies fragments.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.fragment.MediaFragment2D;
import com.amazon.tv.launcher.ui.carousel.fragment.MoviesFragment;
import com.amazon.tv.launcher.ui.carousel.fragment.MoviesFragment2D;
import com.amazon.tv.launcher.ui.carousel.fragment.NestedFragment;

/**
 * MoviesActivity class for the movies menu of the media browsing user interface.
 */
public final class MoviesActivity extends ScreenMenuActivity
{
    public MoviesActivity()
    {
        super(R.string.menu_id_movies_2d, R.string.menu_movies_2d, R.string.menu_id_movies_1d);
    }

    /**
     * Each factory call returns a new fragment instance: MoviesFragment2D for 2D and
     * MoviesFragment for the nested 1D view.
     */
    @Override
    protected MediaFragment2D<?, ?> create2DFragment()
    {
        return new MoviesFragment2D();
    }

    @Override
    protected NestedFragment createAnimator1DFragment()
    {
        return new MoviesFragment();
    }
}
