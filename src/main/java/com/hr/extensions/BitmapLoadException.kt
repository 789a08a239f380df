/*
 * Wraps a Glide load failure, which may be null, in an unchecked exception for suspending callers.
 */
package com.hr.extensions

class BitmapLoadException(ex: Throwable?) : RuntimeException(ex)
