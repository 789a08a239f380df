/*
 * Lists the two kinds of trade change: adding an item or removing one.
 */
package com.hr.models

enum class TradeChangeType {
    Add,
    Remove
}
