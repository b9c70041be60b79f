package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.Activity;
import android.util.Log;

import com.amazon.tv.jarvisuilibrary.R;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang3.Validate;

/**
 * Trigger a context menu dialog that will be displayed to the user and will ask them to take an
 * action.
 */
public class ContextMenu implements Closeable {

  private static final String TAG = ContextMenu.class.getSimpleName();

  private final Activity mActivity;
  private final IContextMenuHandler mMenuHandler;
  private String mMenuTitle;
  private final ArrayList mMenuOptions;
  private IContextMenuEventsListener mEventsListener;

  public ContextMenu(Activity activity, IContextMenuHandler menuHandler) {
    // Uses the localized default header and an empty option list, so show() returns false until
    // addOption is called.
    this(
        activity,
        menuHandler,
        activity.getString(R.string.context_menu_header_options),
        new ArrayList());
  }

  public ContextMenu(
      final Activity activity,
      final IContextMenuHandler menuHandler,
      final String optionsHeader,
      final ArrayList menuOptions) {

    Validate.notNull(activity, "activity must not be null");
    Validate.notNull(menuHandler, "menuHandler must not be null");
    Validate.notNull(menuOptions, "menuOptions must not be null");

    mActivity = activity;
    mMenuHandler = menuHandler;
    mMenuTitle = optionsHeader;
    // A shallow copy: later changes to the caller's list do not affect this menu.
    mMenuOptions = new ArrayList(menuOptions);
  }

  /**
   * Add a labeled menu option. This will be displayed to the end-users as an option they can select
   * for your app to act on.
   *
   * @param label The label that will be presented to the end-user if this option is displayed.
   * @param menuItemId an id that identifies this menu option
   */
  public void addOption(final String label, final int menuItemId) {
    mMenuOptions.add(new ContextMenuOption(label, menuItemId));
  }

  /** Cancel this Context Menu. */
  public void cancel() {
    // Delegates to close(); the dead throw below exists only so the IOException catch compiles.
    try {
      // keeps the checked IOException catch legal
      if (false) {
        throw (IOException) null;
      }
      close();
    } catch (IOException exc) {
      Log.e(TAG, "IOException occurred when closing a ContextMenu", exc);
    }
  }

  @Override
  public void close() {
    // Only the activity is passed, so this acts on whatever menu the manager holds for that
    // activity.
    ContextMenuManager.getInstance().cancelContextMenu(mActivity);
  }

  /** Return the number of menu options that will be displayed on this menu. */
  public int getNumOptions() {
    return mMenuOptions.size();
  }

  /**
   * Configure the handler for events that occur on the ContextMenu.
   *
   * @param eventsListener An implementation of IContextMenuEventsListener to handle events from
   *     this context menu.
   */
  public void setEventsListener(IContextMenuEventsListener eventsListener) {
    mEventsListener = eventsListener;
  }

  /**
   * Set the header that will be displayed at the top of the context menu.
   *
   * @param optionsHeader The label to be displayed as the header of the context menu.
   */
  public void setOptionsHeader(final String optionsHeader) {
    Validate.notNull(optionsHeader, "optionsHeader must not be null");
    mMenuTitle = optionsHeader;
  }

  /**
   * Show this context menu view.
   *
   * <p>Note: If no menu options have been defined, do nothing.
   *
   * @return True if the context menu was shown.
   */
  public boolean show() {
    // With no options nothing is shown and the manager is not called.
    if (mMenuOptions.size() == 0) {
      return false;
    }

    ContextMenuManager.getInstance()
        .showContextMenu(mActivity, mMenuHandler, mMenuTitle, mMenuOptions, mEventsListener);
    return true;
  }

  /**
   * Show the context menu with a loading indicator. After some operations, you can call {@link
   * #showAfterLoading} to change to the desired state after the menu contents have been
   * updated.
   */
  public void showLoading() {
    // No empty check here. Title and options reach the manager only through showAfterLoading.
    ContextMenuManager.getInstance()
        .showContextMenuLoading(mActivity, mMenuHandler, mEventsListener);
  }

  /** Show the context menu contents after loading. */
  public void showAfterLoading() {
    // If loading produced no options, the loading menu is cancelled rather than shown empty.
    if (mMenuOptions.size() == 0) {
      cancel();
    } else {
      ContextMenuManager.getInstance()
          .showContextMenuAfterLoading(mActivity, mMenuTitle, mMenuOptions);
    }
  }
}
