package com.amazon.ftv.profilepickersharedlib

class Contract {
    /**
     * Configuration values that control what the Profile Picker framework displays on the master
     * Profile Picker view.
     */
    class Manager {
        /**
         * Every element is shown by default except the child-only filter, which starts off.
         */
        data class ViewConfiguration(
            val displaySettings: Boolean = true,
            val displayHeading: Boolean = true,
            val displayEdit: Boolean = true,
            val displayAdd: Boolean = true,
            val displayChildOnly : Boolean = false,
        )
    }
}
