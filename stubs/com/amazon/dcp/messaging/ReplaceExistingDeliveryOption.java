// Stand-in (outside code, no registry serves it): a queued message replaces an older one of the
// same topic.
package com.amazon.dcp.messaging;

public class ReplaceExistingDeliveryOption implements DeliveryOption {
    public ReplaceExistingDeliveryOption() {
    }
}
