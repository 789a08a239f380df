/*
 * Implementers supply an integer viewType.
 */
package com.valritix.android.featurecommon.roomlist

interface BaseRoomInfoViewModel {
    val viewType: Int
}
