// Stand-in for the speech (SIM) client utility library: log tags per speech module.
package amazon.speech.util;

public final class DebugUtil {
    private DebugUtil() {
    }

    public static String getTag(Module module, Class<?> clazz) {
        return module.name() + "-" + clazz.getSimpleName();
    }

    public enum Module {
        SIM,
        SKCN
    }
}
