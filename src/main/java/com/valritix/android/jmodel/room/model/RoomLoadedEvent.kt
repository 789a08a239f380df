/*
 * Declares an empty class with no members or state.
 */
package com.valritix.android.jmodel.room.model

class RoomLoadedEvent
