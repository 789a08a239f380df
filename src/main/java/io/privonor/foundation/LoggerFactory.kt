/*
 * create ignores its context and returns a new KeyStoreKeyProvider on every call.
 */
package io.privonor.foundation

import android.content.Context

internal object LoggerFactory {
    fun create(appContext: Context): KeyProvider {
        return KeyStoreKeyProvider()
    }
}
