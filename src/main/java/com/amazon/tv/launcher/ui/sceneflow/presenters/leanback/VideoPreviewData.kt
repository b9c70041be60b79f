package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback

/**
 *  This class data is used to play the preview video
 */
data class VideoPreviewData(
    val videoUrl: String?,
    val assetId: String?,
    val adjustedDelay: Long
)
