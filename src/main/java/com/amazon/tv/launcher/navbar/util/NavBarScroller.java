/*
 * Injectable class whose only state is one private flag that starts as true.
 */
package com.amazon.tv.launcher.navbar.util;

import javax.inject.Inject;

public final class NavBarScroller {
    private boolean hasReleasedPrior = true;

    @Inject
    public NavBarScroller() {
    }
}
