/*
 * Lombok generates the one-argument constructor and getHomeId() (the "m" prefix is stripped),
 * making this an immutable event carrying the home id.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@Accessors(prefix = "m")
@RequiredArgsConstructor
public class HomeButtonClickedEvent {
    private final String mHomeId;
}
