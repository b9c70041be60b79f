/*
 * Joins items into a readable list with three strings from resources: a separator between items,
 * one terminator before the last of exactly two items and another before the last of three or
 * more. andList and orList share the separator and differ only in the terminators. The Iterator
 * form writes to any Appendable; the Iterable form wraps it for StringBuilder.
 */
package com.amazon.tv.util;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.uilibrary.R;

import java.io.IOException;
import java.util.Iterator;

public class OxfordJoiner
{
    private OxfordJoiner(String separator, String dualTerminator, String multiTerminator)
    {
        mSeparator = separator;
        mDualTerminator = dualTerminator;
        mMultiTerminator = multiTerminator;
    }

    public static OxfordJoiner andList(Context context)
    {
        Resources resources = context.getResources();
        String separator = resources.getString(R.string.oxford_list_separator);
        String dualTerminator = resources.getString(R.string.oxford_and_list_dual_terminator);
        String multiTerminator = resources.getString(R.string.oxford_and_list_terminator);
        return new OxfordJoiner(separator, dualTerminator, multiTerminator);
    }

    public static OxfordJoiner orList(Context context)
    {
        Resources resources = context.getResources();
        String separator = resources.getString(R.string.oxford_list_separator);
        String dualTerminator = resources.getString(R.string.oxford_or_list_dual_terminator);
        String multiTerminator = resources.getString(R.string.oxford_or_list_terminator);
        return new OxfordJoiner(separator, dualTerminator, multiTerminator);
    }

    /**
     * A CharSequence is passed through unchanged; anything else is converted with toString.
     */
    private CharSequence toString(Object o)
    {
        return (o instanceof CharSequence) ? (CharSequence) o : o.toString();
    }

    /**
     * Traced for A, B, C: A is appended, next is B, and since C follows, the loop appends
     * separator and B, then next is C; with no more items the multi terminator and C close it,
     * giving A sep B multi C. Two items give A dual B, one gives A, and none writes nothing.
     */
    public Appendable appendTo(Appendable appendable, Iterator parts)
        throws IOException
    {
        if (!parts.hasNext()) {
            return appendable;
        }

        appendable.append(toString(parts.next()));
        if (!parts.hasNext()) {
            return appendable;
        }

        CharSequence next = toString(parts.next());
        String terminator;
        if (!parts.hasNext()) {
            terminator = mDualTerminator;
        } else {
            do {
                appendable.append(mSeparator);
                appendable.append(next);
                next = toString(parts.next());
            } while (parts.hasNext());

            terminator = mMultiTerminator;
        }

        appendable.append(terminator);
        appendable.append(next);
        return appendable;
    }

    /**
     * StringBuilder appends do not throw IOException, so the checked exception is treated as
     * unreachable and rethrown as an AssertionError.
     */
    public StringBuilder appendTo(StringBuilder appendable, Iterable parts)
    {
        try {
            appendTo(appendable, parts.iterator());
        } catch (IOException e) {
            throw new AssertionError(e);
        }

        return appendable;
    }

    private final String mDualTerminator;
    private final String mMultiTerminator;
    private final String mSeparator;

}
