/*
 * Immutable holder pairing a package name and a location string with a required, non-null CMS id.
 */
package com.amazon.gamecircle.provider.model;

public final class GameCircleEnabledCmsItem
{
    public GameCircleEnabledCmsItem(final String packageName, final String location, final long cmsId)
    {
        this.packageName = packageName;
        this.location = location;
        this.cmsId = cmsId;
    }

    public final String packageName;
    public final String location;
    public final long cmsId;

}
