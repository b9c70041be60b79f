package com.amazon.tv.view.inputmethod;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the device's input service that one of the app's on-screen keyboards was shown (with its
 * layout) or hidden, by the keyboard-state broadcast the keyboard library's TextUpdateRelay sends.
 */
public final class KeyboardView {
    private static final String KEYBOARD_STATE_ACTION = "com.amazon.tv.ime.action.KEYBOARD_STATE";
    private static final String EXTRA_KEYBOARD_LAYOUT = "com.amazon.tv.ime.extras.LAYOUT";
    private static final String EXTRA_KEYBOARD_VISIBLE = "com.amazon.tv.ime.extras.VISIBLE";
    private static final String KEYBOARD_STATE_PERMISSION = "com.amazon.tv.ime.permission.KEYBOARD_STATE";

    private KeyboardView() {
    }

    public static void onKeyboardShow(final Context context, final LayoutType layoutType) {
        final Intent intent = new Intent(KEYBOARD_STATE_ACTION);
        intent.putExtra(EXTRA_KEYBOARD_VISIBLE, true);
        intent.putExtra(EXTRA_KEYBOARD_LAYOUT, layoutType.getId());
        context.sendBroadcast(intent, KEYBOARD_STATE_PERMISSION);
    }

    public static void onKeyboardHide(final Context context) {
        final Intent intent = new Intent(KEYBOARD_STATE_ACTION);
        intent.putExtra(EXTRA_KEYBOARD_VISIBLE, false);
        context.sendBroadcast(intent, KEYBOARD_STATE_PERMISSION);
    }
}
