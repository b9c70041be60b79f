/*
 * Wraps a PrintWriter so that each println is prefixed by the current number of spaces, which
 * increaseIndent and deceaseIndent move by a fixed step, two by default.
 */
package com.amazon.tv.util;

import android.util.SparseArray;

import java.io.PrintWriter;

public class IndentingPrintWriter
{
    private final PrintWriter mWriter;
    private final int mIndentSize;
    private final SparseArray mCachedIndentString = new SparseArray();
    private int mCurrentIndent;

    public IndentingPrintWriter(PrintWriter pw)
    {
        this(pw, 2);
    }

    public IndentingPrintWriter(PrintWriter pw, int indentSize)
    {
        mWriter = pw;
        mIndentSize = indentSize;
    }

    private String getIndentString()
    {
        // Each indent width's string is built once and cached by width in the SparseArray; width 4
        // gives four spaces.
        String indentString = (String)mCachedIndentString.get(mCurrentIndent);
        if (indentString == null) {
            StringBuilder string = new StringBuilder();
            for (int i = 0; i < mCurrentIndent; i++) {
                string.append(" ");
            }

            indentString = string.toString();
            mCachedIndentString.put(mCurrentIndent, indentString);
        }

        return indentString;
    }

    public void deceaseIndent()
    {
        // Never goes below zero: at indent 1 with step 2, max(0, -1) gives 0.
        mCurrentIndent = Math.max(0, mCurrentIndent -= mIndentSize);
    }

    public void increaseIndent()
    {
        mCurrentIndent += mIndentSize;
    }

    public void println(Object value)
    {
        String line;
        // At indent zero the value is written with no prefix.
        if (mCurrentIndent > 0) {
            line = getIndentString() + value.toString();
        } else {
            line = value.toString();
        }

        mWriter.println(line);
    }

    public void printStackTrace(Throwable throwable)
    {
        throwable.printStackTrace(mWriter);
    }
}
