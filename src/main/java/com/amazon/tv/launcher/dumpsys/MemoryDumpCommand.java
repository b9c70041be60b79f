/*
 * Lets a dumpsys caller make the app run a memory trim at a chosen level. Args.parseDumpArgs reads
 * a "-t"/"--trim-mem" option followed by an integer level. dump then uses reflection to reach the
 * handler stored in the ActivityManager's "mHandler" field and sends it a Message whose what is
 * that handler's TRIM_MEMORY constant and whose arg1 is the level. Without arguments nothing is
 * done, and bad arguments print the usage text.
 */
package com.amazon.tv.launcher.dumpsys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Message;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.util.IndentingPrintWriter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MemoryDumpCommand implements Dumper.IDumpCommand {

    private static final class Args {
        /**
         * Null means no trim was requested.
         */
        public final Integer trimLevel;

        private Args() {
            trimLevel = null;
        }

        private Args(Integer trimLevel) {
            this.trimLevel = trimLevel;
        }


        /**
         * Parses the passed in arguments to see what should be dumped
         * @param args The arguments passed into dump
         * @return A {@link Args} object that defines if defaults should be used or what values
         * should be dumped
         */
        public static Args parseDumpArgs(String[] args) {
            if (args == null || args.length <= 0) {
                return new Args();
            }

            Integer trimLevel = null;

            // The index advances inside the loop because "-t" consumes the following token as its
            // level; if "-t" appears more than once, the last level wins.
            for (int i=0; i < args.length;) {
                String cmd = args[i++];
                // A flag with no following value, e.g. {"-t"}, falls through to the null result
                // and the usage text.
                if (("-t".equals(cmd) || "--trim-mem".equals(cmd)) && args.length > i) {
                        trimLevel = Integer.valueOf(args[i++]);
                    } else {
                    return null;
                }
            }
            return new Args(trimLevel);
        }

        public static void printUsages(IndentingPrintWriter writer) {
            writer.println("Usages:");
            writer.increaseIndent();
            writer.println("-t, --trim-mem");
            writer.increaseIndent();
            writer.println("Schedules a trim, an integer MUST follow representing the trim level, eg \"-t 20\"");
            writer.deceaseIndent();
            writer.println("");
            writer.deceaseIndent();
        }
    }

    @Override
    public String getTitle() {
        return "Memory Dump Command";
    }

    @Override
    public String getShortDescription() {
        return "Dump command used for memory related aspects of the app.";
    }

    @Override
    public void dump(IndentingPrintWriter writer, String[] args) {
        Args params = Args.parseDumpArgs(args);
        if (params == null) {
            Args.printUsages(writer);
        } else if (params.trimLevel != null) {
            ActivityManager am = (ActivityManager) BuellerApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            Class amClass = am.getClass();
            try {
                Field mHandlerField = amClass.getDeclaredField("mHandler");
                mHandlerField.setAccessible(true);
                Object mHandler = mHandlerField.get(am);

                Method sendMessageMethod = mHandler.getClass().getMethod("sendMessage", Message.class);
                sendMessageMethod.setAccessible(true);

                // getField finds only public fields, and getInt(null) reads the field as a static
                // value.
                Field tmField = mHandler.getClass().getField("TRIM_MEMORY");
                tmField.setAccessible(true);

                Message m = Message.obtain();
                m.what = tmField.getInt(null);
                m.obj = null;
                // For "-t 20", arg1 becomes 20, unboxed from the Integer.
                m.arg1 = params.trimLevel;
                m.arg2 = 0;

                sendMessageMethod.invoke(mHandler, m);
                writer.println("Issued a trim with level " + params.trimLevel);
            } catch (NoSuchMethodException nsme) {
                writer.printStackTrace(nsme);
            } catch (IllegalAccessException iae) {
                writer.printStackTrace(iae);
            } catch (InvocationTargetException ite) {
                writer.printStackTrace(ite);
            } catch (NoSuchFieldException nsfe) {
                writer.printStackTrace(nsfe);
            }
        }
    }
}
