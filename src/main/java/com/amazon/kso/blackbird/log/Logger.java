/*
 * Wraps android.util.Log with a per-instance tag and level-named methods that format a category,
 * message and arguments through LogFormattedMessage.toDPFormat. Each constructor builds the tag by
 * prefixing LOG_TAG to a class name or given name, then cutting it to MAX_TAG_SIZE. Every logging
 * method first checks its is*Enabled gate. Debug, trace, verbose and non-production info are off
 * on builds whose Build.TYPE is "user", while error, fatal, warn and plain info are always on. In
 * the methods that write to Log, a Throwable in the last argument is passed to Log alongside the
 * formatted text.
 */
package com.amazon.kso.blackbird.log;

import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.utils.Utils;
import com.amazon.kso.log.LogFormattedMessage;

import java.io.PrintWriter;
import java.io.StringWriter;

@Keep
public class Logger {

    /**
     * Takes up 7 of the MAX_TAG_SIZE characters, so only the first 16 characters of the appended
     * name survive.
     */
    public static final String LOG_TAG = "kso.PM.";

    /**
     * Tags longer than this are truncated. For example, "kso.PM.NotificationHandler" (26 chars)
     * becomes its first 23 characters.
     */
    protected static final int MAX_TAG_SIZE = 23;

    /**
     * The truncated tag passed to every Log call made by this instance.
     */
    protected final String mName;

    /**
     * Element 0 of the stack trace is this constructor's own frame, so element 1 is the code that
     * called new Logger(), whose class's simple name becomes the tag suffix.
     */
    public Logger() {
        mName = ensureSafeName(LOG_TAG + Utils.getSimpleNameFromClassName(new Throwable().
                getStackTrace()[1].getClassName()));
    }

    public Logger(final String name) {
        mName = ensureSafeName(LOG_TAG + name);
    }

    public Logger(final Class<?> clazz) {
        mName = ensureSafeName(LOG_TAG + Utils.getSimpleNameFromClassName(clazz.getName()));
    }

    /**
     * Returns the name unchanged when it fits. Otherwise it keeps a prefix of exactly MAX_TAG_SIZE
     * characters. A null name yields an empty tag after a warning.
     */
    private String ensureSafeName(String name) {
        if (name != null) {
            return name.length() > MAX_TAG_SIZE ? name.substring(0, MAX_TAG_SIZE) : name;
        }
        Log.w("kso.Logger", "Got a null Logger name; using an empty string instead");
        return "";
    }

    /**
     * Only the final argument is inspected. For args ("id", ex) it returns ex, but for (ex, "id")
     * it returns null. The Throwable is still left in args, so the formatter sees it too.
     */
    private static Throwable extractThrowable(final Object[] args) {
        Throwable throwable = null;
        if ((args != null) && (args.length != 0)) {
            final Object lastArg = args[(args.length - 1)];
            if ((lastArg instanceof Throwable)) {
                throwable = (Throwable)lastArg;
            }
        }
        return throwable;
    }

    /**
     * Shared by info and infoForNonProd. The flag decides only whether user builds suppress the
     * message.
     */
    private void infoInternal(String category, String message, boolean doingLogForNonProd, final Object[] args) {
        if (!isInfoEnabled(doingLogForNonProd)) {
            return;
        }
        String formattedMessage = LogFormattedMessage.toDPFormat(category, message, args);
        Throwable throwable = extractThrowable(args);
        if (throwable == null) {
            Log.i(mName, formattedMessage);
            return;
        }
        Log.i(mName, formattedMessage, throwable);
    }

    /**
     * True only for the exact type "user". Other build types such as "eng" enable the debug-level
     * gates.
     */
    public static boolean isUserBuild() {
        return Build.TYPE.equals("user");
    }

    /**
     * The stack trace becomes a String argument, so extractThrowable in the varargs overload never
     * sees a Throwable here. A null exception throws NullPointerException before any gate is
     * checked.
     */
    public void debug(String category, String message, Exception exception) {
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));
        debug(category, message, stringWriter.toString());
    }

    public void debug(String category, String message, Object... args) {
        if ( isDebugEnabled() ) {
            // Debug output is not emitted; the message is only formatted.
            LogFormattedMessage.toDPFormat(category, message, args);
            extractThrowable(args);
        }
    }

    /**
     * The stack trace travels as text inside the formatted message, so Log.e is called without a
     * Throwable. The trace is rendered even though the gate is checked afterwards.
     */
    public void error(String category, String message, Exception exception) {
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));
        error(category, message, stringWriter.toString());
    }

    public void error(String category, String message, Object... args) {
        if (isErrorEnabled()) {
            String formattedMessage = LogFormattedMessage.toDPFormat(category, message, args);
            Throwable throwable = extractThrowable(args);
            if ( throwable == null ) {
                Log.e(mName, formattedMessage);
                return;
            }
            Log.e(mName, formattedMessage, throwable);
        }
    }

    /**
     * Reports through Log.wtf, the most severe android.util.Log level.
     */
    public void fatal(String category, String message, Object... args) {
        if (isFatalEnabled()) {
            String formattedMessage = LogFormattedMessage.toDPFormat(category, message, args);
            Throwable throwable = extractThrowable(args);
            if ( throwable == null ) {
                Log.wtf(mName, formattedMessage);
                return;
            }
            Log.wtf(mName, formattedMessage, throwable);
        }
    }

    public void info(String category, String message, Object... args) {
        infoInternal(category, message, false, args);
    }

    /**
     * Use for messages that must not appear on user builds. Plain info logs on every build type.
     */
    public void infoForNonProd(String category, String message, Object... args) {
        infoInternal(category, message, true, args);
    }

    public boolean isDebugEnabled() {
        if (isUserBuild()) {
            return false;
        }
        return true;
    }

    public boolean isErrorEnabled() {
        return true;
    }

    public boolean isFatalEnabled() {
        return true;
    }

    /**
     * Returns false only when both the non-production flag is set and the build is a user build.
     */
    public boolean isInfoEnabled(boolean doingLogForNonProd) {
        if (doingLogForNonProd && ( isUserBuild() ) ) {
            return false;
        }
        return true;
    }

    public boolean isTraceEnabled() {
        if (isUserBuild()) {
            return false;
        }
        return true;
    }

    public boolean isVerboseEnabled() {
        if (isUserBuild()) {
            return false;
        }
        return true;
    }

    public boolean isWarnEnabled() {
        return true;
    }

    public void trace(String category, String message, Object... args) {
        if (isTraceEnabled()) {
            // Trace output is not emitted; the message is only formatted.
            LogFormattedMessage.toDPFormat(category, message, args);
            extractThrowable(args);
        }
    }

    public void verbose(String category, String message, Object... args) {
        if (isVerboseEnabled()) {
            // Verbose output is not emitted; the message is only formatted.
            LogFormattedMessage.toDPFormat(category, message, args);
            extractThrowable(args);
        }
    }

    public void warn(String category, String message, Object... args) {
        if (isWarnEnabled()) {
            String formattedMessage = LogFormattedMessage.toDPFormat(category, message, args);
            Throwable throwable = extractThrowable(args);
            if ( throwable == null ) {
                Log.w(mName, formattedMessage);
                return;
            }
            Log.w(mName, formattedMessage, throwable);
        }
    }

    private static final boolean FORCE_ALL_LOGGING_ON = true;
}
