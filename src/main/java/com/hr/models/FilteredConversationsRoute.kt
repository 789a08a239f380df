/*
 * Route whose only argument is a conversations filter, with AppRoute's default arguments.
 */
package com.hr.models

data class FilteredConversationsRoute(
    val conversationsFilter: ConversationsFilter
) : AppRoute()
