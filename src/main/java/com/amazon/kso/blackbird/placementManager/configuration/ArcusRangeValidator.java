/*
 * Range check that keeps its bounds as Comparable objects and compares each value against both of
 * them.
 */
package com.amazon.kso.blackbird.placementManager.configuration;

public class ArcusRangeValidator extends ArcusValidator
{
    private Comparable MIN;
    private Comparable MAX;

    public ArcusRangeValidator(Class type, Comparable min, Comparable max)
    {
        super(type);
        this.MIN = min;
        this.MAX = max;
    }

    @Override
    public Boolean isValid(Object value)
    {
        int l = MIN.compareTo((Comparable) value);
        int u = MAX.compareTo((Comparable) value);
        // Both bounds are inclusive: with MIN 1 and MAX 10, the values 1 and 10 pass and 11 fails.
        Boolean valid = l <= 0 && u >= 0;
        return  valid;
    }
}
