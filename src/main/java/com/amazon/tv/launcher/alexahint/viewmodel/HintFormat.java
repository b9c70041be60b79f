/*
 * Lists the two hint formats, told apart by a mic or Alexa icon.
 */
package com.amazon.tv.launcher.alexahint.viewmodel;

public enum HintFormat {
    HINT_MIC_ICON_FORMAT,
    HINT_ALEXA_ICON_FORMAT
}
