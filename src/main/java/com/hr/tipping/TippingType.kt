package com.hr.tipping

import com.hr.models.Currency
import com.hr.models.User
import java.io.Serializable

/**
 * Who a tip goes to: a user in a conversation, a user in the virtual world, or a tip jar (whose
 * owner is the user shown).
 */
sealed class TippingType : Serializable {
    abstract val user: User
    abstract val currency: Currency

    data class Conversation(override val user: User, override val currency: Currency) : TippingType()

    data class VirtualWorld(override val user: User, override val currency: Currency) : TippingType()

    data class TipJar(
        override val user: User,
        override val currency: Currency,
        val tipJarId: String
    ) : TippingType()
}
