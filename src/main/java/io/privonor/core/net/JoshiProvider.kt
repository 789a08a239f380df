/*
 * Lazily builds the shared Joshi instance with the Time JSON adapter registered.
 */
package io.privonor.core.net

import io.privonor.joshi.Joshi
import io.privonor.utils.Time

internal var _joshi = lazy {
    Joshi.Builder()
        .add(Time.JsonAdapter)
        .build()
}
