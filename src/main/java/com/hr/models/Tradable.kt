/*
 * Gives a tradable flag its own type backed by a Boolean.
 */
package com.hr.models

@JvmInline
value class Tradable(val value: Boolean)
