package com.amazon.tv.cardflow;

import android.util.Log;

/*
 * CdaLog: helper function for logging
 */
public final class CdaLog
{
    /**
     * Send a {@link Log#DEBUG} log message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like to log.
     */
    public static int d(String tag, String msg)
    {
        // Every message gets the "FTV-CDA: " prefix, so this module's output can be filtered
        // whatever tag the caller passes. The return value is passed straight back from Log.
        return Log.d(tag, "FTV-CDA: " + msg);
    }

    /**
     * Send an {@link Log#ERROR} log message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like to log.
     */
    public static int e(String tag, String msg)
    {
        return Log.e(tag, "FTV-CDA: " + msg);
    }

    /**
     * Send an {@link Log#ERROR} log message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like to log.
     * @param tr An exception to log.
     */
    public static int e(String tag, String msg, Throwable tr)
    {
        return Log.e(tag, "FTV-CDA: " + msg, tr);
    }

    /**
     * Send an {@link Log#INFO} log message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like to log.
     */
    public static int i(String tag, String msg)
    {
        return Log.i(tag, "FTV-CDA: " + msg);
    }

    /**
     * Send a {@link Log#WARN} log message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like to log.
     */
    public static int w(String tag, String msg)
    {
        return Log.w(tag, "FTV-CDA: " + msg);
    }

    /*
     * Send a {@link Log#WARN} log message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like to log.
     * @param tr An exception to log.     
     */
    public static int w(String tag, String msg, Throwable tr)
    {
        return Log.w(tag, "FTV-CDA: " + msg, tr);
    }

    /*
     * Report a condition that should never happen (What a Terrible Failure).
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like to log.
     * @param tr An exception to log.     
     */
    public static int wtf(String tag, String msg, Throwable tr)
    {
        // Only the Throwable form of wtf is offered, so every call site must supply an exception,
        // which may be null.
        return Log.wtf(tag, "FTV-CDA: " + msg, tr);
    }    
}
