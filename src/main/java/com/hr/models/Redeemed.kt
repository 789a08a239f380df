/*
 * Typed flag for whether something has been redeemed.
 */
package com.hr.models

@JvmInline
value class Redeemed(val value: Boolean)
