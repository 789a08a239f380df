/*
 * Records which sign-in methods an account has: a password flag plus one optional status per
 * registration type, where null means that type is not registered. Lookups go through
 * getRegistrationStatus, and equals and hashCode cover all six fields.
 */
package com.valritix.android.jmodel.login.model

class CurrentRegistrations(
    val hasPassword: Boolean,
    private val email: RegistrationStatus?,
    private val google: RegistrationStatus?,
    private val facebook: RegistrationStatus?,
    private val snapchat: RegistrationStatus?,
    private val apple: RegistrationStatus?,
) {

    /**
     * The when has no else branch, so adding a RegistrationType value stops compilation here until
     * it is mapped.
     */
    fun getRegistrationStatus(registrationType: RegistrationType): RegistrationStatus? {
        return when (registrationType) {
            RegistrationType.EMAIL -> email
            RegistrationType.GOOGLE -> google
            RegistrationType.FACEBOOK -> facebook
            RegistrationType.SNAPCHAT -> snapchat
            RegistrationType.APPLE -> apple
        }
    }

    /**
     * Email is not counted, so an account with only an email status returns false.
     */
    fun getHasAtLeastOneLinkedAccount(): Boolean = google != null || facebook != null || snapchat != null || apple != null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentRegistrations) return false

        return hasPassword == other.hasPassword
                && email == other.email
                && google == other.google
                && facebook == other.facebook
                && snapchat == other.snapchat
                && apple == other.apple
    }

    override fun hashCode(): Int {
        // Null fields add 0, so hasPassword true with every status null yields 31^5 = 28629151.
        var result = if (hasPassword) 1 else 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (google?.hashCode() ?: 0)
        result = 31 * result + (facebook?.hashCode() ?: 0)
        result = 31 * result + (snapchat?.hashCode() ?: 0)
        result = 31 * result + (apple?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CurrentRegistrations(hasPassword=$hasPassword, email=$email, google=$google, facebook=$facebook, snapchat=$snapchat, apple=$apple)"
}
