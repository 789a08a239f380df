/*
 * Wraps an Int count in an inline value class with no range checks.
 */
package com.hr.models

@JvmInline
value class DeployedAmount(val value: Int)
