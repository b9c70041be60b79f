/*
 * Holds the string resource ids, code and type for an error, and turns them into display text
 * given a Resources instance.
 */
package com.amazon.ftv.profilepickersharedlib.domain

import android.content.res.Resources

import androidx.annotation.StringRes

import com.amazon.ftv.profilepickersharedlib.R
import com.amazon.ftv.profilepickersharedlib.utils.URLUtils

data class Error(
    @StringRes private val titleId: Int,
    @StringRes private val subtitleId: Int,
    private val errorCode: String = ERROR_CODE_UNSPECIFIED,
    private val errorType: ErrorType = ErrorType.GENERAL_ERROR
) {
    fun getTitle(resources: Resources) = resources.getString(titleId)

    /**
     * When URLUtils returns a value for the subtitle id, that value fills the subtitle's format
     * argument. Either way, the code line formatted with errorCode is appended, showing "P-49999"
     * when no code was given.
     */
    fun getSubtitle(resources: Resources) : String {
        return URLUtils.getUrl(subtitleId)?.let{ string ->
            resources.getString(subtitleId, string) + resources.getString(R.string.code, errorCode)
        } ?: (resources.getString(subtitleId) + resources.getString(R.string.code, errorCode))
    }

    enum class ErrorType {
        GENERAL_ERROR,
        PROGRAM_PROFILE_LIMIT_REACH_ERROR_ADD,
        IDENTITY_GROUP_PROFILE_LIMIT_REACH_ERROR,
        PROGRAM_PROFILE_LIMIT_REACH_ERROR_IMPORT,
        KID_LIMIT_REACH_ERROR,
        DUPLICATE_NAME_ERROR
    }

    companion object {
        const val ERROR_CODE_UNSPECIFIED = "P-49999"
    }
}
