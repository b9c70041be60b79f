package com.amazon.sics.internal;

/**
 * Helper class to check argument parameters.
 */
public final class ParamCheck
{
    /**
     * Disabled constructor.
     */
    private ParamCheck()
    {
        // No instanciation.
    }

    /**
     * Check that a String is neither null nor {@link String#isEmpty()}.
     *
     * @param value to check for.
     * @throws IllegalArgumentException thrown if value is null or {@link String#isEmpty()}.
     */
    public static void notEmpty(String value)
    {
        // Whitespace-only strings pass, because isEmpty checks only the length.
        if(value == null || value.isEmpty())
        {
            throw new IllegalArgumentException("Null or empty string argument passed: value is mandatory.");
        }
    }

    /**
     * Check that an integer is not negative.
     *
     * @param value to check for.
     * @throws IllegalArgumentException thrown if value is negative.
     */
    public static void notNegative(int value)
    {
        // Zero is accepted here, unlike in positive().
        if(value < 0)
        {
            throw new IllegalArgumentException("Negative int argument passed (" + value +
                    "). Only positive or zero values are acceptable.");
        }
    }

    /**
     * Check that a long is not negative.
     *
     * @param value to check for.
     * @throws IllegalArgumentException thrown if value is negative.
     */
    public static void notNegative(long value)
    {
        if(value < 0)
        {
            throw new IllegalArgumentException("Negative long argument passed (" + value +
                    "). Only positive or zero values are acceptable.");
        }
    }

    /**
     * Check that a parameter is not null.
     *
     * @param object The object to check for.
     * @throws IllegalArgumentException if the argument is null.
     */
    public static void notNull(Object object)
    {
        // This throws IllegalArgumentException, not NullPointerException, matching the other
        // checks.
        if(object == null)
        {
            throw new IllegalArgumentException("Invalid null parameter passed.");
        }
    }

    /**
     * Check that an integer value is strictly positive.
     *
     * @param value The value to check for.
     * @throws IllegalArgumentException if
     *         value is zero or negative.
     */
    public static void positive(int value)
    {
        // Zero is rejected here, unlike in notNegative().
        if(value <= 0)
        {
            throw new IllegalArgumentException("Non-positive int argument passed (" + value +
                    "). Only positive values are acceptable.");
        }
    }
}
