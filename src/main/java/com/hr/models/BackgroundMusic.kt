/*
 * The serializable root of the background music kinds; being sealed, its subtypes share this
 * package and module.
 */
package com.hr.models

import java.io.Serializable

sealed class BackgroundMusic : Serializable
