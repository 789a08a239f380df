/*
 * Defines the registration and login analytics events, each implementing Event with a fixed
 * "Registration_" name and an attribute map. RegistrationTracking is never instantiated for these,
 * since its nested classes are not inner and need no outer instance. Unlike ProfileTracking,
 * events without data are ordinary classes, so each use makes a new instance that compares by
 * identity. RegistrationMethod supplies the lowercase string sent as the "method" attribute by
 * AddedNewRegistration and LoggedIn.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

class RegistrationTracking {
    /**
     * Carries no data, so its attribute map is always empty.
     */
    class SeenIntroScreen : Event {
        override val name: String
            get() =  "Registration_SeenIntroScreen"

        override val attributes: Map<String, Any>
            get() = mapOf()
    }

    /**
     * Sends method.value rather than the enum name, e.g. GOOGLE is reported as "google".
     */
    class AddedNewRegistration(private val method: RegistrationMethod) : Event {
        override val name: String
            get() =  "Registration_AddedNewRegistration"

        override val attributes: Map<String, Any>
            get() = mapOf("method" to method.value)
    }

    /**
     * Only the success flag is reported, with no failure reason.
     */
    class FinishedRegistration(private val success: Boolean) : Event {
        override val name: String
            get() =  "Registration_FinishedRegistration"

        override val attributes: Map<String, Any>
            get() = mapOf("success" to success)
    }

    class ChoseGender(private val gender: String) : Event {
        override val name: String
            get() =  "Registration_ChoseGender"

        override val attributes: Map<String, Any>
            get() = mapOf("gender" to gender)
    }

    class FinishedDressingAvatar : Event {
        override val name: String
            get() =  "Registration_FinishedDressingAvatar"

        override val attributes: Map<String, Any>
            get() = mapOf()
    }

    class SubmittedForgotPassword : Event {
        override val name: String
            get() =  "Registration_SubmittedForgotPassword"

        override val attributes: Map<String, Any>
            get() = mapOf()
    }

    /**
     * The method is reported for failed logins too, so failures can be grouped by method.
     */
    class LoggedIn(private val success: Boolean, private val method: RegistrationMethod) : Event {
        override val name: String
            get() =  "Registration_LoggedIn"

        override val attributes: Map<String, Any>
            get() = mapOf("success" to success, "method" to method.value)
    }

    /**
     * Like the other no-data events here, a new instance is created on each use.
     */
    class FirstLaunch : Event {
        override val name: String
            get() =  "Registration_FirstLaunch"

        override val attributes: Map<String, Any>
            get() = mapOf()

    }

    /**
     * The value string, not the constant name or ordinal, is what events send, so renaming a
     * constant leaves reported data unchanged.
     */
    enum class RegistrationMethod(val value: String) {
        PASSWORD("password"),
        APPLE("apple"),
        GOOGLE("google"),
        FACEBOOK("facebook"),
        SNAPCHAT("snapchat"),
    }
}
