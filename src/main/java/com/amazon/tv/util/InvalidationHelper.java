/*
 * Sets View's public static field sInvalidateViewPropertyEnabled through reflection; the field is
 * looked up once when the class loads, and if it is absent or setting it fails, both public
 * methods do nothing.
 */
package com.amazon.tv.util;

import android.view.View;

import java.lang.reflect.Field;

public class InvalidationHelper
{
    private static Field sInvalidationEnableField;

    static {
        try {
            sInvalidationEnableField = View.class.getField("sInvalidateViewPropertyEnabled");
        } catch (Exception ignore) {
        }
    }


    public static void disableInvalidateViewProperty()
    {
        setProperty(false);
    }

    public static void enableInvalidateViewProperty()
    {
        setProperty(true);
    }

    // Sets View's sInvalidateViewPropertyEnabled flag through reflection, if the field exists.
    private static void setProperty(boolean enable) {
        if (sInvalidationEnableField != null) {
            try {
                sInvalidationEnableField.set(null, enable);
            } catch (Exception ignore) {
            }
        }
    }
}
