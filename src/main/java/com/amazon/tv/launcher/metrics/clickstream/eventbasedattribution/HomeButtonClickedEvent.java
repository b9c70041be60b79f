package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import lombok.RequiredArgsConstructor;

/**
 * Lombok generates a constructor taking the home id as its only argument.
 */
@RequiredArgsConstructor
public class HomeButtonClickedEvent {
    private final String mHomeId;
}
