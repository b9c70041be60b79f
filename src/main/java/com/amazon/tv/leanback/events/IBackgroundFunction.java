package com.amazon.tv.leanback.events;

/**
 * Defines tagging interface for background guava operations. It helps differentiate functions
 * that should run on background thread versus common guava functions that are simple operations
 * on event object that can run on same thread as event dispatch.
 */
public interface IBackgroundFunction<Input, Output> extends com.google.common.base.Function<Input, Output> {

}
