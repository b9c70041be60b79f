// Stand-in for the speech (SIM) client utility library: reads system properties through android.os.SystemProperties.
package amazon.speech.util;

import java.lang.reflect.Method;

public class SystemPropertiesHelper {
    public int getInt(String key, int defaultValue) {
        try {
            Method getInt = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(null, key, defaultValue);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }
}
