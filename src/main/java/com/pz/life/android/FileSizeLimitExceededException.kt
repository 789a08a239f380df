/*
 * Marker IOException with no message, told apart from other I/O failures only by its type.
 */
package com.pz.life.android

import java.io.IOException

internal class FileSizeLimitExceededException : IOException()
