/*
 * Sealed Serializable base; its subclasses must be in the same package and module.
 */
package com.hr.models

import java.io.Serializable

sealed class UserPointer : Serializable
