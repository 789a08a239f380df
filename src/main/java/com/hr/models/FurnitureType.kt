/*
 * Categories of furniture, kept on FurnitureShoppable next to its render layer and states.
 */
package com.hr.models

enum class FurnitureType {
  Misc,
  Seating,
  Table,
  Exterior,
  Decor,
  Wall,
  WallDecor,
  Block,
  Floor,
  GoldBar,
  Door,
  CrewBanner,
  Portrait,
  Projectile,
  UserGrab,
  TipJar
}
