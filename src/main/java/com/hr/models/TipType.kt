/*
 * Lists two tip kinds: User and TipJar.
 */
package com.hr.models

enum class TipType {
    User,
    TipJar
}
