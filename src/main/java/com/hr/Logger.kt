/*
 * Implements DebugLogger and adds nothing except an empty companion object.
 */
package com.hr

import com.hr.log.DebugLogger

class Logger : DebugLogger {

    companion object
}
