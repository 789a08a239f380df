/*
 * Sealed, serializable base type for media sources; its subclasses must sit in this package and
 * module.
 */
package com.hr.models.player

import java.io.Serializable

sealed class MediaSource : Serializable
