// Stand-in for the speech (SIM) client utility library: string formatting that does not depend on the device locale.
package amazon.speech.util;

import java.util.Locale;

public final class StringUtil {
    private StringUtil() {
    }

    public static String format(String template, Object... args) {
        return String.format(Locale.US, template, args);
    }
}
