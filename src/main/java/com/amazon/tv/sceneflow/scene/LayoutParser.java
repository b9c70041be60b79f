/*
 * Turns a string such as "width=match_parent, height=48dp, gravity=bottom|right, margin=8dp" into
 * FrameLayout.LayoutParams. parse builds a lowercase key-to-value map, then hands each value to
 * parseLayoutDimension, parseDimension or parseGravity, which return null for an absent key so
 * parse can apply its defaults.
 */
package com.amazon.tv.sceneflow.scene;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutParser {
    private static final String TAG = LayoutParser.class.getSimpleName();

    /**
     * Unknown keys are ignored and a repeated key keeps its last value. An entry without exactly
     * one '=' throws, which includes an empty input, a trailing comma and a value like "a=b=c".
     */
    public static FrameLayout.LayoutParams parse(Context context, String inString) throws ParseException {
        Map<String, String> properties = new HashMap();
        String key;
        String value;
        for (String entry : Splitter.on(",").trimResults().split(inString)) {
            final List<String> keyValue = Lists.newArrayList(Splitter.on("=").trimResults().split(entry));
            if (keyValue.size() != 2) {
                throw new ParseException("error parsing: " + inString, 0);
            }
             // Lowercasing makes keys and values case-insensitive, so "Width=MATCH_PARENT" works.
             key = keyValue.get(0).toLowerCase();
             value = keyValue.get(1).toLowerCase();
            properties.put(key, value);
        }
        Integer width = parseLayoutDimension(context, properties.get("width"));
        Integer height = parseLayoutDimension(context, properties.get("height"));
        Integer gravity = parseGravity(properties.get("gravity"));
        Integer margin = parseDimension(context, properties.get("margin"));
        Integer marginTop = parseDimension(context, properties.get("topmargin"));
        Integer marginRight = parseDimension(context, properties.get("rightmargin"));
        Integer marginBottom = parseDimension(context, properties.get("bottommargin"));
        Integer marginLeft = parseDimension(context, properties.get("leftmargin"));
        // Width or height is null when missing and also when its unit is not recognised, since
        // parseDimension returns null then.
        if (width == null || height == null) {
            throw new ParseException("width and height must be specified in layout expression: " + inString, 0);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width.intValue(), height.intValue());
        if (gravity != null) {
            lp.gravity = gravity.intValue();
        }
        // A uniform margin overrides every side-specific one; otherwise missing sides are 0, so
        // "topmargin=10dp" alone sets only the top.
        if (margin != null) {
            lp.setMargins(margin.intValue(), margin.intValue(), margin.intValue(), margin.intValue());
        } else {
            int leftMargin;
            int topMargin;
            int rightMargin;
            int bottomMargin;
            if (marginLeft != null) {
                leftMargin = marginLeft.intValue();
            } else {
                leftMargin = 0;
            }
            if (marginTop != null) {
                topMargin = marginTop.intValue();
            } else {
                topMargin = 0;
            }
            if (marginRight != null) {
                rightMargin = marginRight.intValue();
            } else {
                rightMargin = 0;
            }
            if (marginBottom != null) {
                bottomMargin = marginBottom.intValue();
            } else {
                bottomMargin = 0;
            }
            lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
        return lp;
    }

    /**
     * Letters anywhere in the token form the unit and the rest the number, so "12.5dp" gives 12.5
     * and "dp". The result is in pixels, rounded to the nearest int. A non-numeric remainder
     * throws ParseException; a missing or unknown unit, as in "12", logs and returns null.
     */
    public static Integer parseDimension(Context context, String token) throws ParseException {
        if (token == null) {
            return null;
        }
        Float value;
        String number = CharMatcher.javaLetter().removeFrom(token);
        String dimensionType = CharMatcher.javaLetter().retainFrom(token).toLowerCase();
        float processedValue;
        try {
            processedValue = Float.parseFloat(number);
        } catch (NumberFormatException nfe) {
            throw new ParseException("failed to parse number: " + nfe.getMessage(), 0);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        switch (dimensionType) {
            case "dp":
            case "dip":
                // Unit code 1 is COMPLEX_UNIT_DIP, scaled by density: 12.5dp at density 2.0
                // becomes 25.
                value = Float.valueOf(TypedValue.applyDimension(1, processedValue, displayMetrics));
                break;
            case "px":
                // Code 0 is COMPLEX_UNIT_PX, kept as is.
                value = Float.valueOf(TypedValue.applyDimension(0, processedValue, displayMetrics));
                break;
            case "sp":
                // Code 2 is COMPLEX_UNIT_SP, scaled by scaledDensity, which also follows the
                // user's font size setting.
                value = Float.valueOf(TypedValue.applyDimension(2, processedValue, displayMetrics));
                break;
            default:
                Log.e(TAG, "");
                return null;
        }
        // Math.round rounds halves up, so 12.5px gives 13.
        return Integer.valueOf(Math.round(value.floatValue()));
    }

    /**
     * -2 and -1 are the LayoutParams WRAP_CONTENT and MATCH_PARENT values; these words are matched
     * exactly, so callers outside parse must pass them lowercase.
     */
    public static Integer parseLayoutDimension(Context context, String token) throws ParseException {
        if (token == null) {
            return null;
        }
        if (token.equals("wrap_content")) {
            return Integer.valueOf(-2);
        } else if (token.equals("match_parent")) {
            return Integer.valueOf(-1);
        } else {
            return parseDimension(context, token);
        }
    }

    /**
     * ORs the android.view.Gravity bits of each '|'-separated name: "bottom|right" gives 80 | 5 =
     * 85. Unknown names add nothing, so a token of only unknown names gives 0, no gravity, rather
     * than null.
     */
    public static Integer parseGravity(String token) {
        if (token == null) {
            return null;
        }
        int gravity = 0;
        for (String gValue : Splitter.on("|").trimResults().split(token)) {
            switch (gValue.toLowerCase()) {
                case "bottom":
                    gravity |= 80;
                    break;
                case "center":
                    gravity |= 17;
                    break;
                case "center_horizontal":
                    gravity |= 1;
                    break;
                case "center_vertical":
                    gravity |= 16;
                    break;
                case "left":
                    gravity |= 3;
                    break;
                case "top":
                    gravity |= 48;
                    break;
                case "right":
                    gravity |= 5;
                    break;
                default:
                    break;
            }
        }
        return Integer.valueOf(gravity);
    }
}
