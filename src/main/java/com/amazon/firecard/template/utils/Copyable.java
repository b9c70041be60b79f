package com.amazon.firecard.template.utils;

/**
 * A model object that can make a deep copy of itself.
 */
public interface Copyable {
    Copyable copy();
}
