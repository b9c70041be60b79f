/*
 * Contract ItemRefreshManager consults per item: first whether these policies apply, then whether
 * a visibility change expired the item.
 */
package com.amazon.tv.launcher.events.refresh;

import java.util.Set;

public interface IRefreshStrategy<T> {
    void cleanup();

    boolean isItemExpiredOnBecomingInvisible(RefreshableItem item, Set<T> refreshPolicies);

    boolean isItemExpiredOnBecomingVisible(RefreshableItem item, Set<T> refreshPolicies);

    boolean isRefreshPolicyConfiguredForItem(Set<T> refreshPolicies);
}
