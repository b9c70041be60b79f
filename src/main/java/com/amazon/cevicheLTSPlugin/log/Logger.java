/*
 * Wraps android.util.Log behind a single tag per instance, built from a fixed prefix plus a class
 * name and cut to 23 characters. Each level method first asks its matching isXEnabled check, then
 * formats the tag, message and arguments with LogFormattedMessage.toDPFormat. Error, fatal, warn
 * and info then pass the last argument to the Log call when that argument is a Throwable. The
 * Exception overloads turn the stack trace into text before delegating. Several checks consult
 * isUserBuild, so what is allowed depends on Build.TYPE.
 */
package com.amazon.cevicheLTSPlugin.log;

import android.os.Build;

import androidx.annotation.Keep;

import com.amazon.cevicheLTSPlugin.util.ClassNameFormatter;
import com.amazon.kso.log.LogFormattedMessage;

import java.io.PrintWriter;
import java.io.StringWriter;

@Keep
public class Logger {
    /**
     * The prefix is 17 characters, so only 6 characters of the class name survive truncation; for
     * example "NetworkClient" gives the tag "cevicheLTSPlugin.Networ".
     */
    public static final String LOG_TAG = "cevicheLTSPlugin.";
    /**
     * Android rejects longer tags in Log.isLoggable on older API levels, so every tag is held to
     * 23 characters.
     */
    protected static final int MAX_TAG_SIZE = 23;

    private static final boolean FORCE_ALL_LOGGING_ON = true;

    /**
     * The tag used for every android.util.Log call and isLoggable query made by this instance.
     */
    protected final String mName;

    public Logger() {
        // Index 0 of the fresh stack trace is this constructor, so index 1 is the frame that
        // created the Logger, and its class name becomes the tag.
        this(ClassNameFormatter.format(new Throwable().getStackTrace()[1].getClassName()));
    }

    public Logger(final Class<?> clazz) {
        this(ClassNameFormatter.format(clazz.getName()));
    }

    public Logger(final String name) {
        // The prefix is added before the length check, so truncation can cut into the class name
        // but never into the prefix.
        this.mName = ensureSafeName(LOG_TAG + name);
    }

    /**
     * A null name becomes an empty tag and logs a warning. A name longer than MAX_TAG_SIZE keeps
     * only its first 23 characters.
     */
    private String ensureSafeName(final String name) {
        String result = name;
        if (name == null) {
            android.util.Log.w("LTSPlugin.Logger",
                    "Got a null Logger name; using an empty string instead");
            result = "";

        } else if (name.length() > MAX_TAG_SIZE) {
            result = name.substring(0, MAX_TAG_SIZE);
        }

        return result;
    }

    /**
     * Only the last vararg is examined. Null or empty args, or a non-Throwable last element, give
     * null, and any other Throwables in args are only formatted into the text.
     */
    private static Throwable extractThrowable(final Object... args) {
        if (args != null && args.length != 0) {
            final Object maybeT = args[args.length - 1];

            if (maybeT instanceof Throwable) {
                return (Throwable)maybeT;
            }
        }
        return null;
    }

    private void infoInternal(final String tag,
            final String message,
            boolean forNonProd,
            final Object... args) {
        // When forNonProd is true on a user build this check fails, and the message is dropped.
        if (isInfoEnabled(forNonProd)) {
            final String formattedMessage = LogFormattedMessage.toDPFormat(tag, message, args);

            final Throwable throwable = extractThrowable(args);

            if (throwable == null) {
                android.util.Log.i(mName, formattedMessage);
            } else {
                android.util.Log.i(mName, formattedMessage, throwable);
            }
        }
    }

    /**
     * Compares against the platform build type, so "userdebug" and "eng" builds do not count as
     * user builds.
     */
    public static boolean isUserBuild() {
        return Build.TYPE.equals("user");
    }

    public void debug(final String tag, final String message, final Exception ex) {
        // The stack trace is rendered into a String and passed as an ordinary argument, so
        // extractThrowable does not see a Throwable here. A null ex throws NullPointerException.
        final StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        debug(tag, message, sw.toString());
    }

    public void debug(final String tag, final String message, final Object... args) {
        if (isDebugEnabled()) {
            final String formattedMessage = LogFormattedMessage.toDPFormat(tag, message, args);
            final Throwable throwable = extractThrowable(args);
        }
    }

