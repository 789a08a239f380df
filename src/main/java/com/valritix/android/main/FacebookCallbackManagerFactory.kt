/*
 * Factory function that creates a new Facebook CallbackManager on every call.
 */
package com.valritix.android.main

import com.facebook.CallbackManager

object FacebookCallbackManagerFactory : () -> CallbackManager {
    override fun invoke() = CallbackManager.Factory.create()
}
