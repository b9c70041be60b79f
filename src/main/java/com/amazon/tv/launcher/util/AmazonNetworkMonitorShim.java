/*
 * Keeps the Context given at construction in a final field and does nothing else.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

public final class AmazonNetworkMonitorShim { public AmazonNetworkMonitorShim(Context context) { mApplicationContext = context; } final Context mApplicationContext; }
