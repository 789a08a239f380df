/*
 * Wraps a caption string in its own inline type, so it can't be mixed up with other strings.
 */
package com.hr.models

@JvmInline
value class MessageCaption(val value: String) {
}
