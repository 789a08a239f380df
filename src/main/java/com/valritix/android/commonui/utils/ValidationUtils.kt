/*
 * Checks a username against ordered rules and returns the first failure with its message, or a
 * valid result with a null message.
 */
package com.valritix.android.commonui.utils

import com.valritix.android.commonui.R
import com.valritix.android.commonui.di.CommonShankModule

class ValidationUtils : com.hr.validation.ValidationUtils {

    data class Validation(
        val isValid: Boolean,
        val message: String?
    )

    /**
     * The backreference repeats the captured period, so this matches two dots in a row, as in
     * "a..b".
     */
    private val consecutiveDotsRegex = Regex("(\\.)\\1")

    override fun validateUsername(username: String): Validation {
        /**
         * This runs before the length check, so "." reports the leading period rather than the
         * length.
         */
        if (username.startsWith("."))
            return Validation(
                isValid = false,
                message = "Can't start name with period."
            )

        /**
         * For example, 2 or 19 characters fail, while 3 and 18 pass.
         */
        if (username.length !in 3..18)
            return Validation(
                isValid = false,
                message = CommonShankModule.resourceUtils()
                    .getHrString(R.string.username_char_num, 3, 18)
            )

        if (consecutiveDotsRegex.containsMatchIn(username))
            return Validation(
                isValid = false,
                message = "Can't have more than one consecutive period."
            )

        if (username.endsWith("."))
            return Validation(
                isValid = false,
                message = "Can't end name with period."
            )

        return Validation(
            isValid = true,
            message = null
        )
    }
}
