package com.hr.validation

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
