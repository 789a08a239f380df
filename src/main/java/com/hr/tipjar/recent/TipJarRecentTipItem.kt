package com.hr.tipjar.recent

import com.hr.models.TipJarRecentTip
import java.time.LocalDate

/**
 * A row of the recent tips list: the hint, a day's header, a tip, or the empty row.
 */
sealed class TipJarRecentTipItem {
    object Hint : TipJarRecentTipItem()
    data class Header(val date: LocalDate) : TipJarRecentTipItem()
    data class TipItem(val tip: TipJarRecentTip) : TipJarRecentTipItem()
    object Empty : TipJarRecentTipItem()
}
