package com.amazon.tv.carousel.adapter;

/**
 * Whether a one-dimensional carousel stands alone or is a row of a two-dimensional list.
 */
public enum CarouselAdapter1DMode {
    ONE_D,
    TWO_D
}
