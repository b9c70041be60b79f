/*
 * Decides whether an item needs refreshing because of user or device events such as clicks,
 * screensaver, sleep or tab switches. An item counts as expired when its data controller already
 * reports it expired, or when the item's trigger event maps to a policy listed in its triggers.
 * When the item leaves view, such an item is also marked expired on the controller; when it enters
 * view, the strategy only checks.
 */
package com.amazon.tv.launcher.events.refresh;

import com.amazon.tv.launcher.events.metadata.TriggerEventType;
import com.amazon.tv.mediabrowse.model.RefreshPolicy.RefreshPolicyTrigger;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class VisibilityChangedRefreshStrategy implements IRefreshStrategy<RefreshPolicyTrigger> {

    /**
     * Translates each trigger event type to the refresh policy it satisfies; the map's values also
     * define which policies this strategy handles.
     */
    private static final Map TRIGGER_EVENT_TO_REFRESH_POLICY_MAP =
            ImmutableMap.of(
                    TriggerEventType.CLICK, RefreshPolicyTrigger.OTHER__CONTENT__CLICK,
                    TriggerEventType.SELF_CLICK, RefreshPolicyTrigger.SELF__CLICK,
                    TriggerEventType.SCREENSAVER, RefreshPolicyTrigger.SCREENSAVER,
                    TriggerEventType.SLEEP, RefreshPolicyTrigger.SLEEP,
                    TriggerEventType.TAB_SWITCH, RefreshPolicyTrigger.TAB__SWITCH);

    @Override
    public void cleanup() {
        // no-op
    }

    @Override
    public boolean isItemExpiredOnBecomingInvisible(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggers) {
        return checkIfItemIsExpiredAndMarkAsExpired(refreshableItem, triggers);

    }

    @Override
    public boolean isItemExpiredOnBecomingVisible(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggers) {
        return isItemExpiredByActionTrigger(refreshableItem, triggers);

    }

    @Override
    public boolean isRefreshPolicyConfiguredForItem(Set<RefreshPolicyTrigger> triggers) {
        // True when the triggers share at least one of the five mapped policies; for example, a
        // set containing only TTL__EXPIRED gives false.
        return triggers != null && !Collections.disjoint(triggers, TRIGGER_EVENT_TO_REFRESH_POLICY_MAP.values());
    }

    private boolean isItemExpiredByActionTrigger(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggers) {
        // Without a data controller the item never counts as expired here, which also keeps
        // checkIfItemIsExpiredAndMarkAsExpired from calling markItemAsExpired on null.
        return refreshableItem.getRefreshableDataController() != null &&
                (refreshableItem.getRefreshableDataController().isItemExpired(refreshableItem.getItemRef()) ||
                        doItemRefreshPoliciesApply(refreshableItem, triggers));
    }

    private boolean doItemRefreshPoliciesApply(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggerSet) {
        // Example: trigger event TAB_SWITCH maps to TAB__SWITCH, so the policy applies only if the
        // item's triggers contain TAB__SWITCH; a null or unmapped event never applies.
        if (refreshableItem.getTriggerEventType() != null &&
                TRIGGER_EVENT_TO_REFRESH_POLICY_MAP.containsKey(refreshableItem.getTriggerEventType()) &&
                triggerSet.contains(TRIGGER_EVENT_TO_REFRESH_POLICY_MAP.get(refreshableItem.getTriggerEventType()))) {
            return true;
        }
        return false;
    }

    private boolean checkIfItemIsExpiredAndMarkAsExpired(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggers) {
        if (isItemExpiredByActionTrigger(refreshableItem, triggers)) {
            // Records the expiry on the controller, whose isItemExpired is the first condition
            // that isItemExpiredByActionTrigger checks on later calls.
            refreshableItem.getRefreshableDataController().markItemAsExpired(refreshableItem.getItemRef());
            return true;
        }
        return false;
    }
}
