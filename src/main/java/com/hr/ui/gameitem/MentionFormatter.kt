/*
 * Formats a name as a mention by prefixing it with @, so "user" becomes "@user".
 */
package com.hr.ui.gameitem

object MentionFormatter : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence {
        return "@$it"
    }
}
