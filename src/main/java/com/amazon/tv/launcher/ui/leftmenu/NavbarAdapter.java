/*
 * Feeds menu entries from GlobalNavBar's shared static menu collection into a one-dimensional
 * carousel and turns carousel events into navigation calls on the owning GlobalNavBar. A selection
 * change shows the newly selected entry, while clicks and confirm keys minimize the menu on the
 * current entry and Back returns to the home entry expanded. When debug mode is off, the count
 * leaves out getCountDebug() entries, and toggling debug mode notifies the carousel so the count
 * is taken again. Item setup dims unfocused items and briefly shrinks the selected icon as focus
 * changes.
 */
package com.amazon.tv.launcher.ui.leftmenu;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.util.Utils;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.NavBarSettings;
import com.amazon.tv.launcher.R;

/**
 * The adapter class for the carousel AFV that is embedded in a GlobalNavBar view. This serves the
 * purpose of providing the right data for each element in the carousel and also for defining some
 * actions that we would like to execute when different events happen on each of the elements
 * of the carousel (onClick, onKeyDown, etc).
 */
class NavbarAdapter extends CarouselAdapter1D<NavbarCarouselItemView> {
    private static final String TAG = NavbarAdapter.class.getSimpleName();

    private final GlobalNavBar mGlobalNavBar;
    /**
     * Position treated as already shown; onCarouselItemSelected skips navigation when the new
     * position equals it. This class never writes it itself, only setLastSel does, and it starts
     * at 0.
     */
    private int mLastSel = 0;


    NavbarAdapter(GlobalNavBar globalNavBar) {
        mGlobalNavBar = globalNavBar;
    }


    @Override
    public int getCount() {
        int count = GlobalNavBar.getMenuInfoCollection().size();
        // With debug mode off, 8 entries of which 2 are debug give a count of 6.
        if (!NavBarSettings.getInstance().getDebugMode()) {
            count -= GlobalNavBar.getMenuInfoCollection().getCountDebug();
        }
        return count;
    }


    @Override
    public Object getItem(int position) {
        return GlobalNavBar.getMenuInfoCollection().getMenuInfo(position);
    }


    @Override
    public long getItemId(int position) {
        // With hasStableIds true, ids follow positions, not the entries at them.
        return position;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MenuInfo menuInfo = (MenuInfo) getItem(position);

        NavbarCarouselItemView itemView;

        // make sure we have the proper view
        if ((convertView == null) || !(convertView instanceof NavbarCarouselItemView)) {
            itemView = (NavbarCarouselItemView)
                LayoutInflater.from(mGlobalNavBar.getContext()).inflate(
                    R.layout.menu_info_button, null, false);
        } else {
            itemView = (NavbarCarouselItemView)convertView;
        }

        itemView.setTag(String.valueOf(position));

        itemView.setIcon(menuInfo.getIcon());

        itemView.setText(menuInfo.getMenuDisplayName());

        return itemView;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCarouselItemSelected(CarouselView<?> parent, View view, int position) {
        super.onCarouselItemSelected(parent, view, position);
        if (mLastSel != position) {
            // Keeps the bar's current state and animates the change with the On transition.
            mGlobalNavBar.showActivityOrFragment((MenuInfo) getItem(position),
                mGlobalNavBar.getCurrentState(), GlobalNavBar.ScreenTransition.On);
        }
    }


    public void setLastSel(int sel) {
        mLastSel = sel;
    }


    public int getLastSel() {
        return mLastSel;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCarouselItemClicked(CarouselView<?> parent, View view, int position) {
        // Shows the current menu info, not necessarily the clicked position, minimized with no
        // transition, and does so before the superclass handles the click.
        mGlobalNavBar.showActivityOrFragment(mGlobalNavBar.getCurrentMenuInfo(),
            MenuState.MINIMIZED, GlobalNavBar.ScreenTransition.Off);
        super.onCarouselItemClicked(parent, view, position);
        return true;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCarouselKeyDown(CarouselView<?> parent, View view, int position,
                                     int keyCode, KeyEvent keyEvent) {
        boolean ret = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                mGlobalNavBar.showActivityOrFragment(mGlobalNavBar.getCurrentMenuInfo(),
                    MenuState.MINIMIZED, GlobalNavBar.ScreenTransition.Off);
                ret = true;
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:

                // While minimized, Up and Down are consumed here. Otherwise ret stays false and
                // the superclass decides.
                if (mGlobalNavBar.getCurrentState() == MenuState.MINIMIZED) {
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_SYSRQ:
            case KeyEvent.KEYCODE_F7:

                ret = true;
                toggleDebug();
                break;

            case KeyEvent.KEYCODE_BACK:
                // The sound plays only on the first Back event, but every repeat still navigates
                // home again.
                if (keyEvent.getRepeatCount() == 0) {
                    mGlobalNavBar.playBackNavigationSound();
                }
                mGlobalNavBar.showActivityOrFragment(mGlobalNavBar.getHomeMenuInfo(),
                    MenuState.EXPANDED, GlobalNavBar.ScreenTransition.On);
                ret = true;
                break;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:

                // Only both media keys held down on the carousel toggle debug mode. A single one
                // falls through with ret false.
                if (parent.isKeyPressed(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) &&
                    parent.isKeyPressed(KeyEvent.KEYCODE_MEDIA_REWIND)) {
                    ret = true;
                    toggleDebug();
                }
                break;
        }

        // consume the event if it was handled here or by the super class
        return super.onCarouselKeyDown(parent, view, position, keyCode, keyEvent) || ret;
    }


    private void toggleDebug() {
        // debug mode can only be toggled on non-user builds
        if (!Utils.isUserBuild()) {
            NavBarSettings.getInstance().setDebugMode(!NavBarSettings.getInstance().getDebugMode());
            // Makes the carousel call getCount again so debug entries appear or disappear.
            notifyDataSetChanged();
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCarouselItemSetup(CarouselView<?> parent, View view, int position,
                                    float selectAmount, float focusAmount) {
        NavbarCarouselItemView itemView = (NavbarCarouselItemView) view;

        ImageView iconView = (ImageView) view.findViewById(android.R.id.icon);

        double shrinkAmount;

        if (!itemView.isSelected()) {
            // this is an unselected view so we make it dimmer
            itemView.setAlpha((float) (ICON_UNFOCUS_DIM + (1.0 - ICON_UNFOCUS_DIM) * focusAmount));
            // Scale is reset because a view that was selected can later be set up as unselected.
            iconView.setScaleX(1);
            iconView.setScaleY(1);
        } else {
            itemView.setAlpha(1f);

            // shrink the icon down to ICON_BLINK_SHRINK and back as the focus changes
            if (focusAmount <= 0.5) {
                shrinkAmount = (1.0 - (1.0 - ICON_BLINK_SHRINK) * (focusAmount) / 0.5);
            } else {
                shrinkAmount = ICON_BLINK_SHRINK +
                    (1.0 - ICON_BLINK_SHRINK) * (focusAmount - 0.5) / (0.5);
            }
            iconView.setScaleX((float) (shrinkAmount));
            iconView.setScaleY((float) (shrinkAmount));
        }

        // The superclass runs after alpha and scale are set, with the same amounts.
        super.onCarouselItemSetup(parent, itemView, position, selectAmount, focusAmount);
    }

    private static final double ICON_UNFOCUS_DIM = .6;
    private static final double ICON_BLINK_SHRINK = .9;
}
