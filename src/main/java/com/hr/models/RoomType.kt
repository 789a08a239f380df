/*
 * Lists the three room kinds; the order of the constants fixes each ordinal.
 */
package com.hr.models

enum class RoomType {
    Iso, Highrise, ThreeD;
}
