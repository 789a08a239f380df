/*
 * Kinds of theme, which ThemeModel parcels by constant name.
 */
package com.valritix.android.jmodel.event.model

enum class ThemeType {
    ThemeTypeUnknown,
    ThemeTypeStyle,
    ThemeTypePrank,
    ThemeTypeDonate
}
