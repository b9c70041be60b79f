package com.amazon.ftv.profilepickersharedlib.domain

class ProfilePickerOperationException(
    override val message: String?,
    private val errorCode: Int?,
    val subErrorCode: String?,
    val error: Error
) : RuntimeException()
