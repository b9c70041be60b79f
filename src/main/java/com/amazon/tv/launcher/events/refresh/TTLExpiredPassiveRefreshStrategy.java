package com.amazon.tv.launcher.events.refresh;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.RefreshPolicy.RefreshPolicyTrigger;

import java.util.Set;

/**
 * Implementation of @{@link RefreshPolicyTrigger#TTL__EXPIRED} without active refreshing of the item when the TTL expires.
 */
public class TTLExpiredPassiveRefreshStrategy implements IRefreshStrategy<RefreshPolicyTrigger> {

    /**
     * Nothing is ever scheduled, so there is nothing to release.
     */
    @Override
    public void cleanup() {
        // no-op
    }

    @Override
    public boolean isItemExpiredOnBecomingInvisible(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggers) {
        return isItemExpired(refreshableItem, triggers);
    }

    /**
     * Both visibility directions share this check and ignore the triggers. Items that are not
     * CacheableObject never count as expired.
     */
    private boolean isItemExpired(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggers) {
        if (refreshableItem.getItemObject() instanceof CacheableObject) {
            return ((CacheableObject)refreshableItem.getItemObject()).isExpired();
        } else {
            return false;
        }
    }

    /**
     * @param refreshableItem its item object may or may not implement {@link CacheableObject}
     * @return true if the item is marked as expired and hence needs refresh
     */
    @Override
    public boolean isItemExpiredOnBecomingVisible(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggers) {
        return isItemExpired(refreshableItem, triggers);
    }

    @Override
    public boolean isRefreshPolicyConfiguredForItem(Set<RefreshPolicyTrigger> refreshPolicyTrigger) {
        return refreshPolicyTrigger != null && refreshPolicyTrigger.contains(RefreshPolicyTrigger.TTL__EXPIRED);
    }
}
