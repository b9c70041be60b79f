/*
 * Creates an intent with action com.amazon.tv.SHOW_CATEGORY that carries the given id under
 * REQUEST_KEY_EXTRA, with no explicit target component.
 */
package com.amazon.tv.launcher.util;

import android.content.Intent;

public final class FridayIntentBuilder {
    public static Intent buildFridayCategoryIntent(String id) {
        Intent intent = new Intent();
        intent.setAction("com.amazon.tv.SHOW_CATEGORY");
        intent.putExtra("REQUEST_KEY_EXTRA", id);
        return intent;
    }
}
