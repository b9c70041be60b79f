// Stand-in for the retry library's constant sequence (outside code, no registry serves it).
package com.amazon.coral.retry.sequence;

import com.amazon.coral.retry.util.SequenceIndexValidator;

public class ConstantSequence implements Sequence {
    private final double mValue;

    public ConstantSequence(long value) {
        mValue = value;
    }

    @Override
    public double get(int index) {
        SequenceIndexValidator.validate(index);
        return mValue;
    }
}
