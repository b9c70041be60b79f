package com.amazon.tv.launcher.metrics

/**
 * Data class to hold the additionalInfo and reportMetaData strings
 */
data class AdditionalInfoData(
    var additionalInfo: String = "",
    var reportMetaData: String = ""
)
