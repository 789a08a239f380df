/*
 * Declares an empty interface for debug logging, with no members to implement.
 */
package com.hr.log

interface DebugLogger
