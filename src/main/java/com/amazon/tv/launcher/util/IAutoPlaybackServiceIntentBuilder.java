/*
 * Contract for turning an Alexa directive into an Android Intent.
 */
package com.amazon.tv.launcher.util;

import android.content.Intent;

import com.amazon.alexa.router.capabilityagent.directive.model.Directive;

public interface IAutoPlaybackServiceIntentBuilder {
    Intent buildIntent(Directive directive);
}
