/*
 * Item rarity tiers, each with an explicit integer code that currently equals its ordinal, None
 * being 0 and Mythical 6.
 */
package com.hr.models

enum class Rarity(val fbsValue: Int) {
    None(0), Common(1), Uncommon(2), Rare(3), Epic(4), Legendary(5), Mythical(6)
}
