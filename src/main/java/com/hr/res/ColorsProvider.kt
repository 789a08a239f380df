/*
 * Provides a single neutral color value, as an Int, behind an interface.
 */
package com.hr.res

interface ColorsProvider {
    val neutralColor: Int
}
