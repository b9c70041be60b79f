/*
 * Three display modes for the find page: full, half or hidden.
 */
package com.amazon.tv.launcher.find.viewmodel;

public enum PageState {
    Full,
    Half,
    Hide
}
