package com.amazon.tv.mediabrowse.model;

/**
 * The models here implement this. equalsContent differs from equals only in the base-class check.
 */
public interface IContentEquality
{
    /**
     * Returns true if the given {@code obj} is considered "content
     * equal" to this object.
     */
    boolean equalsContent(final Object obj);
}
