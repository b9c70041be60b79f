/*
 * Lists the three styles in which a hint can be rendered.
 */
package com.amazon.tv.launcher.alexahint.viewmodel;

public enum HintStyle {
    SPAN_HINT_STYLE,
    WHITE_ICON_STYLE,
    HTML_STYLE
}
