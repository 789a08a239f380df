/*
 * Route for the safety-lock PIN screen; its only state is the PIN view mode, which equality,
 * hashing and the text form all read.
 */
package com.hr.models

class SafetyLockPinViewRoute protected constructor() : AppRoute(false) {

    // Assigned reflectively; there is no constructor or setter for it
    var viewModeType : ViewMode? = null
        private set

    /**
     * Subclasses pass the type check, so any two instances with equal modes compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SafetyLockPinViewRoute) return false
        return viewModeType == other.viewModeType
    }

    override fun hashCode(): Int = viewModeType!!.hashCode()

    override fun toString(): String = "SafetyLockPinViewRoute(viewModeType=$viewModeType)"

    enum class ViewMode {
        CREATE_PIN,
        DISABLE_PIN,
        ENTER_PIN,
        RE_ENTER_PIN,
        CONFIRM_PIN
    }

}
