package com.valritix.android.featurecommon.extensions

import com.hr.models.GameItem

/** The item's hint, in the property form that the dialogs read (item.hint). */
val GameItem.hint: GameItemHint? get() = getHint()
