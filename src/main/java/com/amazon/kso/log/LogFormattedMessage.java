package com.amazon.kso.log;

/**
 * This class is used to format log messages in the DP canonical format
 *
 */
public abstract class LogFormattedMessage {

    /**
     * DP canonical format:
     *   - Msg - Detail; [ArgName: ArgValue[,]]*
     * A trailing Throwable in the arguments is not included in the text.
     *
     * @param msg Message
     * @param detail Detail appended after the message
     * @param argsNameAndValues Array of arguments alternating with their names
     * @return String formatted for DP
     */
    public static String toDPFormat(String msg, String detail, Object... argsNameAndValues) {

        // A null argument array is treated as no arguments.
        int length = (argsNameAndValues != null ? argsNameAndValues.length : 0);

        // Can't print nulls so transform to the string "<null>"
        msg = (msg == null ? "<null>" : msg);
        detail = (detail == null ? "<null>" : detail);

        // The string builder is as big as the space used by all the lengths, adding 40 chars as a guess
        // for the size of each element
        StringBuilder sb = new StringBuilder(msg.length() + detail.length() + length * 40);
        sb.append(msg);
        sb.append(" - ");
        sb.append(detail);
        sb.append(";");
        // Exception is the last statement, if present
        if (length > 0 && argsNameAndValues[length - 1] instanceof Throwable) {
            // The trailing Throwable is left out of the count so it is never printed as a name or
            // value.
            length--;
        }
        // Each pass takes one name and, through the ++i below, its value, so pairs are read two
        // slots at a time.
        for (int i = 0; i < length; i += 1) {
            if (argsNameAndValues[i] == null) {
                continue;
            }
            // Append , except for the first
            if (i > 0) {
                sb.append(",");
            }
            sb.append(" ");
            // Example: ("Load", "failed", "id", 7, "size", null) gives "Load - failed; id: 7,
            // size".
            sb.append(argsNameAndValues[i]);

            // If the next value is not null, then log, else we only add arg name
            if (++i < length && argsNameAndValues[i] != null) {
                sb.append(": ");
                sb.append(argsNameAndValues[i]);
            }
        }  
        return sb.toString();
    }
}
