/*
 * Empty signal for NavigationNodePresenterDI, which gets sticky replay, and for NavBarViewModel;
 * both handle it on the posting thread.
 */
package com.amazon.tv.launcher.eventbus;

public class HomeIntentEvent {
}
