/*
 * Builds the outfit-of-the-day info text for the closet fragment by filling the localized
 * ootd_info string with the outfit's hashtag and parsing it into styled text.
 */
package com.hr.ui.closet

import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.hr.models.quest.OutfitOfTheDay
import org.cocos2dx.lib.R

class ClosetOutfitOfTheDayInfoText(
    private val fragment: ClosetFragment,
    private val outfitOfTheDay: OutfitOfTheDay
) : () -> CharSequence {

    override fun invoke(): CharSequence {
        // Before parsing, the composite sets the theme's colorOnSurface text color and bold
        // styling. requireContext means the fragment must be attached when this runs.
        return LocalizationParser(
            fragment.getHrString(
                R.string.ootd_info,
                outfitOfTheDay.hashtag
            )
        ).composite()
            .textColor(fragment.getThemeColor(R.attr.colorOnSurface))
            .bold(fragment.requireContext())
            .create()
            .parse()
    }
}
