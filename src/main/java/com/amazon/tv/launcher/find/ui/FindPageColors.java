package com.amazon.tv.launcher.find.ui;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Shared find-page colours, exposed only through the single INSTANCE.
 */
public final class FindPageColors {
    public static final FindPageColors INSTANCE = new FindPageColors();
    /**
     * This value fits in an int; the others go past Integer.MAX_VALUE, so they are written as long
     * literals.
     */
    private static final long KEYBOARD_KEY_BACKGROUND_GRAY = ColorKt.Color(872415231);
    private static final long KEYBOARD_KEY_BACKGROUND_WHITE = ColorKt.Color(4294046193L);
    private static final long KEYBOARD_TEXT_WHITE = ColorKt.Color(4289374890L);
    private static final long SUGGESTION_LIST_TEXT_BLACK = ColorKt.Color(4279900698L);
    private static final long SUGGESTION_LIST_TEXT_GRAY = ColorKt.Color(4290953922L);
    private static final long TEXT_WHITE = ColorKt.Color(4293980400L);

    private FindPageColors() {
    }

    /**
     * Each getter returns Compose's packed long Color form, which is not a plain ARGB int and must
     * be used as a Color.
     */
    public final long getKEYBOARD_TEXT_WHITE_0d7_KjU() {
        return KEYBOARD_TEXT_WHITE;
    }

    public final long getKEYBOARD_KEY_BACKGROUND_WHITE_0d7_KjU() {
        return KEYBOARD_KEY_BACKGROUND_WHITE;
    }

    public final long getKEYBOARD_KEY_BACKGROUND_GRAY_0d7_KjU() {
        return KEYBOARD_KEY_BACKGROUND_GRAY;
    }

    public final long getSUGGESTION_LIST_TEXT_BLACK_0d7_KjU() {
        return SUGGESTION_LIST_TEXT_BLACK;
    }

    public final long getSUGGESTION_LIST_TEXT_GRAY_0d7_KjU() {
        return SUGGESTION_LIST_TEXT_GRAY;
    }

    public final long getTEXT_WHITE_0d7_KjU() {
        return TEXT_WHITE;
    }
}
