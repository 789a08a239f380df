/*
 * Provides a scoped RewardDialogViewModel built with no arguments.
 */
package com.hr.ui.reward

import com.hr.reward.RewardDialogViewModel
import life.shank.scoped

object RewardModule {
    val rewardDialogViewModel = scoped {
        RewardDialogViewModel()
    }
}
