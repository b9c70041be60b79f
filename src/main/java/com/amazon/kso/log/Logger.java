package com.amazon.kso.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class defines common methods useful for logging in DP
 *
 * Logs to the Android logcat.
 */
public class Logger {

    protected final String mName;

    /**
     * Default constructor, uses the stack trace first stack item to get the
     * class name that's being used, so each logger is mapped to the java class
     * it's contained on, this assumes the Logger is created within the class
     * running, which is the right thing to do
     */
    public Logger() {
        // Frame 0 is this constructor and frame 1 is the code calling it, so the tag is the class
        // that does new Logger(), without its package and cut to 23 characters.
        mName = ensureSafeName(removePackageName((new Throwable()).getStackTrace()[1].getClassName()));
    }

    /**
     * Returns a suitable logcat tag
     *
     * Android logs "Logcat Loggers" to logcat, each "log" has a tag and each
     * tag can be up to 23 characters long, this might not be entirely true
     * depending on the Android OS version but it's a good rule of thumb
     *
     * @param loggerClassName the class name associated with the logger
     * @return a logcat tag
     */
    private String ensureSafeName(String loggerClassName) {
        if (loggerClassName == null) {
            // Logging still works with an empty tag, so a null name is only warned about.
            Log.w("kso.Logger", "Got a null Logger name; using an empty string instead");
            return "";
        }
        // Example: "ProfilePageNodePresenterAnalyticsTracker" becomes "ProfilePageNodePresente".
        return (loggerClassName.length() > 23 ? loggerClassName.substring(0, 23) : loggerClassName);
    }

    /**
     * Extracts a Throwable object from a list of objects given. It only
     * extracts one if the throwable is the last item of the list given.
     *
     * @param list the objects to look at
     * @return the trailing Throwable, or null if there is none
     */
    private static Throwable extractThrowable(Object... list) {
        Throwable t = null;
        // A null or empty list gives null.
        if (list != null && list.length != 0) {
            Object lastElement = list[list.length - 1];
            if (lastElement instanceof Throwable) {
                t = (Throwable) lastElement;
            }
        }
        return t;
    }

    /**
     * Removes the package name from a full name for a java class
     *
     * @param fullName the fully qualified name of a class
     * @return the class name, but if there's no package name just return what
     *         was given
     */
    private static String removePackageName(String fullName) {
        String result = fullName;
        int index = fullName.lastIndexOf('.');
        if (index != -1 && index <= fullName.length() - 1) {
            result = fullName.substring(index + 1);
        }
        return result;
    }

    /**
     * ex must not be null. Its stack trace is sent as text as a single name with no value, so the
     * output is "pid - message; <trace>" and Log.e gets no Throwable.
     */
    public void error(String pid, String message, Exception ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        this.error(pid, message, sw.toString());
    }

    /**
     * Logs an error message and all objects given, all of what's given as
     * argNameAndValue are converted into strings using String#valueOf
     *
     * If a {@link Throwable} object is given <strong>as the last object of the
     * list</strong> then it is logged as well, following Android guidelines on
     * how to log it
     *
     * @param pid a tag placed at the start of the message
     * @param msg a message, no particular requirements
     * @param args an arg name and values, it is recommended to name args as
     *            argName1 then ArgValue1, and so on
     */
    public void error(String pid, String msg, Object... args) {
        // pid fills the message slot and msg the detail slot, giving "pid - msg; ...".
        String r = LogFormattedMessage.toDPFormat(pid, msg, args);
        Throwable t = extractThrowable(args);
        if (t == null) {
            Log.e(mName, r);
        } else {
            Log.e(mName, r, t);
        }

    }
}
