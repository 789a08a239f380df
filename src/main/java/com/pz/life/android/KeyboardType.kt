/*
 * Keyboard layouts, each turned into an Android InputType by toInputType.
 */
package com.pz.life.android

enum class KeyboardType {
    Text,
    EmailAddress,
    Password,
    Number,
    NumberPassword,
}
