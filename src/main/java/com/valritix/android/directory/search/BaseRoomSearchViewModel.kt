/*
 * The contract each room search row follows: a diff identity and an adapter view type.
 */
package com.valritix.android.directory.search

interface BaseRoomSearchViewModel {
    val id: String
    val viewType: Int
}
