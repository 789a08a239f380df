/*
 * Singleton event object with no fields, so every use refers to the same instance.
 */
package com.hr.models

object SurfaceViewActionUpEvent
