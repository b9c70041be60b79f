/*
 * Builds a keypad holding one confirmed picker set to 20 July 1969, lets the keypad turn its
 * pickers into pressed codes, rebuilds the input string from those codes, and parses it back
 * through the private reader, expecting the same milliseconds. The date lies before the epoch, so
 * its millisecond value is negative, and the round trip has to keep the sign.
 */
package com.amazon.tv.keyboardlibrary;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.amazon.tv.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The keypad writes each confirmed picker as epoch milliseconds into the input, and reads the
 * input back when it is configured again. The picker rows are private, so the test reaches them
 * by reflection.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerKeypadTest {

    /**
     * Looks only at fields declared by the owner's own class, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aConfirmedDateBefore1970ReadsBackAsTheSameTime() throws Exception {
        final Resources res = RuntimeEnvironment.getApplication().getResources();
        final AmazonKeyboard keyboard = new AmazonKeyboard();
        final DateTimePickerKeypad keypad = new DateTimePickerKeypad(keyboard, null, null);

        // Picker is a non-static inner class, so its constructor takes the enclosing keypad as its
        // first parameter.
        final Constructor<?> pickerConstructor = Class.forName(DateTimePickerKeypad.class.getName() + "$Picker")
                .getDeclaredConstructor(DateTimePickerKeypad.class, AmazonKeyboard.class, Resources.class, XmlResourceParser.class);
        pickerConstructor.setAccessible(true);
        final Object picker = pickerConstructor.newInstance(keypad, keyboard, res, res.getLayout(R.layout.debug_animation_control));
        final GregorianCalendar birthDate = new GregorianCalendar(1969, Calendar.JULY, 20);
        setField(picker, "mPickerCalendar", birthDate);
        setField(picker, "mPickerValueConfirmed", true);
        ((List<Object>) field(keypad, "mPickers")).add(picker);

        // Fills lastPressedCode from the pickers in mPickers. The test reads that array rather
        // than a return value.
        keypad.getPressedCodes();
        final StringBuilder input = new StringBuilder();
        // Each code is one character of the input text.
        for (int code : (int[]) field(keypad, "lastPressedCode")) {
            input.append((char) code);
        }

        final Method read = DateTimePickerKeypad.class.getDeclaredMethod("getDateListFromCurrentInput", String.class);
        read.setAccessible(true);
        assertEquals(Collections.singletonList(birthDate.getTimeInMillis()), read.invoke(keypad, input.toString()));
    }
}
