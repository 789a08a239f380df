package com.hr.models.webpage

/**
 * Webpage login config set
 *
 * The properties for tapping into the login process
 *
 * @property redirectUrl The url to redirect to when we have done the login flow
 * @property rootDomain The root domain of the token callback from login
 * @property tokenPath The searchPath of the token callback from login
 */
data class WebPageLoginConfiguration(
    val redirectUrl: String,
    val rootDomain: String,
    val tokenPath: String
)
