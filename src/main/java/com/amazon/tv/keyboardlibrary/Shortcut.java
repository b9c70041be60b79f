package com.amazon.tv.keyboardlibrary;

import android.view.KeyEvent;

/**
 * A key code with modifier states, which can also be decoded from a hyphen-delimited string such as
 * "META_SHIFT_ON - KEYCODE_A".
 */
public class Shortcut {

    private boolean mAltPressed = false, mCtrlPressed = false, mFunctionPressed = false, mMetaPressed = false,
        mShiftPressed = false, mSymPressed = false;
    private int mKeyCode;

    /**
     * Default constructor for an empty shortcut with no modifiers pressed.
     */
    public Shortcut() {
    }

    /**
     * Constructor for a Shortcut that takes the key code and modifier states of a {@link KeyEvent}.
     */
    public Shortcut(KeyEvent event) {
        // Only these seven values are copied. Other meta states of the event play no part in
        // equals() or hashCode().
        this.mKeyCode = event.getKeyCode();
        this.mAltPressed = event.isAltPressed();
        this.mCtrlPressed = event.isCtrlPressed();
        this.mFunctionPressed = event.isFunctionPressed();
        this.mMetaPressed = event.isMetaPressed();
        this.mShiftPressed = event.isShiftPressed();
        this.mSymPressed = event.isSymPressed();
    }

    /**
     * Returns a Shortcut representing the string-encoded event, or null if a token is not a field of {@link KeyEvent}.
     * The string is delimited by hyphens, such as "META_SHIFT_ON - KEYCODE_A". The last token represents the keycode
     * while prior tokens represent modifier states.<br>
     * <br>
     * Tokens MUST BE EXACT, case-sensitive names of KeyEvent fields, as looked up via reflection, such as KEYCODE_A or
     * META_CTRL_ON.
     */
    public static Shortcut fromString(String token) {
        Shortcut decoded;
        try {
            decoded = new Shortcut();
            // Tokens are split on "-" and trimmed, so spaces around the hyphens are allowed. A
            // single token sets only the keycode.
            String[] split = token.split("-");
            for (int i = 0; i < split.length; i++) {
                String modifier = split[i].trim();
                // The fields are static, so the object passed to getInt is ignored. A name that
                // does not exist gives NoSuchFieldException and makes the result null.
                int keyState = KeyEvent.class.getDeclaredField(modifier).getInt(KeyEvent.class);

                // The last token is the keycode that completes the composite key.
                if (i == split.length - 1) {
                    decoded.setKeyCode(keyState);
                } else {
                    // Any other field value used as a modifier falls through the switch and is
                    // ignored without an error.
                    switch (keyState) {
                        case KeyEvent.META_ALT_ON:
                            decoded.setAltPressed(true);
                            break;

                        case KeyEvent.META_SHIFT_ON:
                            decoded.setShiftPressed(true);
                            break;

                        case KeyEvent.META_SYM_ON:
                            decoded.setSymPressed(true);
                            break;

                        case KeyEvent.META_META_ON:
                            decoded.setMetaPressed(true);
                            break;

                        case KeyEvent.META_CTRL_ON:
                            decoded.setCtrlPressed(true);
                            break;

                        case KeyEvent.META_FUNCTION_ON:
                            decoded.setFunctionPressed(true);
                            break;
                    }
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            decoded = null;
        }

        return decoded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Shortcut shortcut = (Shortcut) o;

        if (mKeyCode != shortcut.mKeyCode) return false;
        if (mAltPressed != shortcut.mAltPressed) return false;
        if (mCtrlPressed != shortcut.mCtrlPressed) return false;
        if (mFunctionPressed != shortcut.mFunctionPressed) return false;
        if (mMetaPressed != shortcut.mMetaPressed) return false;
        if (mShiftPressed != shortcut.mShiftPressed) return false;
        return mSymPressed == shortcut.mSymPressed;

    }

    @Override
    public int hashCode() {
        int result = mKeyCode;
        result = 31 * result + (mAltPressed ? 1 : 0);
        result = 31 * result + (mCtrlPressed ? 1 : 0);
        result = 31 * result + (mFunctionPressed ? 1 : 0);
        result = 31 * result + (mMetaPressed ? 1 : 0);
        result = 31 * result + (mShiftPressed ? 1 : 0);
        result = 31 * result + (mSymPressed ? 1 : 0);
        return result;
    }

    /**
     * Setter for alt modifier {@link KeyEvent#META_ALT_MASK state}.
     */
    public void setAltPressed(boolean altPressed) {
        this.mAltPressed = altPressed;
    }

    /**
     * Setter for ctrl modifier {@link KeyEvent#META_CTRL_MASK state}.
     */
    public void setCtrlPressed(boolean ctrlPressed) {
        this.mCtrlPressed = ctrlPressed;
    }

    /**
     * Setter for function modifier {@link KeyEvent#META_FUNCTION_ON state}.
     */
    public void setFunctionPressed(boolean functionPressed) {
        this.mFunctionPressed = functionPressed;
    }

    /**
     * Setter for the keycode.
     */
    public void setKeyCode(int keyCode) {
        this.mKeyCode = keyCode;
    }

    /**
     * Setter for meta modifier {@link KeyEvent#META_META_MASK state}.
     */
    public void setMetaPressed(boolean metaPressed) {
        this.mMetaPressed = metaPressed;
    }

    /**
     * Setter for shift modifier {@link KeyEvent#META_SHIFT_MASK state}.
     */
    public void setShiftPressed(boolean shiftPressed) {
        this.mShiftPressed = shiftPressed;
    }

    /**
     * Setter for symbols modifier {@link KeyEvent#META_SYM_ON state}.
     */
    public void setSymPressed(boolean symPressed) {
        this.mSymPressed = symPressed;
    }
}
