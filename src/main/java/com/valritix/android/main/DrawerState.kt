/*
 * Names the two drawers, quests and directory, as enum values.
 */
package com.valritix.android.main

enum class DrawerState {
    QUESTS, DIRECTORY
}
