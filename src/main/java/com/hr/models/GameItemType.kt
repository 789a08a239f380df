/*
 * Kinds of game item, each paired with a fixed integer fbsValue. The values run from 0 to 28 as
 * written, and reordering the entries does not change them.
 */
package com.hr.models

enum class GameItemType(val fbsValue: Int) {
  Unknown(0),
  Clothing(1),
  Gold(2),
  Bubbles(3),
  Grab(4),
  Emote(5),
  Collectible(6),
  Furniture(7),
  Trophy(8),
  GiftPack(9),
  VIP(10),
  BlackBox(11),
  Badge(12),
  Mystery(13),
  EventTicket(14),
  Energy(15),
  LuckyTokens(16),
  Chips(17),
  RandomChest(18),
  Xp(19),
  SpecificGrab(20),
  PromoTokens(21),
  SkyPassStars(22),
  RoomBoostTokens(23),
  RoomVoiceTokens(24),
  PocketCoins(25),
  Cash(26),
  CustomCurrency(27),
  Pet(28);
}
