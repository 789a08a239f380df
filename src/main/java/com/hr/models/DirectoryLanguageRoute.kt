/*
 * Route whose isFullScreen value is supplied by each instance rather than fixed.
 */
package com.hr.models

data class DirectoryLanguageRoute(
    override val isFullScreen: Boolean,
) : AppRoute()
