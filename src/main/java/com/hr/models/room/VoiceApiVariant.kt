/*
 * Names two voice API variants, LegacyUserId and UserAccount.
 */
package com.hr.models.room

enum class VoiceApiVariant {
    LegacyUserId,
    UserAccount
}
