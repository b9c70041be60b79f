// Stand-in for the retry library's length-bounded sequence (outside code, no registry serves it):
// the delegate's values for indices 1..length, the default value past the end.
package com.amazon.coral.retry.sequence;

import com.amazon.coral.retry.util.SequenceIndexValidator;

public class LengthBoundedSequence implements Sequence {
    private final int mLength;
    private final double mDefaultValue;
    private final Sequence mDelegate;

    public LengthBoundedSequence(int length, double defaultValue, Sequence delegate) {
        mLength = length;
        mDefaultValue = defaultValue;
        mDelegate = delegate;
    }

    @Override
    public double get(int index) {
        SequenceIndexValidator.validate(index);
        return index > mLength ? mDefaultValue : mDelegate.get(index);
    }
}
