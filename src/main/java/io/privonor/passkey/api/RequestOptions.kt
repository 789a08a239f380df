package io.privonor.passkey.api

import io.privonor.joshi.JsonClass
import io.privonor.utils.joshi.RawJson

/**
 * Adapter for this class is the hand-written RequestOptionsJsonAdapter.
 */
@JsonClass
internal data class RequestOptions(
    /**
     * Raw JSON text, kept as is.
     */
    val publicKey: RawJson,
)
