package io.privonor.sdk.custom

class PlaytimePayoutError {
    /**
     * Reason defaults to UNKNOWN and can only be set through a constructor.
     */
    var reason: Int = UNKNOWN
        private set
    var exception: Exception? = null
        private set

    constructor(reason: Int) {
        this.reason = reason
    }

    /**
     * Only the exception is set here, so reason stays UNKNOWN.
     */
    constructor(exception: Exception?) {
        this.exception = exception
    }

    constructor(reason: Int, exception: Exception?) {
        this.reason = reason
        this.exception = exception
    }

    @Suppress("unused")
    companion object {
        /**
         * Error without specified reason
         */
        const val UNKNOWN: Int = 0

        /**
         * The user has not accepted the Playtime TOS
         */
        const val TOS_NOT_ACCEPTED: Int = 1

        /**
         * The user has not enough coins to claim this reward
         */
        const val NOT_ENOUGH_COINS: Int = 400
    }
}
