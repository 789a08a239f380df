/*
 * Converts the plugin's text alignment, keyboard type, colour string, font style and return-key
 * settings into the Android gravity, input type, colour, typeface and IME option values that a
 * text field uses. Each function is a plain mapping with no shared state.
 */
@file:SuppressLint("SuspiciousImport", "StaticFieldLeak")
@file:JvmName("KeyboardPluginKt")

package com.pz.life.android

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.InputType
import android.view.Gravity
import android.view.inputmethod.EditorInfo

/**
 * Each value ORs one vertical gravity with one horizontal gravity. START and END follow the layout
 * direction, so left and right swap in right-to-left layouts.
 */
internal fun TextAlign.toGravity() =
    when (this) {
        TextAlign.UpperLeft -> Gravity.TOP or Gravity.START
        TextAlign.UpperCenter -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
        TextAlign.UpperRight -> Gravity.TOP or Gravity.END
        TextAlign.MiddleLeft -> Gravity.CENTER_VERTICAL or Gravity.START
        TextAlign.MiddleCenter -> Gravity.CENTER
        TextAlign.MiddleRight -> Gravity.CENTER_VERTICAL or Gravity.END
        TextAlign.LowerLeft -> Gravity.BOTTOM or Gravity.START
        TextAlign.LowerCenter -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        TextAlign.LowerRight -> Gravity.BOTTOM or Gravity.END
    }

/**
 * Only Text honours multiline and only Password honours secure, while noSuggestions is added for
 * every type. For example, Text with multiline and noSuggestions gives 0x1 | 0x20000 + 0x80000 =
 * 0xA0001.
 */
internal fun KeyboardType.toInputType(secure: Boolean, multiline: Boolean, noSuggestions: Boolean) =
    when (this) {
        KeyboardType.Text -> if (multiline) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE else InputType.TYPE_CLASS_TEXT
        // With secure set the password variation is used, so the text is masked rather than
        // shown.
        KeyboardType.Password -> InputType.TYPE_CLASS_TEXT or if (secure) InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        KeyboardType.Number -> InputType.TYPE_CLASS_NUMBER
        KeyboardType.EmailAddress -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        KeyboardType.NumberPassword -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }.plus(if (noSuggestions) InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS else 0)

// Moves the trailing two characters (alpha) in front of the rest.
internal fun String.toARGB() = "#${takeLast(2)}${dropLast(2)}"
/**
 * Picks the system default typeface in the matching style.
 */
internal fun FontStyle.toTypeface() = Typeface.defaultFromStyle(
    when (this) {
        FontStyle.Normal -> Typeface.NORMAL
        FontStyle.Bold -> Typeface.BOLD
        FontStyle.Italic -> Typeface.ITALIC
        FontStyle.BoldAndItalic -> Typeface.BOLD_ITALIC
    },
)

internal fun KeyboardReturnType.toImeOptions(multiline: Boolean) = when (this) {
    // Multiline fields get IME_ACTION_NONE; single-line fields get 0, which leaves the action
    // unspecified.
    KeyboardReturnType.Default -> if (multiline) EditorInfo.IME_ACTION_NONE else 0
    KeyboardReturnType.Send -> EditorInfo.IME_ACTION_SEND
    KeyboardReturnType.Search -> EditorInfo.IME_ACTION_SEARCH
}
