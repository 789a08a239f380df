/*
 * Inbox route opened at a given tab; always passes true to AppRoute, where GrabList passes its
 * fullScreen flag.
 */
package com.hr.models

data class InboxRoute(val tab: InboxTab): AppRoute(true)
