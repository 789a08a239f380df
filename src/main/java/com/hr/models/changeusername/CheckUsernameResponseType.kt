/*
 * Three possible outcomes a username check can report.
 */
package com.hr.models.changeusername

enum class CheckUsernameResponseType {
    Success,
    NameTaken,
    Unacceptable
}
