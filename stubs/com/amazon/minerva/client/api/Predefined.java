// Stand-in for the device metrics client (com.amazon.minerva.client.api), which no registry serves.
package com.amazon.minerva.client.api;

/** Device attributes the metrics client fills into an event on its own. */
public enum Predefined {
    DEVICE_TYPE,
    MARKETPLACE_ID,
    COUNTRY_OF_RESIDENCE,
    OTA_GROUP_NAME,
    PLATFORM,
    SOFTWARE_VERSION
}
