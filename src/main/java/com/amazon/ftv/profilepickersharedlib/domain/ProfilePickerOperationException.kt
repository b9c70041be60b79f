/*
 * An unchecked exception bundling an optional message and codes with the Error to display.
 */
package com.amazon.ftv.profilepickersharedlib.domain

class ProfilePickerOperationException(
    override val message: String?,
    val errorCode: Int? = null,
    val subErrorCode: String? = null,
    val error: Error
) : RuntimeException()
