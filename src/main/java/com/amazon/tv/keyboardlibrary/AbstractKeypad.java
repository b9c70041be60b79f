package com.amazon.tv.keyboardlibrary;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.amazon.tv.UnhandledException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Base class to create custom keypads.
 */
public abstract class AbstractKeypad {

    /**
     * Direction passed from onFocusChanged to the next focused view's onFocusAcquired and
     * onFocusLost. FOCUS_NO_CHANGE means the key did not move focus.
     */
    public enum FocusDirection {
        FOCUS_NO_CHANGE,
        FOCUS_UP,
        FOCUS_DOWN;
    }

    /**
     * Listener used by a keypad to hand its result back to AmazonKeyboard.
     */
    public interface OnKeypadTaskFinishListener {

        /**
         * Bundle key under which onFinish expects a KeyEvent.KEYCODE_* int.
         */
        public static final String KEYCODE_KEY = "KEYCODE_KEY";

        /**
         * Gets called when the user clicks a key in your Keypad.
         * @param key A {@link android.os.Bundle} where you must set {@link OnKeypadTaskFinishListener#KEYCODE_KEY} with one of the constant
         * KEYCODE_* in {@link android.view.KeyEvent}.
         */
        public void onFinish(Bundle key);
    }

    private static final String TAG = AbstractKeypad.class.getSimpleName();

    protected AmazonKeyboard mParentKeyboard;
    protected int mCurrentDevice;

    /**
     * The constructor that must be defined by a subclass
     * @param parent The {@link AmazonKeyboard} that owns this keypad
     * @param res AmazonKeyboard resources
     * @param xml AmazonKeyboard XmlResourceParser that gets passed by AmazonKeyboard from the
     *            xml resource of AmazonKeyboard
     */
    public AbstractKeypad(AmazonKeyboard parent, Resources res, XmlResourceParser xml) {
        // With a null parent, mParentKeyboard stays null and nothing is registered, so subclasses
        // must cope with a null parent.
        if (parent != null) {
            mParentKeyboard = parent;
            // This runs before the subclass constructor body, so the parent receives the keypad
            // before subclass fields are set.
            mParentKeyboard.setCustomKeypad(this);
        }
    }

    /**
     * Use this method to get your custom keypad created when parsing AmazonKeyboard Layout.
     */
    public static AbstractKeypad newInstance(AmazonKeyboard parent, Resources res, XmlResourceParser xml) {
        // Stays null when res or xml is null, when the element has no keypadClass, or when any
        // reflective step fails. Callers must handle a null result.
        AbstractKeypad kp = null;

        if (res != null && xml != null) {
            final AttributeSet attrs = Xml.asAttributeSet(xml);
            // Reads the keypad attributes of the element the parser is currently on. The array is
            // recycled below once the class name has been read.
            final TypedArray a = res.obtainAttributes(attrs, R.styleable.Keyboard_ExtraKeypad);

            if (a != null) {
                final String customKeyboardCanonicalClassName = a.getString(R.styleable.Keyboard_ExtraKeypad_keypadClass);

                if (customKeyboardCanonicalClassName != null) {

                    try {
                        Class<? extends AbstractKeypad> c =
                                Class.forName(customKeyboardCanonicalClassName).asSubclass(AbstractKeypad.class);
                        if (c != null) {
                            Constructor<? extends AbstractKeypad> ctor =
                                    c.getConstructor(AmazonKeyboard.class, Resources.class, XmlResourceParser.class);
                            // The same parser is passed on, still at this element, so the subclass
                            // can read its own attributes.
                            kp = ctor.newInstance(parent, res, xml);
                        }
                    } catch (ClassNotFoundException e) {
                        Log.w(TAG, "Couldn't find class '"
                                + customKeyboardCanonicalClassName
                                + "' to instantiate custom Keypad.");
                    } catch (NoSuchMethodException e) {
                        Log.w(TAG, "Class '" +
                                customKeyboardCanonicalClassName
                                + "' does not have the correct constructor: AbstractKeypad(AmazonKeyboard, Resources, XmlResourceParser)");
                    } catch (InvocationTargetException e) {
                        // Wraps an exception thrown inside the subclass constructor, which is why
                        // the cause is logged.
                        Log.w(TAG, "Fail to invoke '" +
                                customKeyboardCanonicalClassName
                                + "' constructor: AbstractKeypad(AmazonKeyboard, Resources, XmlResourceParser)",
                                e);
                    } catch (InstantiationException e) {
                        Log.w(TAG, "Couldn't instantiate '" + customKeyboardCanonicalClassName
                                + "' object.");
                    } catch (IllegalAccessException e) {
                        Log.w(TAG, "Couldn't access '" + customKeyboardCanonicalClassName
                                + "' constructor (perhaps it's not public?).");
                    } catch (Exception e) {
                        // Catch-all for anything else, such as the ClassCastException from
                        // asSubclass. No Exception reaches the caller.
                        UnhandledException.onException(TAG, e);
                    }
                }

                // Reached after every caught failure as well, since all Exceptions are caught
                // above.
                a.recycle();
            }
        }

        return kp;
    }

