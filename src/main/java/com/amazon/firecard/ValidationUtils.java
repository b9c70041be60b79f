/*
 * Static argument checks that report a broken rule as a CardValidationException naming the value
 * checked.
 */
package com.amazon.firecard;

public final class ValidationUtils {
    private ValidationUtils(){
        throw new AssertionError("No ValidationUtils instances");
    }

    /**
     * Only check <= 0 fails; page1 is used only in the message text.
     */
    public static void checkGreaterComparedTo(int check, String name, String page1) throws CardValidationException {
        if (check <= 0) {
            throw new CardValidationException(name, "must be greater than " + page1);
        }
    }

    public static void checkNotNull(Object obj, String name) {
        if (obj == null) {
            // sneakyThrow lets this method throw the checked CardValidationException without a
            // throws clause.
            throw ValidationUtils.<RuntimeException>sneakyThrow(new CardValidationException(name, "must not be null"));
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
