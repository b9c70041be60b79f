/*
 * Watch ignores both arguments, so calls to it have no effect.
 */
package com.amazon.tv.launcher.devtools;

public class LeakCanaryAppWatcher {
    public void Watch(Object object, String referenceName) {
        // no-op intentionally
    }
}
