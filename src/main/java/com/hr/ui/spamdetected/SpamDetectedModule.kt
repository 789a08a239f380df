/*
 * Holds the scoped factory that creates SpamDetectedViewModel for the spam-detected dialog.
 */
package com.hr.ui.spamdetected

import com.hr.spamdetected.SpamDetectedViewModel
import life.shank.scoped

object SpamDetectedModule {
    val spamDetectedViewModel = scoped { -> SpamDetectedViewModel() }
}
