package com.amazon.tv.support.dozer;

import android.os.Build;
import android.util.Log;

import com.google.common.collect.Sets;

import java.util.HashSet;

/**
 * Determines whether this device is a Dozer device and whether the full experience is available.
 */
public class DozerExperience
{
    /**
     * Log tag taken from the class name, so it follows any rename of the class.
     */
    private static final String TAG = DozerExperience.class.getSimpleName();

    /**
     * Two-letter country codes checked first by isFullExperienceCor(). Any code listed here gets
     * the full experience on every device, without reading the serial.
     */
    private static final HashSet mFullExperienceCountries = Sets.newHashSet(
            "US", // United States
            "PR", "GU", "MP", "VI", "AS", // US holdings
            "UK", "GB", "JE", "IM", "GG", // UK + holdings
            "DE", // Germany
            "AT", // Austria
            "JP", // Japan
            "IN", // India
            "CA", // Canada
            "FR", // France
            "IT", // Italy
            "ES", // Spain
            "MX", // Mexico
            "BR", // Brazil
            "AU"  // Australia
    );

    /**
     * Holder idiom. INSTANCE is built on first use of isDozerDevice() or isFullExperience(), and
     * JVM class initialisation makes that creation thread-safe.
     */
    private static class LazyHolder
    {
        static final DozerExperience INSTANCE = new DozerExperience();
    }

    /**
     * Obtain the deviceCode from a DSN.
     *
     * @param dsn The serial number from Build.
     * @return The device code, or null if not available or empty.
     */
    private static String getDeviceCode(String dsn)
    {
        if (dsn == null || dsn.isEmpty())
        {
            Log.e(TAG, "DSN string passed to getDeviceCode() is null or empty");
            return null;
        }
        // DSN will have G at the start and deviceCode as a substring from index 3 to 5
        if (dsn.startsWith("G") && dsn.length() >= 6)
        {
            return dsn.substring(3, 6);
        }
        return null;
    }

    /**
     * Returns if this device is dozer based.
     *
     * @return true if this is a dozer device.
     */
    public static boolean isDozerDevice()
    {
        return LazyHolder.INSTANCE.isDozer();
    }

    /**
     * Returns whether the full experience is available for the given country code.
     *
     * @param corCode the country code.
     *
     * @return true if the full experience is available; false otherwise.
     */
    public static boolean isFullExperience(String corCode)
    {
        return LazyHolder.INSTANCE.isFullExperienceCor(corCode);
    }

    public boolean isDozer()
    {
        if (!"AFTT".equals(Build.MODEL))
        {
            return false;
        }

        String dsn;
        // On API 26+ Build.getSerial() is used, which throws SecurityException unless the app
        // holds phone-state permission.
        if (Build.VERSION.SDK_INT >= 26 /* Oreo */)
        {
            dsn = Build.getSerial();
        }
        else
        {
            dsn = Build.SERIAL;
        }

        String code = getDeviceCode(dsn);
        return code != null && !"0L8".equals(code); // device code 0L8 is not treated as Dozer
    }

    public boolean isFullExperienceCor(String corCode)
    {
        if (mFullExperienceCountries.contains(corCode))
        {
            Log.i(TAG, "isFullExperience() : true for " + corCode);
            return true;
        }
        // Every model other than AFTT always gets the full experience, whatever the country.
        String model = Build.MODEL;
        if (!"AFTT".equals(model))
        {
            Log.i(TAG, "isFullExperience() : true on " + model + " (" + corCode + ")");
            return true;
        }
        // Only an AFTT device that isDozer() reports as Dozer, in a country not in the list, is
        // denied.
        boolean supports = !isDozer();
        Log.i(TAG, "isFullExperience() : " + supports + " for device (" + corCode + ")");
        return supports;
    }

}
