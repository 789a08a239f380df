/*
 * Holds a response type and an optional wallet; instances compare by reference.
 */
package com.hr.models.changeusername

import com.hr.models.Wallet

class ChangeUsernameResult(
    val result: CheckUsernameResponseType,
    private val wallet: Wallet?
)
