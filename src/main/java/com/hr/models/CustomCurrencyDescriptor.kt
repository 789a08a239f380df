/*
 * Serializable custom currency record holding a name, image URLs, an optional description and a
 * private id.
 */
package com.hr.models

import java.io.Serializable

data class CustomCurrencyDescriptor(
    private val id: String,
    val name: String,
    val thumbnailUrl: String,
    val regularUrl: String,
    val packUrl: String,
    val description: String?
) : Serializable
