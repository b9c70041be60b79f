/*
 * Base for menus that host two fragments. Subclasses pass string resource ids for the menu id, the
 * label and a second list id, and they build a 2D and a 1D fragment. onPopulateFragments adds the
 * 2D fragment under the menu id and the 1D fragment under the second id. The activity restarts
 * when the account changes.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.ui.carousel.fragment.MediaFragment2D;
import com.amazon.tv.launcher.ui.carousel.fragment.NestedFragment;

public abstract class ScreenMenuActivity extends MenuActivity {

    private final int mAnimator1dListIdResId;
    private final int mMenuIdResId;
    private final int mMenuLabelResId;

    /**
     * Only resource ids are stored, because getString needs a context that is not attached during
     * construction; the ids are resolved on each call.
     */
    protected ScreenMenuActivity(int menuIdResId, int menuLabelResId, int animator1dListIdResId) {
        mMenuIdResId = menuIdResId;
        mMenuLabelResId = menuLabelResId;
        mAnimator1dListIdResId = animator1dListIdResId;
    }

    @Override
    protected String getMenuId() {
        return getString(mMenuIdResId);
    }

    @Override
    public String getMenuLabel() {
        return getString(mMenuLabelResId);
    }

    @Override
    protected void onPopulateFragments() {
        // The 2D fragment is added first, under the main menu id.
        addFragment(getMenuId(), create2DFragment());
        addFragment(getString(mAnimator1dListIdResId), createAnimator1DFragment());
    }

    @Override
    protected boolean restartOnAccountChange() {
        return true;
    }


    protected abstract MediaFragment2D<?,?> create2DFragment();

    protected abstract NestedFragment createAnimator1DFragment();

}
