/*
 * Contract for sending plain messages and throwables to a logging backend.
 */
package com.hr.logging

interface LoggingService {

    fun log(message: String)

    fun logException(throwable: Throwable)
}