    public void error(final String tag, final String message, final Exception ex) {
        // The trace ends up as text inside the formatted message rather than as the Throwable
        // argument of Log.e. A null ex throws NullPointerException.
        final StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        error(tag, message, sw.toString());
    }

    public void error(final String tag, final String message, final Object... args) {
        if (isErrorEnabled()) {
            final String formattedMessage = LogFormattedMessage.toDPFormat(tag, message, args);

            final Throwable throwable = extractThrowable(args);

            if (throwable == null) {
                android.util.Log.e(mName, formattedMessage);
            } else {
                android.util.Log.e(mName, formattedMessage, throwable);
            }
        }
    }

    public void fatal(final String tag, final String message, final Object... args) {
        if (isFatalEnabled()) {
            final String formattedMessage = LogFormattedMessage.toDPFormat(tag, message, args);

            final Throwable throwable = extractThrowable(args);

            if (throwable == null) {
                // Log.wtf reports at ASSERT priority, the highest level Android offers.
                android.util.Log.wtf(mName, formattedMessage);
            } else {
                android.util.Log.wtf(mName, formattedMessage, throwable);
            }
        }
    }

    public void info(final String tag, final String message, final Object... args) {
        // Passing false means user builds do not suppress this message.
        infoInternal(tag, message, false, args);
    }

    public void infoForNonProd(final String tag, final String message, final Object... args) {
        // Passing true makes isInfoEnabled reject the call on user builds.
        infoInternal(tag, message, true, args);
    }

    public boolean isDebugEnabled() {
        final boolean result;
        // Debug output is always disabled on user builds.
        if (isUserBuild()) {
            result = false;
        } else {
            final boolean isLoggable = android.util.Log.isLoggable(mName, android.util.Log.DEBUG);

            if (isLoggable) {
                isUserBuild();
            }

            result = true;
        }
        return result;
    }

    public boolean isErrorEnabled() {
        final boolean isLoggable = android.util.Log.isLoggable(mName, android.util.Log.ERROR);
        return true;
    }

    public boolean isFatalEnabled() {
        final boolean isLoggable = android.util.Log.isLoggable(mName, android.util.Log.ASSERT);
        return true;
    }

    public boolean isInfoEnabled(final boolean excludeUserBuild) {
        final boolean result;
        // Both conditions must hold to disable; with excludeUserBuild false the user-build check
        // is skipped entirely.
        if (excludeUserBuild && isUserBuild()) {
            result = false;
        } else {
            final boolean isLoggable = android.util.Log.isLoggable(mName, android.util.Log.INFO);
            return true;
        }
        return result;
    }

    public boolean isTraceEnabled() {
        final boolean result;
        // Trace output is disabled on user builds.
        if (isUserBuild()) {
            result = false;
        } else {
            final boolean isLoggable = android.util.Log.isLoggable(mName, android.util.Log.VERBOSE);

            result = true;
        }
        return result;
    }

    public boolean isVerboseEnabled() {
        final boolean result;
        // Verbose output is disabled on user builds.
        if (isUserBuild()) {
            result = false;
        } else {
            final boolean isLoggable = android.util.Log.isLoggable(mName, android.util.Log.VERBOSE);

            result = true;
        }
        return result;
    }

    public boolean isWarnEnabled() {
        final boolean isLoggable = android.util.Log.isLoggable(mName, android.util.Log.WARN);
        return true;
    }

    public void trace(final String tag, final String message, final Object... args) {
        if (isTraceEnabled()) {
            final String formattedMessage = LogFormattedMessage.toDPFormat(tag, message, args);
            final Throwable throwable = extractThrowable(args);
        }
    }

    public void verbose(final String tag, final String message, final Object... args) {
        if (isVerboseEnabled()) {
            final String formattedMessage = LogFormattedMessage.toDPFormat(tag, message, args);
            final Throwable throwable = extractThrowable(args);
        }
    }

    public void warn(final String tag, final String message, final Object... args) {
        if (isWarnEnabled()) {
            final String formattedMessage = LogFormattedMessage.toDPFormat(tag, message, args);

            final Throwable throwable = extractThrowable(args);

            if (throwable == null) {
                android.util.Log.w(mName, formattedMessage);
            } else {
                android.util.Log.w(mName, formattedMessage, throwable);
            }
        }
    }
}
