/*
 * Lists the three kinds of button the find page UI distinguishes.
 */
package com.amazon.tv.launcher.find.ui;

public enum ButtonType {
    Key,
    Icon,
    Clear
}
