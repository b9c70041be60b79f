package com.amazon.firecard.template;

/**
 * A template that shows header lines.
 */
public interface HeaderDisplay {
    TextItem getHeaderLines();
}
