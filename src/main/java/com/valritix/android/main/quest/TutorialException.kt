/*
 * Unchecked exception for tutorial errors, carrying only a message.
 */
package com.valritix.android.main.quest

class TutorialException(message: String) : RuntimeException(message)
