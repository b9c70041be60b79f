// Stand-in for the retry library's delay sequence (outside code, no registry serves it).
// Values are indexed from 1.
package com.amazon.coral.retry.sequence;

public interface Sequence {
    double get(int index);
}
