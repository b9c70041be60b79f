package com.amazon.tv.details;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.ImageView;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.R;

import java.util.List;

/**
 * Base of the details pages: a menu of tabs on the left (the list fragment), the selected tab's
 * fragment in the content area, the item's cover image and the window background.
 */
public abstract class DetailsBaseActivity extends ActivityBase {
    protected DetailsMenuListFragment mMenuFragment;
    private Fragment mPreviouslySelectedFragment;
    private int mMenuSelectionPosition = -1;
    private boolean mUserHasInteracted;

    /**
     * The tabs of this page, in menu order.
     */
    public abstract List<DetailsTabInfo> getMenuOptions();

    protected abstract int getMaxCoverHeight();

    protected abstract int getMaxCoverWidth();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_base_activity);

        // The menu is added now, so subclasses can reach its view in their onCreate.
        mMenuFragment = (DetailsMenuListFragment) getFragmentManager().findFragmentById(R.id.list_fragment);
        if (mMenuFragment == null) {
            mMenuFragment = new DetailsMenuListFragment();
            getFragmentManager().beginTransaction().add(R.id.list_fragment, mMenuFragment).commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        }
        refreshMenuOptions();
    }

    /**
     * The fragment of the selected tab (the default tab until a tab is shown, while the content
     * area may still hold the loading fragment); null when the page has no tab there.
     */
    public Fragment getCurrentFragment() {
        final List<DetailsTabInfo> options = getMenuOptions();
        final int position = getMenuSelectionPosition();
        return position < options.size() ? options.get(position).getFragment() : null;
    }

    /**
     * The fragment that was shown before the last tab switch.
     */
    protected Fragment getPreviouslySelectedFragment() {
        return mPreviouslySelectedFragment;
    }

    protected int getDefaultMenuItemIndex() {
        return 0;
    }

    /**
     * The menu position of the tab shown, or the default position before any tab was shown.
     */
    protected int getMenuSelectionPosition() {
        return mMenuSelectionPosition < 0 ? getDefaultMenuItemIndex() : mMenuSelectionPosition;
    }

    /**
     * Shows the menu again after tabs were added to or removed from {@link #getMenuOptions()}.
     */
    protected void refreshMenuOptions() {
        mMenuFragment.setMenuOptions(getMenuOptions());
    }

    /**
     * Shows the tab at the given menu position; positions outside the menu are ignored.
     */
    protected void switchFragment(final int position) {
        final List<DetailsTabInfo> options = getMenuOptions();
        if (position < 0 || position >= options.size()) {
            return;
        }
        final DetailsTabInfo tab = options.get(position);
        final Fragment current = getFragmentManager().findFragmentById(R.id.details_fragment_content);
        mMenuSelectionPosition = position;
        if (tab.getFragment() == current) {
            return;
        }
        mPreviouslySelectedFragment = current;
        getFragmentManager().beginTransaction()
                .disallowAddToBackStack()
                .replace(R.id.details_fragment_content, tab.getFragment(), tab.getTabName())
                .commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
        onSelectedMenuItemChanged();
    }

    /**
     * Shows the default tab.
     *
     * @return false when the default tab is already shown (so back can leave the page), else true
     */
    protected boolean switchToDefaultFragment() {
        final List<DetailsTabInfo> options = getMenuOptions();
        final int index = getDefaultMenuItemIndex();
        if (index >= options.size() || options.get(index).getFragment() == getCurrentFragment()) {
            return false;
        }
        switchFragment(index);
        mMenuFragment.getListView().setSelection(index);
        return true;
    }

    /**
     * Called after the shown tab changed.
     */
    protected void onSelectedMenuItemChanged() {
    }

    protected ImageView getCoverImageView() {
        return (ImageView) findViewById(R.id.cover);
    }

    public void setUserHasInteracted(final boolean userHasInteracted) {
        mUserHasInteracted = userHasInteracted;
    }

    public boolean getHasUserInteracted() {
        return mUserHasInteracted;
    }
}
