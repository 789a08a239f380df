/*
 * Converts an OkHttp Response into a value of type T.
 */
package com.hr.util

import okhttp3.Response

interface OkHttpResponseParser<T> {
    fun parse(response: Response): T
}
