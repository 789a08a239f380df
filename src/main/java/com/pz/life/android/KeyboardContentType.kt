/*
 * Kinds of field content that keyboard settings can name.
 */
package com.pz.life.android

enum class KeyboardContentType {
    Default,
    PhoneNumber,
    OneTimePassword,
}
