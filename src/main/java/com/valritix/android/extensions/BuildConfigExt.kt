/*
 * Resolves the default Server from a fixed name, skipping the last enum value, else PROD.
 */
package com.valritix.android.extensions

import com.hr.models.Server

fun getDefaultServer(): Server = "prod"
            .takeIf { it.isNotEmpty() && it != "null" }
            ?.let { serverName -> Server.values().dropLast(1).find { it.server == serverName } }
            ?: Server.PROD
