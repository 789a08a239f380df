/*
 * Lists the four categories a room directory entry can belong to.
 */
package com.hr.models

enum class RoomDirectoryCategory {
    Chat,
    Games,
    Trade,
    Other
}
