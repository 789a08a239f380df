/*
 * Return-key actions, each mapped by toImeOptions to an Android IME action.
 */
package com.pz.life.android

enum class KeyboardReturnType {
    Default,
    Send,
    Search,
}
