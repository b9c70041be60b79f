// Stand-in for the device messaging service's delivery option (outside code, no registry serves it).
package com.amazon.dcp.messaging;

public interface DeliveryOption {
}
