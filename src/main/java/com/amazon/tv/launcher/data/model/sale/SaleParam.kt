package com.amazon.tv.launcher.data.model.sale

import android.net.Uri
import java.util.UUID

/**
 * What a SALE task runs on: a row id for the recommendations manager, a content URI for the
 * database, or one recommendation's id.
 */
sealed class SaleParam {
    data class RowParam(val rowId: String) : SaleParam()

    data class UriParam(val uri: Uri) : SaleParam()

    data class UUIDParam(val uuid: UUID) : SaleParam()
}
