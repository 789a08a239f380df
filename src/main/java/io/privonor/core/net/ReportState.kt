/*
 * Mutable record for one reward type; state starts as an empty string, while the other text fields
 * start as null.
 */
package io.privonor.core.net

internal class ReportState(type: RewardType) {
    var key: String? = null
    var value: String? = null
    var extra: String? = null
    var label: String? = null
    var state: String? = ""
    val type: RewardType = type
}
