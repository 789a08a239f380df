/*
 * Closed set of string keys: singleton objects for fixed texts, plus a data class carrying an
 * optional, nullable name.
 */
package com.hr.strings

sealed class Strings {

    object Tradable : Strings()

    object NotTradable : Strings()

    object CurrentlyNotEligible : Strings()

    object CurrentlyNotEligibleUGC : Strings()

    data class UsersGrab(val name: String?) : Strings() {
        protected constructor() : this(null)
    }

    object EventItems : Strings()

    object EventItemsHint : Strings()

}
