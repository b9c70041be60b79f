/*
 * Base for validators that hold a value type and decide whether a given value is valid.
 */
package com.amazon.kso.blackbird.placementManager.configuration;

public abstract class ArcusValidator
{
    private Class type;

    public ArcusValidator(Class type)
    {
        this.type = type;
    }

    public abstract Boolean isValid(Object value);
}
