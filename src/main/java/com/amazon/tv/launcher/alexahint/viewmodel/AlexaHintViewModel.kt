package com.amazon.tv.launcher.alexahint.viewmodel

import com.amazon.tv.launcher.util.RemoteIconData

// Replaces the <alexaMicIcon> placeholder with the icon matching the format and strips backslashes
private fun String.formatHint(hintFormat: HintFormat): String {
    // Text without the placeholder comes back unchanged, with no prefix, no italics and no
    // backslash removal.
    if (!contains("<alexaMicIcon>")) return this
    return when (hintFormat) {
        HintFormat.HINT_MIC_ICON_FORMAT -> getAlexaHintMicFormat(this)
            .replace("\uf103", "")
            .replace("<alexaMicIcon>", "\uf103")
        HintFormat.HINT_ALEXA_ICON_FORMAT -> getAlexaHintAlexaIconFormat(this)
            .replace("\uf126", "")
            .replace("<alexaMicIcon>", "{Image:AlexaBlueIcon/}")

    }.replace("\\\\".toRegex(), "")
}


fun getAlexaHintMicFormat(text: String) = "\uf103 <i>${text}</i>"

fun getAlexaHintAlexaIconFormat(text: String) = "\uf126 <i>${text}</i>"

fun String.toHintItem(index: Int, hintFormat: HintFormat, remoteIconData: RemoteIconData?): HintItem {
    val formattedHint = this.formatHint(hintFormat)

    // The first matching branch wins. A hint with the placeholder never starts with the glyph
    // after formatting, so it always gets SPAN_HINT_STYLE.
    val hintStyle: HintStyle = when {
        formattedHint.contains("{Image:AlexaBlueIcon/}") ||
        (
            formattedHint.contains("\uf103") &&
            !formattedHint.startsWith("\uf103")
        ) -> HintStyle.SPAN_HINT_STYLE

        hintFormat == HintFormat.HINT_ALEXA_ICON_FORMAT -> HintStyle.WHITE_ICON_STYLE
        else -> HintStyle.HTML_STYLE
    }

    return HintItem(
        index,
        hintStyle,
        formattedHint,
        this,
        remoteIconData
    )
}
