/*
 * Unchecked exception type that carries only a message string.
 */
package com.valritix.android.featurecommon.dialog

class UnableToShowDialogException(message: String) : RuntimeException(message)
