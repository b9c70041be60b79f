/*
 * Dagger factory helper whose static newInstance builds a TabFullyDrawn directly from the EventBus
 * it is given.
 */
package com.amazon.tv.launcher.metrics.launch;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

public abstract class TabFullyDrawn_Factory implements Factory<TabFullyDrawn> {
    public static TabFullyDrawn newInstance(EventBus eventBus) {
        return new TabFullyDrawn(eventBus);
    }
}
