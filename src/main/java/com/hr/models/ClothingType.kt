/*
 * Constants are alphabetical through Watch, and Tattoo onward break that order, so ordinals do not
 * follow name order.
 */
package com.hr.models

enum class ClothingType {
  Bag,
  Blush,
  Body,
  Dress,
  Earrings,
  Eye,
  Eyebrow,
  FaceHair,
  Freckle,
  Glasses,
  Gloves,
  HairBack,
  HairFront,
  Handbag,
  Hat,
  Mole,
  Mouth,
  Necklace,
  Nose,
  Pants,
  Shirt,
  Shoes,
  Shorts,
  Skirt,
  Watch,
  Tattoo,
  FullSuit,
  Sock,
  Aura,
  Jacket,
  Lash
}
