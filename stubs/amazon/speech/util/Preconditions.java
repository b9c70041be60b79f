// Stand-in for the speech (SIM) client utility library: argument checks.
package amazon.speech.util;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkVarNotNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }
}
