/*
 * Turns a profile-service error code and the operation that failed into an Error carrying title
 * and subtitle string resources, the code and an ErrorType. map picks the resource pair in three
 * tiers: a per-code table, then a per-operation table, then a general pair. toError then builds
 * the Error and looks up the type in a second per-code table. All tables are fixed companion maps,
 * so the class holds no state.
 */
package com.amazon.ftv.profilepickersharedlib.datasources

import com.amazon.ftv.profilepickersharedlib.R
import com.amazon.ftv.profilepickersharedlib.domain.Error

class PrismErrorCodeMapper {
    /**
     * Without a code, the Error keeps its default code and GENERAL_ERROR type. With a code, the
     * type comes from ERROR_TYPE_BY_ERROR_CODE and falls back to GENERAL_ERROR, so "P-1012" gets
     * the invalid-name texts but a general type.
     */
    private fun toError(
        errorMessageResourcePair: Pair<Int, Int>,
        errorCode: String?
    ): Error {
        return if (errorCode == null) {
            Error(errorMessageResourcePair.first, errorMessageResourcePair.second)
        } else {
            Error(
                errorMessageResourcePair.first,
                errorMessageResourcePair.second,
                errorCode,
                ERROR_TYPE_BY_ERROR_CODE[errorCode] ?: Error.ErrorType.GENERAL_ERROR
            )
        }
    }

    fun map(
        errorCode: String?,
        operationType: ProfileDataSource.OperationType
    ): Error {
        return if (errorCode == null)
            toError(GENERAL_ERROR_PAIR, null)
        else {
            // The return inside run leaves map itself, not just the lambda. A listed code such as
            // "P-21107" therefore yields the duplicate-name texts, code "P-21107" and
            // DUPLICATE_NAME_ERROR without reaching the lines below.
            ERROR_MESSAGE_RESOURCE_ID_BY_ERROR_CODE[errorCode]?.run {
                return toError(this, errorCode)
            }
            // Unlisted codes fall back to the failed operation's texts while keeping the code:
            // map("X", UPDATE) gives the profile-update pair, code "X" and GENERAL_ERROR.
            GENERAL_OPERATION_ERROR[operationType]?.run {
                return toError(this, errorCode)
            }
            // Reached only when the operation has no entry in GENERAL_OPERATION_ERROR. The code is
            // passed as null here, so the Error shows the unspecified default code.
            toError(GENERAL_ERROR_PAIR, null)
        }
    }

    companion object {
        private val GENERAL_ERROR_PAIR = Pair(
            R.string.general_error_title,
            R.string.general_error_subtitle
        )

        private val ERROR_MESSAGE_RESOURCE_ID_BY_ERROR_CODE = mapOf(
            "P-21401" to Pair(
                R.string.program_profile_limit_error_title,
                R.string.program_profile_limit_error_subtitle
            ),
            "P-21402" to Pair(
                R.string.amazon_profile_limit_error_title,
                R.string.amazon_profile_limit_error_subtitle
            ),
            "P-21403" to Pair(
                R.string.program_profile_limit_error_title,
                R.string.program_profile_limit_error_subtitle
            ),
            "P-41200" to Pair(
                R.string.kid_profile_limit_error_title,
                R.string.kid_profile_limit_error_subtitle
            ),
            "P-21107" to Pair(
                R.string.duplicate_profile_name_error_title,
                R.string.duplicate_profile_name_error_subtitle
            ),
            "P-21114" to Pair(
                R.string.invalid_name_error_title,
                R.string.invalid_name_error_subtitle
            ),
            "P-1012" to Pair(
                R.string.invalid_name_error_title,
                R.string.invalid_name_error_subtitle
            )
        )

        /**
         * Every key here also appears in ERROR_MESSAGE_RESOURCE_ID_BY_ERROR_CODE, so a code that
         * falls through to the per-operation texts always gets GENERAL_ERROR.
         */
        private val ERROR_TYPE_BY_ERROR_CODE = mapOf(
            "P-21401" to Error.ErrorType.PROGRAM_PROFILE_LIMIT_REACH_ERROR_ADD,
            "P-21402" to Error.ErrorType.IDENTITY_GROUP_PROFILE_LIMIT_REACH_ERROR,
            "P-21403" to Error.ErrorType.PROGRAM_PROFILE_LIMIT_REACH_ERROR_IMPORT,
            "P-41200" to Error.ErrorType.KID_LIMIT_REACH_ERROR,
            "P-21107" to Error.ErrorType.DUPLICATE_NAME_ERROR
        )

        private val GENERAL_OPERATION_ERROR = mapOf(
            ProfileDataSource.OperationType.CREATE to Pair(
                R.string.profile_add_error_title,
                R.string.profile_add_error_subtitle
            ),
            ProfileDataSource.OperationType.UPDATE to Pair(
                R.string.profile_update_error_title,
                R.string.profile_update_error_subtitle
            ),
            ProfileDataSource.OperationType.UNENROLL to Pair(
                R.string.profile_unenroll_error_title,
                R.string.profile_unenroll_error_subtitle
            ),
            ProfileDataSource.OperationType.IMPORT to Pair(
                R.string.profile_add_error_title,
                R.string.profile_add_error_subtitle
            ),
            ProfileDataSource.OperationType.GET_ENROLLED_PROFILES to Pair(
                R.string.profile_retrieve_error_title,
                R.string.profile_retrieve_error_subtitle
            ),
            ProfileDataSource.OperationType.GET_AVATARS to Pair(
                R.string.avatar_retrieve_error_title,
                R.string.avatar_retrieve_error_subtitle
            ),
            ProfileDataSource.OperationType.GET_PROFILE to Pair(
                R.string.profile_display_error_title,
                R.string.profile_display_error_subtitle
            ),
            ProfileDataSource.OperationType.GET_SUGGESTED_PROFILES to Pair(
                R.string.profile_retrieve_error_title,
                R.string.profile_retrieve_error_subtitle
            )
        )
    }
}
