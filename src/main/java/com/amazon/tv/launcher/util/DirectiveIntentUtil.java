/*
 * Instance wrapper around the static DirectiveIntent.fromIntent, turning an Intent into a speech
 * Directive so the conversion can be called through an object.
 */
package com.amazon.tv.launcher.util;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.DirectiveIntent;

import android.content.Intent;

public class DirectiveIntentUtil {
    public Directive fromIntent(Intent intent) {
       return DirectiveIntent.fromIntent(intent);
    }
}
