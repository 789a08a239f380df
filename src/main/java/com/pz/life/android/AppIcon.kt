/*
 * Lists the selectable launcher icons. Each constant's ordinal is the integer index that
 * AppIconPlugin reads and writes, with Default at 0, so reordering the constants changes what
 * stored indices mean.
 */
package com.pz.life.android

enum class AppIcon
{
	Default,
	MaterialGold,
	MaterialSilver,
	MaterialRosegold,
	MaterialBlacklight,
	Stylized7,
	Stylized6,
	Stylized5,
	Stylized4,
	Stylized3,
	Stylized2,
	Stylized1,
	InvertedDragonfruit,
	Dragonfruit,
	InvertedBanana,
	Banana,
	InvertedMint,
	Mint,
	InvertedUbe,
	Ube,
	InvertedStrawberry,
	Strawberry,
	InvertedTangerine,
	Tangerine,
	Old
}
