/*
 * A page number type. inc gives the next page, for example Page(2) to Page(3).
 */
package com.hr.models

@JvmInline
value class Page(val value: Int) {
    fun inc(): Page {
        return Page(value.inc())
    }
}
