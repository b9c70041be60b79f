package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.res.Resources;

import com.amazon.tv.launcher.R;
import com.amazon.tv.utils.Utils;

/**
 * Provides the text shown when a nav menu screen has no content.
 *
 */
public class NavMenuScreenEmptyContentManager {

    private static final String TAG = Utils.safeTag(NavMenuScreenEmptyContentManager.class.getSimpleName());

    /**
     * The resources are held for the manager's lifetime and read on every call to
     * getNoContentText.
     */
    private Resources mResources;

    /**
     * Creates the manager with the given resources.
     *
     * @param resources {@link Resources}
     */
    NavMenuScreenEmptyContentManager(Resources resources) {
        mResources = resources;
    }

    /**
     * Get the warning text to show to user.
     *
     * @return {@link String}
     */
    public String getNoContentText(boolean hasContent) {
        if(hasContent) {
            return mResources.getString(R.string.we_couldnt_find_that_for_you);
        } else {
            return "";
        }
    }


}
