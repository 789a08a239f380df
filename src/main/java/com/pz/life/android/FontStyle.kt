/*
 * Four text styles, with bold and italic combined as a value of its own.
 */
package com.pz.life.android

enum class FontStyle {
  Normal,
  Bold,
  Italic,
  BoldAndItalic,
}
