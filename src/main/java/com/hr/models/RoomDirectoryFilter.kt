/*
 * Gives the directory filter choices: All, Voice, and three of the categories, with no Other.
 */
package com.hr.models

enum class RoomDirectoryFilter {
    All,
    Voice,
    Chat,
    Games,
    Trade
}
