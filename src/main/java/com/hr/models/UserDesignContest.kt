/*
 * Route to a user design contest whose contest id is optional and defaults to null.
 */
package com.hr.models

data class UserDesignContest(
    val contestId: String? = null,
) : AppRoute()