    /**
     * Draw the keypad using a custom implementation.
     * @param canvas The canvas to draw on
     * @param bounds The rect the keypad may draw in.
     */
    public abstract void onDraw(Canvas canvas, Rect bounds);

    /**
     * Sets the listener that subclasses call back when they're done.
     */
    public abstract void registerOnKeypadTaskFinishListener(OnKeypadTaskFinishListener l);

    /**
     * Use it to unregister from {@link AbstractKeypad#registerOnKeypadTaskFinishListener(OnKeypadTaskFinishListener)}
     */
    public abstract void unregisterOnKeypadTaskFinishListener();

    /**
     * Gets passed the Bundle with initialization parameters, so that your Keypad can have a
     * dynamic layout.
     */
    public abstract void configureFromBundle(Context context, Bundle bundle, String id);

    /**
     * Tells whether or not the keypad currently has focus.
     */
    public boolean hasFocus() {
        return false;
    }

    /**
     * Tells whether the keypad wants focus initially.
     */
    public boolean hasInitialFocus() { return false; }

    /**
     * Tells whether or not your Keypad is fully initialized and drawable.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * Returns the preferred target focus key.
     */
    public int getTargetFocus() {
        return 0;
    }

    /**
     * Implement if your key has a target
     */
    public boolean hasTargetFocus() {
        return false;
    }

    /**
     * Returns the codes of all keys that are pressed at the moment.
     *
     * @return
     *          An array of the codes (check KeyEvent codes) being pressed at the moment.
     */
    public int[] getPressedCodes() {
        // Empty array rather than null when no key is pressed.
        return new int[]{};
    }

    /**
     * Lets the keypad handle a key event.
     *
     * @param event The received key event.
     * @return true if the key was handled by AbstractKeypad, false otherwise.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Put here logic to handle selection pressed event
     * @return Whether to consume the dpad selection or not
     */
    public boolean onSelectionPressed(int event) { return false; }

    /**
     * Put here logic to handle selection released event
     */
    public void onSelectionReleased() { }

    /**
     * Returns the minimum bounds that can be managed by this keypad.
     */
    public abstract Rect getMinimalBounds();

    /**
     * Called when a focus change occured.
     *
     * @param keyCode The key event causing the change.
     * @return The direction to pass to onFocusAcquired of the next focused view
     */
    public FocusDirection onFocusChanged(final KeyEvent keyCode) {
        // The default asks the next view to take focus as if entered moving down.
        return FocusDirection.FOCUS_DOWN;
    }

    /**
     * Called on {@link AbstractKeypad} when it should restore its focused key.
     * @param direction The direction pressed at
     *                {@link AbstractKeypad#onFocusChanged(KeyEvent)} time.
     */
    public void onFocusAcquired(final FocusDirection direction) { }

    /**
     * Called on {@link AbstractKeypad} when it should release its focused key.
     * @param direction The direction pressed at
     *                {@link AbstractKeypad#onFocusChanged(KeyEvent)} time.
     */
    public void onFocusLost(final FocusDirection direction) { }

    /**
     * Called whenever setInitialFocus() is called
     */
    public void setInitialFocus() { }
    
    /**
     * Resets the keypad to its default state.
     */
    public void reset() {
    }

    /**
     * Tells the keypad which device is there for drawing adjustements.
     */
    public void setCurrentDevice(int deviceId) {
        mCurrentDevice = deviceId;
    }

    /**
     * Use this method to set an interface that can be used to describe the keypad
     * to TalkBack users.
     */
    public AccessibilityNodeInfo createAccessibilityCustomNodeInfo(View AmazonKeyboard,
            int focusedVirtualView) {
        // Null means the keypad supplies no custom node.
        return null;
    }

    /**
     * Use this method to add any custom TalkBack focus behavior
     */
    public void onAccessibilityNodeInfoCreated(View AmazonKeyboard,
            AccessibilityNodeInfo focusedNode) {
    }
    
    /**
     * Returns the description resource id to use for the dial pad.
     * @param hostView The host view requesting description.
     * @return The string resource id to use as description, or 0 to not modify the current one.
     */
    public int getDescriptionHintId(AmazonKeyboardView hostView) {
        return 0;
    }
}
