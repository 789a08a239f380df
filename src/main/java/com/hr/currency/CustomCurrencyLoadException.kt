/*
 * Runtime wrapper for a failed thumbnail download; its cause may be null.
 */
package com.hr.currency

class CustomCurrencyLoadException(throwable: Throwable?) : RuntimeException(throwable)
