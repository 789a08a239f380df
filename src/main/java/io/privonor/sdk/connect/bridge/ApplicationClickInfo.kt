package io.privonor.sdk.connect.bridge

import io.privonor.joshi.JsonClass
import io.privonor.utils.Time

/**
 * [ApplicationClickInfo] describes the time when an application was clicked.
 */
@JsonClass
data class ApplicationClickInfo(val clickTime: Time)
