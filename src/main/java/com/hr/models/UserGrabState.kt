/*
 * Three grab states, each carrying a private integer code of 0, 1 or 2.
 */
package com.hr.models

enum class UserGrabState(private val fbsValue: Int) {
    Disabled(0),
    Enabled(1),
    Undeployed(2),
}
