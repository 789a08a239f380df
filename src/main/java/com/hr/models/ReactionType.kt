/*
 * The reaction kinds that can be sent.
 */
package com.hr.models

enum class ReactionType {
    CLAP, HEART, THUMBS, WAVE, WINK, TIP
}
