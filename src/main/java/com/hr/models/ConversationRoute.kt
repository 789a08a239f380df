/*
 * Base type for chat routes; being sealed, its subclasses must share this module and package.
 */
package com.hr.models

sealed class ConversationRoute : AppRoute()
