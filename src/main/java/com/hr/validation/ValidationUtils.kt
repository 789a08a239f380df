package com.hr.validation

import com.valritix.android.commonui.utils.ValidationUtils.Validation

/**
 * Username checks live behind this interface so callers can swap the rules.
 */
interface ValidationUtils {
    /**
     * Validates the provided username.
     *
     * @return The validation result
     */
    fun validateUsername(username: String): Validation
}
