/*
 * Binds the TV menu to ScreenMenuActivity. The constructor gives the resources for the 2D menu id,
 * its label and the 1D list id, and the factories supply the TV fragments for each.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.fragment.MediaFragment2D;
import com.amazon.tv.launcher.ui.carousel.fragment.NestedFragment;
import com.amazon.tv.launcher.ui.carousel.fragment.TvFragment;
import com.amazon.tv.launcher.ui.carousel.fragment.TvFragment2D;

public final class TvActivity extends ScreenMenuActivity {

    public TvActivity() {
        super(R.string.menu_id_tv_2d, R.string.menu_tv_2d, R.string.menu_id_tv_1d);
    }

    @Override
    protected MediaFragment2D<?,?> create2DFragment() {
        return new TvFragment2D();
    }

    @Override
    protected NestedFragment createAnimator1DFragment() {
        return new TvFragment();
    }

}
