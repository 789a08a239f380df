package com.hr.ui.skypass

import androidx.annotation.DrawableRes
import com.hr.skypass.SkyPassTierState
import org.cocos2dx.lib.R

/** The badge behind a tier's number: an empty star until the tier is reached. */
@DrawableRes
fun SkyPassTierState.tierIconResource(): Int =
    if (isUnlocked) R.drawable.icon_starred else R.drawable.icon_star

/** The track line above and below a tier row, lit once the tier is reached. */
@DrawableRes
fun progressResource(tierState: SkyPassTierState): Int =
    if (tierState.isUnlocked) R.drawable.progress_unlocked else R.drawable.progress_locked
