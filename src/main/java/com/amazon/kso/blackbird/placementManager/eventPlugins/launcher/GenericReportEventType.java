/*
 * Defines the interaction types a report can carry; each constant holds the string used both in
 * its JSON form and in the metric keys built from it.
 */
package com.amazon.kso.blackbird.placementManager.eventPlugins.launcher;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonValue;

@Keep
public enum GenericReportEventType
{
    CLICK( "click" ), SELECTION( "selection" ), IMPRESSION_REGULAR( "impression_Regular" ), IMPRESSION_MRC(
            "impression_MRC" ), IMPRESSION_GROUPM( "impression_GROUPM" );

    private final String str;

    GenericReportEventType( String jsonValue )
    {
        this.str = jsonValue;
    }

    public final String getStr()
    {
        return str;
    }

    /**
     * Jackson writes this string instead of the constant name, so CLICK becomes "click".
     */
    @JsonValue
    @Override
    public final String toString()
    {
        return this.getStr();
    }
}
