/*
 * Adds nothing to SimpleMBCallback, so it only gives such callbacks a distinct type.
 */
package com.amazon.tv.launcher.deeplink.loaders.model;

import com.amazon.tv.mediabrowse.callbacks.SimpleMBCallback;

public interface IBenefitIdToReferenceCallback extends SimpleMBCallback {
}
