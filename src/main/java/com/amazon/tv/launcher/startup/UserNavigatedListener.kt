/*
 * Raises the priority of service requests whenever the user navigates.
 */
package com.amazon.tv.launcher.startup

import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.util.ServiceRequestPriority
import com.amazon.tv.util.UserNavigationTracker

import dagger.Lazy

import javax.inject.Inject

class UserNavigatedListener @Inject constructor(
    private val serviceController: Lazy<ServiceController>,
    private val userAccountManager: Lazy<UserAccountManager>
) : UserNavigationTracker.OnUserNavigatedListener {

    override fun onUserNavigated(navigationSize: UserNavigationTracker.NavigationSize) {
        // A major navigation calls incrementPriority with its default argument and also tells
        // UserAccountManager about it. Smaller navigations only raise the priority to MEDIUM.
        if (UserNavigationTracker.NavigationSize.MAJOR == navigationSize) {
            serviceController.get().incrementPriority()
            userAccountManager.get().onUserNavigated()
        } else {
            serviceController.get().incrementPriority(ServiceRequestPriority.MEDIUM)
        }
    }
}
