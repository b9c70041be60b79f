package com.amazon.tv.launcher.navbar.domain.converter

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.MediaBrowseResponse
import com.amazon.tv.launcher.navbar.domain.DefaultNavBar
import com.amazon.tv.launcher.navbar.domain.entity.NavBarModel
import com.amazon.tv.launcher.navbar.ui.common.launcherList
import com.amazon.tv.launcher.navbar.viewmodel.NavBarState
import com.amazon.tv.mediabrowse.model.BrowseMenu
import com.amazon.tv.mediabrowse.model.EndConstrainedNavBarItemsWithStartConstrainedBranding
import com.amazon.tv.mediabrowse.model.StartAndEndConstrainedNavBarItems
import com.amazon.tv.mediabrowse.model.StartConstrainedNavBarItems
import com.amazon.tv.mediabrowse.model.StartConstrainedNavBarItemsWithEndConstrainedBranding
import com.amazon.tv.util.Utils
import javax.inject.Inject

class NavBarConverter @Inject constructor(
    private val navBarItemConverter: NavBarItemConverter,
    private val defaultNavBar: DefaultNavBar
) {

    companion object {
        private val TAG = Utils.safeTag(NavBarConverter::class.java.simpleName)
    }

    fun MediaBrowseResponse.toDomain(): NavBarState =
        when (this) {
            is MediaBrowseResponse.Success -> {
                NavBarState.Success(createNavBarModel(this))
            }
            is MediaBrowseResponse.Loading,
            is MediaBrowseResponse.Failure,
            is MediaBrowseResponse.Redirect,
            is MediaBrowseResponse.Invalid -> {
                // Loading, Failure, Redirect and Invalid are all handled the same way: an error is
                // logged and the default menu is returned inside Success, not as a failure state.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Received unsuccessful response for $this.")
                }
                NavBarState.Success(defaultNavBar.getDefaultNavMenu())
            }
        }

    private fun createNavBarModel(response: MediaBrowseResponse.Success): NavBarModel {
        // The cast throws ClassCastException if a Success response carries any other result type,
        // and nothing here catches it.
        val browseMenu = response.resultObject as BrowseMenu
        return when (val navBarMenu = browseMenu.data) {
            is StartConstrainedNavBarItems -> {
                val startItems = navBarMenu.items
                val items = navBarItemConverter.createNavBarItems(startItems)
                NavBarModel.StartConstrainedNavBarItems(items)
            }
            is StartAndEndConstrainedNavBarItems -> {
                // Start and end items are converted together so indexes continue across both parts
                val startItems = navBarItemConverter.createNavBarItems(navBarMenu.items + navBarMenu.endItems)
                // endIndex is the count of start items before conversion. For example, 3 start
                // items and 2 end items form one input list indexed 0 to 4, and endIndex is 3.
                val endIndex = navBarMenu.items.size
                NavBarModel.StartAndEndConstrainedNavBarItems(startItems, endIndex)
            }
            is StartConstrainedNavBarItemsWithEndConstrainedBranding -> {
                // The same conversion as the plain start-constrained case, plus one branding item
                // that is converted separately from the list.
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "createNavBarModel: StartConstrainedMenuItemsWithLogoData creating StartConstrainedMenuItemsWithEndConstrainedLogoNavBar")
                }
                val startItems = navBarMenu.items
                val items = navBarItemConverter.createNavBarItems(startItems)
                // createNavBarBranding returns null when the item is not a branding item or its
                // icon cannot be converted, and that null selects the fallback below.
                val brandingNavBarItem = navBarItemConverter.createNavBarBranding(navBarMenu.brandingItem)
                if (brandingNavBarItem == null) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "createNavBarModel: creating StartConstrainedNavBarItems for StartConstrainedNavBarItemsWithEndConstrainedBranding MediaBrowse Type due to failure converting BrandingNavBarItem type. ")
                    }
                    // The converted items are kept; only the branding is lost, and the layout
                    // changes to start-constrained.
                    NavBarModel.StartConstrainedNavBarItems(items)
                } else {

                    NavBarModel.StartConstrainedNavBarItemsWithEndConstrainedBranding(items, brandingNavBarItem)
                }
            }
            is EndConstrainedNavBarItemsWithStartConstrainedBranding -> {
                val startItems = navBarMenu.items
                val items = navBarItemConverter.createNavBarItems(startItems)
                // This is the mirror of the end-branded case, and it falls back to the same
                // start-constrained model when the branding fails.
                val brandingNavBarItem = navBarItemConverter.createNavBarBranding(navBarMenu.brandingItem)
                if (brandingNavBarItem == null) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "createNavBarModel: creating StartConstrainedNavBarItems for EndConstrainedNavBarItemsWithStartConstrainedBranding MediaBrowse Type due to failure converting BrandingNavBarItem type. ")
                    }
                    NavBarModel.StartConstrainedNavBarItems(items)
                } else {
                    NavBarModel.EndConstrainedNavBarItemsWithStartConstrainedBranding(items, brandingNavBarItem)
                }
            }
            else -> {
                // This branch is reached for any menu data type other than the four matched above.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "createNavBarModel: ${(response.resultObject as BrowseMenu).data.type} is not supported.")
                }
                // Unsupported data falls back to an empty start-constrained nav bar.
                NavBarModel.StartConstrainedNavBarItems(listOf<com.amazon.tv.launcher.navbar.domain.entity.NavBarItem>().launcherList())
            }
        }
    }
}
