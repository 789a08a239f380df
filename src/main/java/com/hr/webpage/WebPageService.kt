/*
 * Builds web page login configurations and turns them into URLs, either directly or through a
 * suspending login.
 */
package com.hr.webpage

import com.hr.models.webpage.WebPageLoginConfiguration
import com.hr.models.webpage.WebPageUrl

interface WebPageService {
    fun getDefaultConfiguration(relativePath: String): WebPageLoginConfiguration
    fun buildWebPageUrl(configuration: WebPageLoginConfiguration): WebPageUrl
    suspend fun loginToWeb(configuration: WebPageLoginConfiguration): WebPageUrl
}
