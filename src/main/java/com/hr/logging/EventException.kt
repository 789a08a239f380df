/*
 * Runtime exception carrying an event module log message for exception reporting.
 */
package com.hr.logging

internal class EventException(
    override val message: String
) : RuntimeException(message)
