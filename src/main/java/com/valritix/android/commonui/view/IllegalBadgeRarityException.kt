/*
 * Argument error raised when a badge is requested for a rarity that has no badge styling.
 */
package com.valritix.android.commonui.view

import com.hr.models.Rarity

internal class IllegalBadgeRarityException constructor(rarity: Rarity) : IllegalArgumentException("badge rarity can not be $rarity")
