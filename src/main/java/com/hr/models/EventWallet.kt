/*
 * Holds lucky tokens publicly and energy privately; Energy is serializable too.
 */
package com.hr.models

import java.io.Serializable

data class EventWallet(
    val luckyTokens: Int,
    private val energy: Energy
) : Serializable
