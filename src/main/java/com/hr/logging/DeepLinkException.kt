/*
 * Runtime exception carrying a deep-link module log message for exception reporting.
 */
package com.hr.logging

internal class DeepLinkException(
    override val message: String
) : RuntimeException(message)
